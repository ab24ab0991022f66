/*
 * Compares timestamp strings and formats the current time. Each compare method parses both strings
 * with a fixed pattern and returns whether the begin value comes before the end value. The methods
 * differ in whether equal values count and whether the time of day is read. An empty begin string
 * skips the check and returns true, and getCurrentTime produces the pattern the full-timestamp
 * methods parse.
 */
package com.elsania.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils 
{
	public static boolean calculate(String strdte, String enddte) throws Exception 
	{
		boolean bRet = false;
		// Only an empty begin string skips parsing; a null one throws NullPointerException here,
		// and enddte is never read.
		if ( strdte.length() <= 0 )
		{ // begin date가 없으면 체크하지 않는다.
			bRet = true;
		}
		else
		{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			Date d1 = null;
			Date d2 = null;
			 
			try 
			{
				d1 = df.parse(strdte); 
				d2 = df.parse(enddte); 
			}
			catch ( ParseException e1 ) 
			{
				System.err.println("t[ parse error ] " + e1.getMessage());
				e1.printStackTrace();
				throw e1;
			}
			 
			String before = "FALSE";
			// Equal instants also give true, so this means "begin not after end"; calculate2 gives
			// false for equal values.
			if ( d1.before(d2) == true ) { before = "TRUE"; }
			else if ( d1.equals(d2) == true ) { before = "TRUE"; }
			else { before = "FALSE"; }
			bRet = Boolean.parseBoolean(before);
		}
		
		return bRet;
	}
	
	public static boolean calculate2(String strdte, String enddte) throws Exception 
	{
		boolean bRet = false;
		if ( strdte.length() <= 0 )
		{ // begin date가 없으면 체크하지 않는다.
			bRet = true;
		}
		else
		{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			Date d1 = null;
			Date d2 = null;
			 
			try 
			{
				d1 = df.parse(strdte); 
				d2 = df.parse(enddte); 
			}
			catch ( ParseException e1 ) 
			{
				System.err.println("t[ parse error ] " + e1.getMessage());
				e1.printStackTrace();
				throw e1;
			}
			 
			String before = "FALSE";
			// Strictly earlier only: the equal branch and the later branch both produce false.
			if ( d1.before(d2) == true ) { before = "TRUE"; }
			else if ( d1.equals(d2) == true ) { before = "FALSE"; }
			else { before = "FALSE"; }
			bRet = Boolean.parseBoolean(before);
		}
		
		return bRet;
	}
	
	public static boolean calculateOnlyDate(String strdte, String enddte) throws Exception 
	{
		boolean bRet = false;
		if ( strdte.length() <= 0 )
		{ // begin date가 없으면 체크하지 않는다.
			bRet = true;
		}
		else
		{
			// The pattern stops at the day, so two values on the same day give false, and
			// parse(String) ignores any trailing time text.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); 
			Date d1 = null;
			Date d2 = null;
			 
			try 
			{
				d1 = df.parse(strdte); 
				d2 = df.parse(enddte); 
			}
			catch ( ParseException e1 ) 
			{
				System.err.println("t[ parse error ] " + e1.getMessage());
				e1.printStackTrace();
				throw e1;
			}
			 
			String before = "FALSE";
			if ( d1.before(d2) == true ) { before = "TRUE"; }
			else { before = "FALSE"; }
			bRet = Boolean.parseBoolean(before);
		}
		
		return bRet;
	}
	
	public static String getCurrentTime()
	{
		Calendar cal = Calendar.getInstance();
		
		// Calendar.MONTH is zero-based, hence the +1; HOUR_OF_DAY gives the 24-hour value that HH
		// parses.
		String sRet = String.format("%04d-%02d-%02d %02d:%02d:%02d", 
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, 
				cal.get(Calendar.DATE), 
				cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), 
				cal.get(Calendar.SECOND));
		
		return sRet;
	}
}
