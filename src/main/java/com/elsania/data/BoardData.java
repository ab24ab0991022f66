/*
 * Holds one board post as six strings; Vivamain's DataLoader.fill sets them through the setters,
 * so each answer key matches a property name.
 */
package com.elsania.data;

/** 
 * Name : BoardData 
 * Description : 게시판(공지, FAQ, 약관, 소식) 데이터 
 */
public class BoardData {

	/**
	 * All fields are Strings, so fill passes each one getString of the key of the same name (wid,
	 * subject, btext, adate, picture, icon); a missing or JSON-null key leaves the field null.
	 */
	private String wid;
	private String subject;
	private String btext;
	private String adate;
	private String picture;
	private String icon;

	public String getWid() {
		return wid;
	}
	public void setWid(String wid) {
		this.wid = wid;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getBtext() {
		return btext;
	}
	public void setBtext(String btext) {
		this.btext = btext;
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
}
