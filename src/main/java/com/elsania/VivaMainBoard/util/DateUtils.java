/*
 * Compares timestamp strings, each parsed with a new SimpleDateFormat in the default time zone,
 * and formats the current time. calculate is true when the first is at or before the second,
 * calculate2 only when it is strictly before, and calculateOnlyDate only when it is strictly
 * before, reading "yyyy-MM-dd". An empty first string returns true without parsing, and a parse
 * failure is printed and rethrown.
 */
package com.elsania.VivaMainBoard.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public static boolean calculate(String str1, String str2) throws Exception {
		SimpleDateFormat dtFormat = null;
		Date date1 = null;
		Date date2 = null;
 
		boolean result =true;
		// Only str1 is checked: an empty or unparsable str2 alongside a non-empty str1 throws
		// ParseException, and a null str1 throws NullPointerException here.
		if (str1.length() > 0) { 
			dtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
 
			try{ 
				date1 = dtFormat.parse(str1);
				date2 = dtFormat.parse(str2); 
			} 
			catch(ParseException pe){ 
				System.err.println("t[ parse error ] " + pe.getMessage()); 
				pe.printStackTrace();
				throw pe;
			} 

			if(date1.before(date2) == true){
				result = Boolean.parseBoolean("TRUE"); 
			} else {			
				if(date1.equals(date2) == true) {
					result = Boolean.parseBoolean("TRUE");
				}else{
					result = Boolean.parseBoolean("FALSE");
				}
			}
		}
		return result;
	}
	
	public static boolean calculate2(String str1, String str2) throws Exception {
		SimpleDateFormat dtFormat = null;
		Date date1 = null;
		Date date2 = null;
 
		boolean result =true;
		if (str1.length() > 0) { 
			dtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
 
			try{ 
				date1 = dtFormat.parse(str1);
				date2 = dtFormat.parse(str2); 
			} 
			catch(ParseException pe){ 
				System.err.println("t[ parse error ] " + pe.getMessage()); 
				pe.printStackTrace();
				throw pe;
			} 

			if(date1.before(date2) == true){
				result = Boolean.parseBoolean("TRUE"); 
			} else {			
				if(date1.equals(date2) == true) {
					result = Boolean.parseBoolean("FALSE");
				}else{
					result = Boolean.parseBoolean("FALSE");
				}
			}
		}
		return result;
	}	
	
	public static boolean calculateOnlyDate(String str1, String str2) throws Exception {
		SimpleDateFormat dtFormat = null;
		Date date1 = null;
		Date date2 = null;
 
		boolean result =true;
		if (str1.length() > 0) { 
			dtFormat = new SimpleDateFormat("yyyy-MM-dd"); 
 
			try{ 
				// parse(String) reads from the start and ignores trailing text, so a full
				// timestamp is compared by its date alone, and two times on one day give false.
				date1 = dtFormat.parse(str1);
				date2 = dtFormat.parse(str2); 
			} 
			catch(ParseException pe){ 
				System.err.println("t[ parse error ] " + pe.getMessage()); 
				pe.printStackTrace();
				throw pe;
			} 

			if(date1.before(date2) == true){
				result = Boolean.parseBoolean("TRUE"); 
			} else {			
				result = Boolean.parseBoolean("FALSE");				
			}
		}
		return result;
	}	
	
	public static String getCurrentTime() {
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the + 1: month index 2 prints as "03". Every field
		// is zero-padded, matching the pattern the comparisons read.
		String strTime = String.format(
		"%04d-%02d-%02d %02d:%02d:%02d",
		cal.get(Calendar.YEAR),
		cal.get(Calendar.MONTH) + 1,
		cal.get(Calendar.DAY_OF_MONTH),
		cal.get(Calendar.HOUR_OF_DAY),
		cal.get(Calendar.MINUTE),
		cal.get(Calendar.SECOND)
		);
		
		return strTime;
	}
}
