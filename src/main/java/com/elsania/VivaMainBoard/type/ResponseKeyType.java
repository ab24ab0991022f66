/*
 * String keys for the status, response and type fields of a response.
 */
package com.elsania.VivaMainBoard.type;

public class ResponseKeyType {

	public static final String STATUS      = "STATUS";
	public static final String RESPONSE    = "RESPONSE";
	public static final String TYPE        = "TYPE";
}
