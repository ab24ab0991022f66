/*
 * String result codes: OK is "0", ERROR "99", NOTFOUND a phrase.
 */
package com.elsania.VivaMainBoard.type;

public class DataResultType {
	public static final String OK       = "0";
	public static final String NOTFOUND = "NOT FOUND";
	public static final String ERROR    = "99";
}
