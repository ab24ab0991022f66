package com.elsania.VivaMainBoard.data;

/**
 * Name : BoardData
 * Description : 게시판 데이터 (Vivamain's com.elsania.data.BoardData, plus the board id)
 */
public class BoardData extends com.elsania.data.BoardData {
	private String bid;

	public String getBid() {
		return bid;
	}
	public void setBid(String bid) {
		this.bid = bid;
	}
}
