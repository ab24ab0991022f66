package com.elsania.data;

import java.util.ArrayList;

/**
 * 
  * Class Name : InvitationsListData
  * Description : 초대장 리스트 클래스
 *
 */
public class InvitationsListData {

	private ArrayList<InvitationsData> list = new ArrayList<InvitationsData>();			///< 초대장 리스트 데이터 리스트

	/**
	 * Name : getList
	 * Description : 초대장 리스트 데이터 리스트 반환
	 * @return
	 */
	public ArrayList<InvitationsData> getList() {
		return list;
	}

	/**
	 * Name : setList
	 * Description : 초대장 리스트 데이터 리스트 설정
	 * @param list
	 */
	public void setList(ArrayList<InvitationsData> list) {
		// Stores the caller's list by reference, not a copy; a null is kept and getList then
		// returns null.
		this.list = list;
	}
	
}
