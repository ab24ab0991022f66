package com.elsania.data;

/** 
 * Name : GameData 
 * Description : 게임 리스트 항목 데이터 클래스
 */
public class GameData {
	/**
	 * Name : aid
	 * Description : 게임 aid
	 */
	private String aid = "";
	/**
	 * Name : gname
	 * Description : 게임 이름
	 */
	private String gname = "";
	/**
	 * Name : gdev
	 * Description : 게임 개발사
	 */
	private String gdev = "";
	/**
	 * Name : adate
	 * Description : 게임 등록일
	 */
	private String adate = "";
	/**
	 * Name : ldate
	 * Description : 게임 최종 업데이트일
	 */
	private String ldate = "";
	/**
	 * Name : picture
	 * Description : 게임 포스터 이미지 url
	 */
	private String picture = "";
	/**
	 * Name : glink
	 * Description : 게임 링크
	 */
	private String glink = "";
	/**
	 * Name : cont
	 * Description : 게임 내용
	 */
	private String cont = "";
	/**
	 * Name : scra
	 * Description : 게임 첨부파일 1
	 */
	private String scra = "";
	/**
	 * Name : scrb
	 * Description : 게임 첨부파일 2
	 */
	private String scrb = "";
	/**
	 * Name : skaf
	 */
	private String skaf = "";
	/**
	 * Name : lgt
	 */
	private String lgt = "";
	/**
	 * Name : olleh
	 */
	private String olleh = "";
	/**
	 * Name : google
	 */
	private String google = "";
	/**
	 * Name : appstore
	 */
	private String appstore = "";
	
	/**
	 * 신규 아이템 표시 여부
	 */
	private boolean nFlag = false;
	
	/**
	 * Name : getAid
	 * Description : 게임 aid get
	 * @return
	 */
	public String getAid() {
		// Every String field in this class starts as an empty string, so a getter returns null
		// only after its setter was given null. Unlike EventData, the store ids here also default
		// to an empty string.
		return aid;
	}
	/**
	 * Name : setAid
	 * Description : 게임 aid set
	 * @param aid
	 */
	public void setAid(String aid) {
		this.aid = aid;
	}
	/**
	 * Name : getGname
	 * Description : 게임 이름 get
	 * @return
	 */
	public String getGname() {
		return gname;
	}
	/**
	 * Name : setGname
	 * Description : 게임 이름set
	 * @param gname
	 */
	public void setGname(String gname) {
		this.gname = gname;
	}
	/**
	 * Name : getGdev
	 * Description : 게임 개발사 get
	 * @return
	 */
	public String getGdev() {
		return gdev;
	}
	/**
	 * Name : setGdev
	 * Description : 게임 개발사 set
	 * @param gdev
	 */
	public void setGdev(String gdev) {
		this.gdev = gdev;
	}
	/**
	 * Name : getAdate
	 * Description : 게임 등록일 get
	 * @return
	 */
	public String getAdate() {
		return adate;
	}
	/**
	 * Name : setAdate
	 * Description : 게임 등록일 set
	 * @param adate
	 */
	public void setAdate(String adate) {
		// Dates are plain strings with no parsing, so ordering or comparing them depends entirely
		// on the text the caller stores.
		this.adate = adate;
	}
	/**
	 * Name : getLdate
	 * Description : 게임 최종 업데이트일 get
	 * @return
	 */
	public String getLdate() {
		return ldate;
	}
	/**
	 * Name : setLdate
	 * Description : 게임 최종 업데이트일 set
	 * @param ldate
	 */
	public void setLdate(String ldate) {
		this.ldate = ldate;
	}
	/**
	 * Name : getPicture
	 * Description : 게임 포스터 이미지 url get
	 * @return
	 */
	public String getPicture() {
		return picture;
	}
	/**
	 * Name : setPicture
	 * Description : 게임 포스터 이미지 url set
	 * @param picture
	 */
	public void setPicture(String picture) {
		// The poster url is stored as given; no URL format is checked.
		this.picture = picture;
	}
	/**
	 * Name : getGlink
	 * Description : 게임 링크 get
	 * @return
	 */
	public String getGlink() {
		return glink;
	}
	/**
	 * Name : setGlink
	 * Description : 게임 링크 set
	 * @param glink
	 */
	public void setGlink(String glink) {
		this.glink = glink;
	}
	/**
	 * Name : getCont
	 * Description : 게임 내용 get
	 * @return
	 */
	public String getCont() {
		return cont;
	}
	/**
	 * Name : setCont
	 * Description : 게임 내용 set
	 * @param cont
	 */
	public void setCont(String cont) {
		this.cont = cont;
	}
	/**
	 * Name : getScra
	 * Description : 게임 첨부파일1 get
	 * @return
	 */
	public String getScra() {
		return scra;
	}
	/**
	 * Name : setScra
	 * Description : 게임 첨부파일1 set
	 * @param scra
	 */
	public void setScra(String scra) {
		this.scra = scra;
	}
	/**
	 * Name : getScrb
	 * Description : 게임 첨부파일2 get
	 * @return
	 */
	public String getScrb() {
		return scrb;
	}
	/**
	 * Name : setScrb
	 * Description : 게임 첨부파일2 set
	 * @param scrb
	 */
	public void setScrb(String scrb) {
		this.scrb = scrb;
	}
	/**
	 * Name : getSkaf
	 * Description : skaf get
	 * @return
	 */
	public String getSkaf() {
		return skaf;
	}
	/**
	 * Name : setSkaf
	 * Description : skaf set
	 * @param skaf
	 */
	public void setSkaf(String skaf) {
		// Store ids are stored as given and stay an empty string when never set.
		this.skaf = skaf;
	}
	/**
	 * Name : getLgt
	 * Description : lgt get
	 * @return
	 */
	public String getLgt() {
		return lgt;
	}
	/**
	 * Name : setLgt
	 * Description : lgt set
	 * @param lgt
	 */
	public void setLgt(String lgt) {
		this.lgt = lgt;
	}
	/**
	 * Name : getOlleh
	 * Description : olleh get
	 * @return
	 */
	public String getOlleh() {
		return olleh;
	}
	/**
	 * Name : setOlleh
	 * Description : olleh set
	 * @param olleh
	 */
	public void setOlleh(String olleh) {
		this.olleh = olleh;
	}
	/**
	 * Name : getGoogle
	 * Description : google get
	 * @return
	 */
	public String getGoogle() {
		return google;
	}
	/**
	 * Name : setGoogle
	 * Description : google set
	 * @param google
	 */
	public void setGoogle(String google) {
		this.google = google;
	}
	/**
	 * Name : getAppstore
	 * Description : appstore get
	 * @return
	 */
	public String getAppstore() {
		return appstore;
	}
	/**
	 * Name : setAppstore
	 * Description : appstore set
	 * @param appstore
	 */
	public void setAppstore(String appstore) {
		this.appstore = appstore;
	}
	/**
	 * Name : isnFlag
	 * Description : 신규여부 get
	 * @return
	 */
	public boolean isnFlag() {
		// False for every new instance until setnFlag(true) is called.
		return nFlag;
	}
	/**
	 * Name : setnFlag
	 * Description : 신규여부 set
	 * @param nFlag
	 */
	public void setnFlag(boolean nFlag) {
		// Only this setter changes the flag; nothing else in this class resets it.
		this.nFlag = nFlag;
	}
}
