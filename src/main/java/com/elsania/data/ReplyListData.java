package com.elsania.data;

import java.util.ArrayList;

/** 
 * Name : ReplyListData 
 * Description : 덧글 리스트 클래스
 */
public class ReplyListData {

	private ArrayList<ReplyData> list = new ArrayList<ReplyData>();			///< 덧글 리스트 데이터 리스트
	
	/**
	 * Name : getList
	 * Description : 덧글 리스트 데이터 리스트 반환
	 * @return
	 */
	public ArrayList<ReplyData> getList() {
		return list;
	}
	
	/**
	 * Name : setList
	 * Description : 덧글 리스트 데이터 리스트 설정
	 * @param list
	 */
	public void setList(ArrayList<ReplyData> list) {
		// Stores the caller's list by reference, not a copy; null is kept and getList returns
		// null.
		this.list = list;
	}
	
	
}
