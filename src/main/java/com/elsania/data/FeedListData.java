package com.elsania.data;

import java.util.ArrayList;

/** 
 * Name : FeedListData 
 * Description : 홈 피드 데이터 클래스 
 */
public class FeedListData {

	/**
	 * Name : list
	 * Description : 피드 리스트
	 */
	private ArrayList<FeedData> list = new ArrayList<FeedData>();
	
	/**
	 * Name : getList
	 * Description : 피드 리스트 get
	 * @return
	 */
	public ArrayList<FeedData> getList() {
		return list;
	}
	/**
	 * Name : setList
	 * Description : 피드 리스트 set
	 * @param list
	 */
	public void setList(ArrayList<FeedData> list) {
		// Stores the caller's list by reference, not a copy; a null is kept and getList then
		// returns null.
		this.list = list;
	}
}
