package com.elsania.VivaMainBoard.util;

/**
 * The main board's string helpers: Vivamain's (com.elsania.util.StringUtils), plus checkBlank.
 */
public class StringUtils extends com.elsania.util.StringUtils {
	/** true when s holds no blank (space, tab, line break). */
	public static boolean checkBlank(String s) {
		return s != null && !s.matches("(?s).*\\s.*");
	}
}
