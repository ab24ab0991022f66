package com.elsania.VivaMainBoard.http;

/**
 * Name : RequestHeader
 * Description : 응답 헤더 (BaseData의 헤더 데이터)
 */
public class RequestHeader {
	public void Release() {
	}
}
