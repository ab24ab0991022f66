package com.elsania.data;

import java.util.ArrayList;

/** 
 * Name : GameListData 
 * Description : 게임 리스트 데이터 클래스. 내부에 GameData 리스트를 갖는다. 
 */
public class GameListData {
	/**
	 * Name : list
	 * Description : 게임 리스트
	 */
	private ArrayList<GameData> list = new ArrayList<GameData>();
	
	/**
	 * Name : getList
	 * Description : 게임 리스트 get
	 * @return
	 */
	public ArrayList<GameData> getList() {
		return list;
	}
	
	/**
	 * Name : setList
	 * Description : 게임 리스트 set
	 * @param list
	 */
	public void setList(ArrayList<GameData> list) {
		// Stores the caller's list by reference, not a copy; a null is kept and getList then
		// returns null.
		this.list = list;
	}
}
