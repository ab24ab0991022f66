/*
 * Mutable bean holding seven String fields and a block flag, read and written only through plain
 * getters and setters with no checks.
 */
package com.elsania.data;

/** 
 * Name : FriendsData 
 * Description : 친구 데이터 
 */
public class FriendsData {

	/**
	 * String fields start null; nothing here turns them into empty strings, unlike the preference
	 * getters in SharedVariable.
	 */
	private String uid;
	private String uname;
	private String picture;
	private String fid;
	/**
	 * gpica, gpicb and gpicc are separate fields with their own setters; none falls back to
	 * another when unset.
	 */
	private String gpica;
	private String gpicb;
	private String gpicc;
	/**
	 * Stays false until setBlock(true) is called.
	 */
	private boolean block;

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
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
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
	public boolean isBlock() {
		return block;
	}
	public void setBlock(boolean block) {
		this.block = block;
	}
}
