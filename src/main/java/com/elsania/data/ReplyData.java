/*
 * Mutable bean of six String fields with unchecked getters and setters and no other behavior.
 */
package com.elsania.data;

/** 
 * Name : ReplyData 
 * Description : 댓글 데이터 
 */
public class ReplyData {

	/**
	 * All fields start null until their setters run.
	 */
	private String rid;
	private String uid;
	private String uname;
	private String picture;
	private String msg;
	/**
	 * adate is kept as plain text, so no date is parsed or formatted here and whatever string is
	 * set comes back as it is.
	 */
	private String adate;

	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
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
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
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
}
