/*
 * Mutable bean of four String fields (pid, picture, purl, wname) with plain getters and setters;
 * each field is null until set and is returned unchanged.
 */
package com.elsania.data;

/** 
 * Name : PopupData 
 * Description : 팝업 데이터 
 */
public class PopupData {

	private String pid;
	private String picture;
	private String purl;
	private String wname;

	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPurl() {
		return purl;
	}
	public void setPurl(String purl) {
		this.purl = purl;
	}
	public String getWname() {
		return wname;
	}
	public void setWname(String wname) {
		this.wname = wname;
	}
}
