/*
 * Holds a list of BoardData; the getter hands out the live list, not a copy.
 */
package com.elsania.VivaMainBoard.data;

import java.util.ArrayList;

public class BoardListData {

	private ArrayList<BoardData> list = new ArrayList<BoardData>();

	public ArrayList<BoardData> getList() {
		return list;
	}

	public void setList(ArrayList<BoardData> list) {
		this.list = list;
	}

}
