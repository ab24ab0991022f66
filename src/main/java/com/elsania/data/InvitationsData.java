/*
 * Mutable bean with seven String fields plus accept and sendRequest flags, each exposed through an
 * unchecked getter and setter.
 */
package com.elsania.data;

/** 
 * Name : InvitationsData 
 * Description : 친구 요청 데이터 
 */
public class InvitationsData {

	private String id;
	private String suid;
	private String uname;
	private String picture;
	/**
	 * The three gpic fields hold whatever strings are set and are null until then.
	 */
	private String gpica;
	private String gpicb;
	private String gpicc;
	/**
	 * accept and sendRequest are independent booleans, both false on a new instance; nothing here
	 * stops both from being true at once.
	 */
	private boolean accept;
	private boolean sendRequest;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSuid() {
		return suid;
	}
	public void setSuid(String suid) {
		this.suid = suid;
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
	public boolean isAccept() {
		return accept;
	}
	public void setAccept(boolean accept) {
		this.accept = accept;
	}
	public boolean isSendRequest() {
		return sendRequest;
	}
	public void setSendRequest(boolean sendRequest) {
		this.sendRequest = sendRequest;
	}
}
