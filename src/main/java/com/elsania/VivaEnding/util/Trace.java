/*
 * Print and Error accept a message but have empty bodies, so calls do nothing.
 */
package com.elsania.VivaEnding.util;

/** Log*/
public class Trace {

	private static final String LOGTYPE = "devlog";
	
	public static void Print(String msg)
	{
	}

	public static void Error(String msg)
	{
	}	
}
