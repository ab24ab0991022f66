package com.elsania.type;

/**
 * Results are strings, so compare with equals: OK is the text "0", not the number 0.
 */
public class DataResultType {

	/** 데이터 파싱 결과 값 */
	public final static String OK = "0";
	public final static String ERROR = "99";
	public final static String NOTFOUND = "NOT FOUND";
}
