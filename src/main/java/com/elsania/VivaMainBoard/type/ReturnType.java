/*
 * Short lowercase result strings: ok, fail, dup for duplicate, and wrong.
 */
package com.elsania.VivaMainBoard.type;

public class ReturnType {

	public static final String OK      = "ok";
	public static final String FAIL    = "fail";
	public static final String DUPLICATE = "dup";
	public static final String WRONG = "wrong";
}
