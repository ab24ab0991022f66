/*
 * Mutable bean of seven String fields with plain getters and setters and no validation or
 * defaults.
 */
package com.elsania.data;

/** 
 * Name : UserData 
 * Description : 사용자 정보 
 */
public class UserData {

	/**
	 * Each field is null until its setter runs.
	 */
	private String uid;
	private String uname;
	private String picture;
	private String intro;
	/**
	 * game, invitation and relation are all kept as raw strings, so no parsing or comparison
	 * happens in this class.
	 */
	private String game;
	private String invitation;
	private String relation;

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
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getGame() {
		return game;
	}
	public void setGame(String game) {
		this.game = game;
	}
	public String getInvitation() {
		return invitation;
	}
	public void setInvitation(String invitation) {
		this.invitation = invitation;
	}
	public String getRelation() {
		return relation;
	}
	public void setRelation(String relation) {
		this.relation = relation;
	}
}
