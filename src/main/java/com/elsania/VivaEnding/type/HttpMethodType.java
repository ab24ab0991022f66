/*
 * Integer codes 0 through 3, one each for POST, GET, PUT, DELETE.
 */
package com.elsania.VivaEnding.type;

public class HttpMethodType {
	// static member
	public static final int POST    = 0;
    public static final int GET     = 1;
    public static final int PUT     = 2;
    public static final int DELETE  = 3;
}
