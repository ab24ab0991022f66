/*
 * Mutable bean of seven String fields with plain getters and setters; nothing is checked,
 * converted or defaulted.
 */
package com.elsania.data;

/** 
 * Name : RequestData 
 * Description : 게임 요청 데이터 
 */
public class RequestData {

	private String uid;
	private String uname;
	private String picture;
	private String aid;
	private String aname;
	/**
	 * gname is independent of aname and uname; setting one never changes another.
	 */
	private String gname;
	/**
	 * adate is a String, not a date type, so any ordering or parsing has to happen in the caller.
	 */
	private String adate;

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getAid() {
		return aid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public String getAname() {
		return aname;
	}
	public void setAname(String aname) {
		this.aname = aname;
	}
	public String getGname() {
		return gname;
	}
	public void setGname(String gname) {
		this.gname = gname;
	}
	public String getAdate() {
		return adate;
	}
	public void setAdate(String adate) {
		this.adate = adate;
	}
}
