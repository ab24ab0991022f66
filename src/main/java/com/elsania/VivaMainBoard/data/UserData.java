package com.elsania.VivaMainBoard.data;

/**
 * Name : UserData
 * Description : 사용자 정보 (Vivamain's com.elsania.data.UserData, plus the member e-mail)
 */
public class UserData extends com.elsania.data.UserData {
	private String email;

	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
}
