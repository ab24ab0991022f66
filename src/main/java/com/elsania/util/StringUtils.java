/*
 * Static text helpers: reading a stream into a string, keeping only digits, checks for blank,
 * email and id/password formats, and formatting a time.
 */
package com.elsania.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class StringUtils {
	private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	/** Ids and passwords: 4 to 16 letters and digits. */
	private static final Pattern FORM = Pattern.compile("[A-Za-z0-9]{4,16}");

	/** Reads the whole stream as UTF-8 text. */
	public static String inputStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = is.read(buffer)) > 0; )
			out.write(buffer, 0, n);
		// Decoding once at the end keeps multi-byte UTF-8 characters intact even when they are
		// split across 4096-byte reads.
		return out.toString("UTF-8");
	}

	/** The digits of s, e.g. "14dp" gives "14". */
	public static String onlyNum(String s) {
		// Null gives "" instead of throwing.
		return s == null ? "" : s.replaceAll("[^0-9]", "");
	}

	public static boolean isEmpty(String s) {
		// A string of only whitespace counts as empty.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}

	public static boolean checkFormValid(String s) {
		return s != null && FORM.matcher(s).matches();
	}

	public static String getTimeString(long millis) {
		// Uses the device's default time zone and locale. A new formatter is made on each call, so
		// no SimpleDateFormat instance is shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}
}
