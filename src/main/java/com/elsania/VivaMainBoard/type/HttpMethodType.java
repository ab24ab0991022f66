/*
 * Int codes for HTTP methods: POST 0, GET 1, PUT 2, DELETE 3.
 */
package com.elsania.VivaMainBoard.type;

public class HttpMethodType {
	public static final int POST     = 0;
	public static final int GET      = 1;
	public static final int PUT      = 2;
	public static final int DELETE   = 3;
}
