/*
 * Plain holder for login results: every field starts null and each setter stores its argument
 * unchecked, so callers must treat any getter as possibly null until the matching setter has run.
 */
package com.elsania.VivaMainBoard.data;

public class LoginData {

	private String token = null;		// 클라이언트 토큰
	private String nick = null;			// NICK Name
	private String faceoff = null;		// 페이스 오프 ID
	private String coupon = null;		// 쿠폰 사용 가능 유무
	private String localytics = null;	// 로컬리틱스 

	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getFaceoff() {
		return faceoff;
	}
	public void setFaceoff(String faceoff) {
		this.faceoff = faceoff;
	}
	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public String getLocalytics() {
		return localytics;
	}
	public void setLocalytics(String localytics) {
		this.localytics = localytics;
	}

}
