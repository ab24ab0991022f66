package com.elsania.data;

import java.util.ArrayList;

/** 
 * Name : FriendsListData 
 * Description : 친구 리스트 클래스
 */
public class FriendsListData {
	
	private ArrayList<FriendsData> list = new ArrayList<FriendsData>();			///< 친구 데이터 리스트

	/**
	 * Name : getList
	 * Description : 친구 리스트 데이터 반환
	 * @return
	 */
	public ArrayList<FriendsData> getList() {
		return list;
	}

	/**
	 * Name : setList
	 * Description : 친구 리스트 데이터 설정
	 * @param list
	 */
	public void setList(ArrayList<FriendsData> list) {
		// Stores the caller's list by reference, not a copy; null is kept and getList returns
		// null.
		this.list = list;
	}

}
