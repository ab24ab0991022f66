package com.elsania.data;

import java.util.ArrayList;

/** 
 * Name : RequestListData 
 * Description : 요청 리스트 클래스
 */
public class RequestListData {
	
	private ArrayList<RequestData> list = new ArrayList<RequestData>();			///< 요청 데이터 리스트

	/**
	 * Name : getList
	 * Description : 요청 리스트 데이터 반환
	 * @return
	 */
	public ArrayList<RequestData> getList() {
		return list;
	}

	/**
	 * Name : setList
	 * Description : 요청 리스트 데이터 설정
	 * @param list
	 */
	public void setList(ArrayList<RequestData> list) {
		// Stores the caller's list by reference, not a copy; null is kept and getList returns
		// null.
		this.list = list;
	}

}
