package com.elsania.type;

/**
 * Plain ints rather than an enum, so any int compiles. Only 0 to 3 are defined.
 */
public class HttpMethodType {

	/** POST 방식 전송 */
	public static final int POST = 0;
	/** GET 방식 전송 */	
	public static final int GET = 1;
	/** PUT 방식 전송 */
	public static final int PUT = 2;
	/** DELETE 방식 전송 */
	public static final int DELETE = 3;
}
