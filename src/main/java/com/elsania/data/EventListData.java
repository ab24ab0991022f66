package com.elsania.data;

import java.util.ArrayList;

/** 
 * Name : EventListData 
 * Description : 이벤트 리스트 클래스
 */
public class EventListData {
	
	private ArrayList<EventData> list = new ArrayList<EventData>();			///< 이벤트 데이터 리스트

	/**
	 * Name : getList
	 * Description : 이벤트 리스트 데이터 반환
	 * @return
	 */
	public ArrayList<EventData> getList() {
		return list;
	}

	/**
	 * Name : setList
	 * Description : 이벤트 리스트 데이터 설정
	 * @param list
	 */
	public void setList(ArrayList<EventData> list) {
		// Stores the caller's list by reference, not a copy; a null is kept and getList then
		// returns null.
		this.list = list;
	}

}
