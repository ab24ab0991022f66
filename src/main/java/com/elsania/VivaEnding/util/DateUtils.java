/*
 * Compares two date strings and formats the current time. Each comparison returns true at once
 * when the first string is empty. Otherwise it parses both strings with a fresh SimpleDateFormat
 * and reports whether the first moment comes before the second. A parse failure is logged and
 * rethrown. getCurrentTime produces text in the same "yyyy-MM-dd HH:mm:ss" shape that calculate
 * and calculate2 parse, so its output can be fed straight back into them.
 */
package com.elsania.VivaEnding.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	//yyyy-MM-dd HH:mm:ss
	public  static boolean calculate(String strdte,String enddte) throws Exception {
			Date d1=null;
			Date d2=null;	
			
			if(strdte.length()<=0){
				return true;
			}else{

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				d1 = format.parse(strdte);
				d2 = format.parse(enddte);

			} catch (ParseException e) {
				System.err.println("t[ parse error ] "+ e.getMessage() );
				e.printStackTrace();
				throw e;
			}

			String relation = d1.before(d2) 
					? "TRUE" 
					: d1.equals(d2)
						? "TRUE" 
								: "FALSE";


			return Boolean.parseBoolean(relation);		
					
			}
	}
	/**
	 * Strict check: true only when strdte is before enddte, so two identical timestamps give
	 * false, unlike calculate.
	 */
	public  static boolean calculate2(String strdte,String enddte) throws Exception {
		Date d1=null;
		Date d2=null;			
		
		if(strdte.length()<=0){
			return true;
		}else{

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				d1 = format.parse(strdte);
				d2 = format.parse(enddte);

			} catch (ParseException e) {
				System.err.println("t[ parse error ] "+ e.getMessage() );
				e.printStackTrace();
				throw e;
			}

			String relation = d1.before(d2) 
					? "TRUE" 
					: d1.equals(d2)
						? "FALSE" 
								: "FALSE";


			return Boolean.parseBoolean(relation);		

		}

	}
	/**
	 * Compares day precision only, because the pattern drops the time fields. Two strings for the
	 * same day are equal and give false. Any time text after the date is ignored by parse.
	 */
	public  static boolean calculateOnlyDate(String strdte,String enddte) throws Exception {
		Date d1=null;
		Date d2=null;			
		
		if(strdte.length()<=0){
			return true;
		}else{

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				d1 = format.parse(strdte);
				d2 = format.parse(enddte);

			} catch (ParseException e) {
				System.err.println("t[ parse error ] "+ e.getMessage() );
				e.printStackTrace();
				throw e;
			}

			String relation = d1.before(d2) 
					? "TRUE" 
					: "FALSE";


			return Boolean.parseBoolean(relation);		

		}
	}
	// 현재 날짜 (yyyy-MM-dd HH:mm:ss)로 리턴해줌
	public static String getCurrentTime(){				

		// Calendar.MONTH is zero-based, hence the +1. HOUR_OF_DAY gives the 0–23 clock that the HH
		// pattern expects.
		Calendar cal = Calendar.getInstance();
		String dateString = String.format("%04d-%02d-%02d %02d:%02d:%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), 
				cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
		return dateString;

	}
}
