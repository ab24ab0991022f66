/*
 * String keys TYPE, STATUS and RESPONSE, each equal to its own name.
 */
package com.elsania.VivaEnding.type;

public class ResponseKeyType {
	public static final String TYPE = "TYPE";
	public static final String STATUS = "STATUS";
	public static final String RESPONSE = "RESPONSE";
}
