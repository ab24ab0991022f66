package com.elsania.data;

/** 
 * Name : EventData 
 * Description : 이벤트 데이터 클래스
 */
public class EventData {

	/**
	 * These seven ids have no initial value, so each getter returns null until its setter runs;
	 * the fields from gname on start as empty strings.
	 */
	private String aid;	//	app id
	private String apack;	//	app package
	private String skaf;	//	skt app store openid
	private String lgt;		//	lg uplus app id
	private String olleh;	//	올레마켓 pid
	private String google;	//	구글플레이 app id
	private String appstore;	//	애플 app id
	
	/**
	 * 이벤트 게임이름
	 */
	private String gname = "";	
	
	/**
	 * 이벤트 게임설명
	 */
	private String cont = "";
	
	/**
	 * 이벤트 날짜
	 */
	private String adate = "";	
	
	/**
	 * 이벤트 이미지 url
	 */
	private String picture = "";
	
	/**
	 * 이벤트 타입
	 */
	private String etype = "";
	
	/**
	 * 이벤트 url
	 */
	private String eurl = "";
	
	/**
	 * Name : getAid
	 * Description : aid get
	 * @return
	 */
	public String getAid() {
		return aid;
	}


	/**
	 * 
	 * Name : setAid
	 * Description : aid set
	 * @param aid
	 */
	public void setAid(String aid) {
		this.aid = aid;
	}


	/**
	 * Name : getApack
	 * Description : app package get
	 * @return
	 */
	public String getApack() {
		return apack;
	}


	/**
	 * Name : setApack
	 * Description : app package set
	 * @param apack
	 */
	public void setApack(String apack) {
		this.apack = apack;
	}


	/**
	 * Name : getSkaf
	 * Description : skt app store openid get
	 * @return
	 */
	public String getSkaf() {
		return skaf;
	}


	/**
	 * Name : setSkaf
	 * Description : skt app store openid set
	 * @param skaf
	 */
	public void setSkaf(String skaf) {
		this.skaf = skaf;
	}


	/**
	 * Name : getLgt
	 * Description : lg uplus app id get
	 * @return
	 */
	public String getLgt() {
		return lgt;
	}


	/**
	 * Name : setLgt
	 * Description : lg uplus app id set
	 * @param lgt
	 */
	public void setLgt(String lgt) {
		this.lgt = lgt;
	}


	/**
	 * Name : getOlleh
	 * Description : 올레마켓 pid get
	 * @return
	 */
	public String getOlleh() {
		return olleh;
	}


	/**
	 * Name : setOlleh
	 * Description : 올레마켓 pid set
	 * @param olleh
	 */
	public void setOlleh(String olleh) {
		this.olleh = olleh;
	}


	/**
	 * Name : getGoogle
	 * Description : 구글플레이 app id get
	 * @return
	 */
	public String getGoogle() {
		return google;
	}


	/**
	 * Name : setGoogle
	 * Description : 구글플레이 app id set
	 * @param google
	 */
	public void setGoogle(String google) {
		this.google = google;
	}


	/**
	 * Name : getAppstore
	 * Description : 애플앱스토어 app id get
	 * @return
	 */
	public String getAppstore() {
		return appstore;
	}


	/**
	 * Name : setAppstore
	 * Description : 애플앱스토어 app id set
	 * @param appstore
	 */
	public void setAppstore(String appstore) {
		this.appstore = appstore;
	}


	/**
	 * Name : getGname
	 * Description : 게임 이름 get
	 * @return
	 */
	public String getGname() {
		// Returns an empty string, not null, when setGname was never called.
		return gname;
	}
	
	/**
	 * Name : setGname
	 * Description : 게임 이름 set
	 * @param gname
	 */
	public void setGname(String gname) {
		// Setters store whatever is passed, null included, so a field that started as an empty
		// string can become null.
		this.gname = gname;
	}
	
	/**
	 * Name : getCont
	 * Description : 게임 설명 get
	 * @return
	 */
	public String getCont() {
		return cont;
	}
	
	/**
	 * Name : setCont
	 * Description : 게임 설명 set
	 * @param cont
	 */
	public void setCont(String cont) {
		this.cont = cont;
	}
	
	/**
	 * Name : getAdate
	 * Description : 등록날짜 get
	 * @return
	 */
	public String getAdate() {
		return adate;
	}
	
	/**
	 * Name : setAdate
	 * Description : 등록날짜 set
	 * @param adate
	 */
	public void setAdate(String adate) {
		// The date is kept as the given string; no format is parsed or checked here.
		this.adate = adate;
	}
	
	/**
	 * Name : getPicture
	 * Description : 게임이미지 get
	 * @return
	 */
	public String getPicture() {
		return picture;
	}
	
	/**
	 * Name : setPicture
	 * Description : 게임이미지 set
	 * @param picture
	 */
	public void setPicture(String picture) {
		// The image url is stored as given and stays an empty string until set.
		this.picture = picture;
	}
	
	/**
	 * Name : getEtype
	 * Description : 게임 이벤트 타입 get
	 * @return
	 */
	public String getEtype() {
		return etype;
	}
	
	/**
	 * Name : setEtype
	 * Description : 게임 이벤트 타입 set
	 * @param etype
	 */
	public void setEtype(String etype) {
		// Any string is accepted; this class defines no set of allowed event types.
		this.etype = etype;
	}
	
	/**
	 * Name : getEurl
	 * Description : 게임 이벤트 url get
	 * @return
	 */
	public String getEurl() {
		return eurl;
	}
	
	/**
	 * Name : setEurl
	 * Description : 게임 이벤트 url set
	 * @param eurl
	 */
	public void setEurl(String eurl) {
		// Stored without any URL check.
		this.eurl = eurl;
	}
	
	
}
