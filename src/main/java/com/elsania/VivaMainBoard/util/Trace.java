/*
 * Print and Error accept a message and return without writing it anywhere.
 */
package com.elsania.VivaMainBoard.util;

/**
 * Trace class
 */
public class Trace {
	private static final String LOGTYPE = "crzyfish";
	
	public static void Print(String message) {
	}
	
	public static void Error(String message) {
	}
}
