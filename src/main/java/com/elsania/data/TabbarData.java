package com.elsania.data;

/** 
 * Name : TabbarData 
 * Description : 탭바 데이터 클래스 
 */
public class TabbarData {

	/**
	 * Name : home
	 * Description : 홈 설정
	 */
	private String home;		//	Home
	/**
	 * Name : friend
	 * Description : 친구 설정
	 */
	private String friend;		//	friend
	/**
	 * Name : game
	 * Description : 게임 설정
	 */
	private String game;
	/**
	 * Name : profile
	 * Description : 내정보 설정
	 */
	private String profile;		//	Profile
	/**
	 * Name : support
	 * Description : 서포트 설정
	 */
	private String support;		//	Support
	/**
	 * Name : noticeData
	 * Description : 공지사항 설정
	 */
	private String noticeData;
	/**
	 * Name : noticeNew
	 * Description : 신규 공지여부 설정
	 */
	private String noticeNew;
	/**
	 * Name : invitationsCount
	 * Description : 초대장 갯수
	 */
	private String invitationsCount;
	/**
	 * Name : gameListCount
	 * Description : 게임리스트 갯수
	 */
	private String gameListCount;
	/**
	 * Name : gameListNew
	 * Description : 신규 추가 게임여부
	 */
	private String gameListNew;			//	신규 추가된 게임 표시 여부

	/**
	 * Name : getHome
	 * Description : 홈 설정 get
	 * @return
	 */
	public String getHome() {
		// No field in this class has an initial value, so every getter returns null until its
		// setter is called.
		return home;
	}
	/**
	 * Name : setHome
	 * Description : 홈 설정 set
	 * @param home
	 */
	public void setHome(String home) {
		this.home = home;
	}
	
	/**
	 * Name : getFriend
	 * Description : 친구 설정 get
	 * @return
	 */
	public String getFriend() {
		return friend;
	}
	/**
	 * Name : setFriend
	 * Description : 친구 설정 set
	 * @param friend
	 */
	public void setFriend(String friend) {
		this.friend = friend;
	}
	/**
	 * Name : getGame
	 * Description : 게임 설정 get
	 * @return
	 */
	public String getGame() {
		return game;
	}
	/**
	 * Name : setGame
	 * Description : 게임 설정 set
	 * @param game
	 */
	public void setGame(String game) {
		this.game = game;
	}
	
	/**
	 * Name : getProfile
	 * Description : 내정보 get
	 * @return
	 */
	public String getProfile() {
		return profile;
	}
	/**
	 * Name : setProfile
	 * Description : 내정보 set
	 * @param profile
	 */
	public void setProfile(String profile) {
		this.profile = profile;
	}
	/**
	 * Name : getSupport
	 * Description : 서포트 설정 get
	 * @return
	 */
	public String getSupport() {
		return support;
	}
	/**
	 * Name : setSupport
	 * Description : 서포트 설정 set
	 * @param support
	 */
	public void setSupport(String support) {
		this.support = support;
	}
	
	/**
	 * Name : getNoticeData
	 * Description : 공지사항 설정 get
	 * @return
	 */
	public String getNoticeData() {
		return noticeData;
	}
	/**
	 * Name : setNoticeData
	 * Description : 공지사항 설정 set
	 * @param noticeData
	 */
	public void setNoticeData(String noticeData) {
		this.noticeData = noticeData;
	}
	/**
	 * Name : getNoticeNew
	 * Description : 신규 공지사항 여부
	 * @return
	 */
	public String getNoticeNew() {
		return noticeNew;
	}
	/**
	 * Name : setNoticeNew
	 * Description : 신규 공지사항 여부 설정
	 * @param noticeNew
	 */
	public void setNoticeNew(String noticeNew) {
		// The new-notice marker is a string, not a boolean; this class does not define which
		// values mean new.
		this.noticeNew = noticeNew;
	}
	/**
	 * Name : getInvitationsCount
	 * Description : 초대장 갯수 get
	 * @return
	 */
	public String getInvitationsCount() {
		return invitationsCount;
	}
	/**
	 * Name : setInvitationsCount
	 * Description : 초대장 갯수 set
	 * @param invitationsCount
	 */
	public void setInvitationsCount(String invitationsCount) {
		// The count is kept as a string; callers must convert it, and Integer.parseInt throws
		// NumberFormatException on null or non-numeric text.
		this.invitationsCount = invitationsCount;
	}
	/**
	 * Name : getGameListCount
	 * Description : 게임리스트 갯수 get
	 * @return
	 */
	public String getGameListCount() {
		return gameListCount;
	}
	/**
	 * Name : setGameListCount
	 * Description : 게임리스트 갯수 set
	 * @param gameListCount
	 */
	public void setGameListCount(String gameListCount) {
		// Like the invitation count, a string with no numeric check, so null must be handled
		// before any arithmetic.
		this.gameListCount = gameListCount;
	}
	/**
	 * Name : getGameListNew
	 * Description : 신규 추가된 게임 표시 여부 get
	 * @return
	 */
	public String getGameListNew() {
		return gameListNew;
	}
	/**
	 * Name : setGameListNew
	 * Description : 신규 추가된 게임 표시 여부 set
	 * @param gameListNew
	 */
	public void setGameListNew(String gameListNew) {
		// Like noticeNew, a string flag with no defined true value here, while GameData uses a
		// boolean for its per-item new flag.
		this.gameListNew = gameListNew;
	}
	
}
