/*
 * Mutable bean with ten String fields and one boolean, each read and written only through a plain
 * getter and setter. Nothing validates, converts or copies what is stored, so a value comes back
 * exactly as it was set.
 */
package com.elsania.data;

/** 
 * Name : FeedData 
 * Description : 피드 데이터 
 */
public class FeedData {

	/**
	 * Every String field stays null until its setter runs, so a caller reading an unset field gets
	 * null, not an empty string.
	 */
	private String fid;
	private String uid;
	private String uname;
	private String aid;
	private String aname;
	private String msg;
	private String adate;
	private String picture;
	private String icon;
	private String reply;
	/**
	 * Unlike the String fields, notice reads as false before setNotice is called, so an unset
	 * entry looks the same as one set to false.
	 */
	private boolean notice;

	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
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
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getAdate() {
		return adate;
	}
	public void setAdate(String adate) {
		this.adate = adate;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getReply() {
		return reply;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	public boolean isNotice() {
		return notice;
	}
	public void setNotice(boolean notice) {
		this.notice = notice;
	}
}
