package com.elsania.data;

import java.util.ArrayList;

/** 
 * Name : GameInfoData 
 * Description : 게임 정보 데이터 클래스 
 */
public class GameInfoData {
	/**
	 * Name : apack
	 * Description : 어플리케이션 패키지
	 */
	private String apack;		//	app package
	/**
	 * Name : gname
	 * Description : 게임 이름
	 */
	private String gname = "";	//	game name
	/**
	 * Name : gdev
	 * Description : 게임 개발사
	 */
	private String gdev = "";	//	game developer
	/**
	 * Name : adate
	 * Description : 게임 등록일
	 */
	private String adate = "";	//	add date
	/**
	 * Name : ldate
	 * Description : 게임 최종 업데이트일
	 */
	private String ldate = "";
	/**
	 * Name : picture
	 * Description : 게임 포스터 이미지 url
	 */
	private String picture = "";	//	game poster
	/**
	 * Name : glink
	 * Description : 게임 링크
	 */
	private String glink = "";		//	game link
	/**
	 * Name : cont
	 * Description : 게임 내용 
	 */
	private String cont = "";		//	game content
	/**
	 * Name : scra
	 * Description : 게임 첨부파일 1
	 */
	private String scra = "";		//	game preview1
	/**
	 * Name : scrb
	 * Description : 게임 첨부파일 2
	 */
	private String scrb = "";		//	game preview2
	/**
	 * Name : gappid
	 * Description : 게임 고유 id
	 */
	private String gappid = "";		//	game app id
	/**
	 * Name : gappver
	 * Description : 게임 버전
	 */
	private String gappver = "";	//	game app version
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
	 * Name : result
	 * Description : 결과
	 */
	private String result = "";
	/**
	 * Name : gimgs
	 * Description : 게임 이미지 url 모음
	 */
	private ArrayList<String> gimgs = new ArrayList<String>();
	
	/**
	 * Name : murl
	 * Description : 게임정보 상세url
	 */
	private String murl;
	
	/**
	 * Name : getApack
	 * Description : 어플리케이션 패키지 get
	 * @return
	 */
	public String getApack() {
		// apack and murl have no initial value, so their getters return null until set; the other
		// String fields start as an empty string.
		return apack;
	}
	/**
	 * Name : setApack
	 * Description : 어플리케이션 패키지  set
	 * @param apack
	 */
	public void setApack(String apack) {
		this.apack = apack;
	}
	
	/**
	 * Name : getGimg
	 * Description : 게임 이미지 get
	 * @param index	이미지 인덱스
	 * @return
	 */
	public String getGimg ( int index ) {
		// Throws IndexOutOfBoundsException unless 0 <= index < getGimgs().size(). After
		// setGimg("a") and setGimg("b"), index 1 returns "b" and index 2 throws.
		return gimgs.get( index );
	}
	
	/**
	 * Name : setGimg
	 * Description : 게임 이미지 set
	 * @param gimg
	 */
	public void setGimg(String gimg) {
		// Appends rather than replaces: each call adds one url at the end, duplicates included, so
		// image order follows call order.
		gimgs.add( gimg );
	}
	/**
	 * Name : getGimgs
	 * Description : 게임 이미지 모음 get
	 * @return
	 */
	public ArrayList<String> getGimgs() {
		// Returns the live list, so changes made by the caller are seen by getGimg.
		return gimgs;
	}
	/**
	 * Name : setGimgs
	 * Description : 게임 이미지 모음 set
	 * @param gimgs
	 */
	public void setGimgs(ArrayList<String> gimgs) {
		// Keeps the caller's list by reference; later setGimg calls add to that same list, and
		// passing null makes setGimg and getGimg throw NullPointerException.
		this.gimgs = gimgs;
	}
	/**
	 * Name : getGname
	 * Description : 게임 이름
	 * @return
	 */
	public String getGname() {
		return gname;
	}
	/**
	 * Name : setGname
	 * Description : 게임 이름 set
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
	 * Name : getGappid
	 * Description : 게임 고유 id get
	 * @return
	 */
	public String getGappid() {
		return gappid;
	}
	/**
	 * Name : setGappid
	 * Description : 게임 고유 id set
	 * @param gappid
	 */
	public void setGappid(String gappid) {
		this.gappid = gappid;
	}
	/**
	 * Name : getGappver
	 * Description : 게임 버전 get
	 * @return
	 */
	public String getGappver() {
		return gappver;
	}
	/**
	 * Name : setGappver
	 * Description : 게임 버전 set
	 * @param gappver
	 */
	public void setGappver(String gappver) {
		// The version is an opaque string; no numeric comparison is done here.
		this.gappver = gappver;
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
	 * Name : getResult
	 * Description : 결과 get
	 * @return
	 */
	public String getResult() {
		return result;
	}
	/**
	 * Name : setResult
	 * Description : 결과 set
	 * @param result
	 */
	public void setResult(String result) {
		// Free-form text; this class defines no set of result values.
		this.result = result;
	}
	
	
	/**
	 * Name : getMurl
	 * Description : 게임정보 상세 url get
	 * @return
	 */
	public String getMurl() {
		return murl;
	}
	/**
	 * Name : setMurl
	 * Description : 게임정보 상세 url set
	 * @param murl
	 */
	public void setMurl(String murl) {
		// murl stays null until this is called, unlike most fields here.
		this.murl = murl;
	}
	
	
}
