/*
 * Shared String constants for data result codes: OK, ERROR, NOTFOUND.
 */
package com.elsania.VivaEnding.type;

public class DataResultType {
	public static final String OK ="0";
	public static final String ERROR ="99";
	public static final String NOTFOUND ="NOT FOUND";
}
