/*
 * Lower-case String result codes: "ok", "fail", "wrong" and "dup".
 */
package com.elsania.VivaEnding.type;

public class ReturnType {
	public static final String OK = "ok";
	public static final String FAIL = "fail";
	public static final String WRONG = "wrong";
	public static final String DUPLICATE ="dup";
}
