package com.elsania.data;

import java.util.ArrayList;

/** 
 * Name : SuggestListData 
 * Description : 제안 리스트 클래스
 */
public class SuggestListData {
	
	private ArrayList<SuggestData> list = new ArrayList<SuggestData>();			///< 제안 데이터 리스트

	/**
	 * Name : getList
	 * Description : 제안 리스트 데이터 반환
	 * @return
	 */
	public ArrayList<SuggestData> getList() {
		return list;
	}

	/**
	 * Name : setList
	 * Description : 제안 리스트 데이터 설정
	 * @param list
	 */
	public void setList(ArrayList<SuggestData> list) {
		// Stores the caller's list by reference, not a copy; null is kept and getList returns
		// null.
		this.list = list;
	}

}
