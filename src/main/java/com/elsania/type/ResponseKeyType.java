/*
 * Upper-case key strings, each valued exactly as its constant name.
 */
package com.elsania.type;

public class ResponseKeyType {

	public final static String STATUS = "STATUS";
	public final static String RESPONSE = "RESPONSE";
	public final static String TYPE = "TYPE";
}
