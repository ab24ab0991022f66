package com.elsania.data;

import java.util.ArrayList;

/** 
 * Name : BoardListData 
 * Description : 서포트 게시판 데이터 class
 */
public class BoardListData {

	/**
	 * Name : list
	 * Description : board 리스트
	 */
	private ArrayList<BoardData> list = new ArrayList<BoardData>();
	/**
	 * Name : getList
	 * Description : board 리스트 get
	 * @return
	 */
	public ArrayList<BoardData> getList() {
		return list;
	}
	/**
	 * Name : setList
	 * Description : board 리스트 set
	 * @param list
	 */
	public void setList(ArrayList<BoardData> list) {
		// Stores the caller's list by reference, not a copy; a null is kept and getList then
		// returns null.
		this.list = list;
	}
}
