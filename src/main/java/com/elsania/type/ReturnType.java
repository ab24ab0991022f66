/*
 * Lower-case result strings; DUPLICATE's value is shortened to "dup".
 */
package com.elsania.type;

public class ReturnType {

	public final static String OK = "ok";
	public final static String FAIL = "fail";
	public final static String WRONG = "wrong";
	public final static String DUPLICATE = "dup";
	
}
