/*
 * Writes info and error messages to the Android log under one fixed tag.
 */
package com.elsania.util;

import android.util.Log;

public class Trace 
{
	private static final String LOGTYPE = "vivatrace";
	
	public static void Print(String message)
	{
		Log.i(LOGTYPE, message);
	}
	
	public static void Error(String message)
	{
		Log.e(LOGTYPE, message);
	}
}
