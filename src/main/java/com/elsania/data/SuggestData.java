/*
 * Mutable bean with seven String fields and a sendRequest flag, each read and written through an
 * unchecked getter and setter.
 */
package com.elsania.data;

/** 
 * Name : SuggestData 
 * Description : 추천 친구 데이터 
 */
public class SuggestData {

	/**
	 * String fields are null until set; nothing here defaults them to empty text.
	 */
	private String uid;
	private String uname;
	private String picture;
	private String gpica;
	private String gpicb;
	private String gpicc;
	/**
	 * limitday is stored as text, so no number or date is parsed from it here.
	 */
	private String limitday;
	/**
	 * False on a new instance and changed only by setSendRequest.
	 */
	private boolean sendRequest;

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
	public String getGpica() {
		return gpica;
	}
	public void setGpica(String gpica) {
		this.gpica = gpica;
	}
	public String getGpicb() {
		return gpicb;
	}
	public void setGpicb(String gpicb) {
		this.gpicb = gpicb;
	}
	public String getGpicc() {
		return gpicc;
	}
	public void setGpicc(String gpicc) {
		this.gpicc = gpicc;
	}
	public String getLimitday() {
		return limitday;
	}
	public void setLimitday(String limitday) {
		this.limitday = limitday;
	}
	public boolean isSendRequest() {
		return sendRequest;
	}
	public void setSendRequest(boolean sendRequest) {
		this.sendRequest = sendRequest;
	}
}
