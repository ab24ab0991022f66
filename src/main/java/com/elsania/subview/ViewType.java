/*
 * String identifiers for sub-screens, passed as the viewType argument of ViewDelegate's
 * changeView, changeViewWithoutCache and rootView. Each value is spelled exactly like its constant
 * name, and no two values repeat, so a screen is chosen by exact string match.
 */
package com.elsania.subview;

public class ViewType {

	/** view타입  전달 인자 */
	public static final String ERROR_VIEW = "ERROR_VIEW";
	public static final String WEB_VIEW = "WEB_VIEW";
	
	//하단 메뉴 정의
	public static final String HOME_100_VIEW = "HOME_100_VIEW";	// 친구소식
	public static final String RECOMMEND_COUPON_VIEW = "RECOMMEND_COUPON_VIEW"; // 쿠폰 계산기
	public static final String HOME_WRITE = "HOME_WRITE"; //등록 페이지		
	/**
	 * Has the same description as HOME_NEWFEED_121 but a different value, so the two are not
	 * interchangeable as keys.
	 */
	public static final String HOME_NEWFEED_114 = "HOME_NEWFEED_114"; // 피드 보기 뷰
	public static final String HOME_NEWFEED_121 = "HOME_NEWFEED_121"; // 피드 보기 뷰
	public static final String FRIEND_200_VIEW = "FRIEND_200_VIEW"; // 친구 뷰	
	public static final String FRIEND_ADD_CONTACT_227_VIEW = "FRIEND_ADD_CONTACT_227_VIEW"; //연락처 등록
	public static final String FRIEND_SMS_INVITE_WRITE_240_VIEW = "FRIEND_SMS_INVITE_WRITE_240_VIEW"; // SMS인증
	public static final String FRIEND_ADD_CONTACT_230_VIEW = "FRIEND_ADD_CONTACT_230_VIEW"; //연락처 등록	
	public static final String GAME_DETAIL_VIEW = "GAME_DETAIL_VIEW";
	public static final String GAME_300_VIEW = "GAME_300_VIEW"; //게임 목록 뷰
	public static final String PROFILE_400_VIEW = "PROFILE_400_VIEW"; // 프로파일 뷰
	public static final String PROFILE_EDIT_402_VIEW = "PROFILE_EDIT_402_VIEW"; // 프로파일 수정
	public static final String PROFILE_EDIT_404_VIEW = "PROFILE_EDIT_404_VIEW";
	public static final String PROFILE_EDIT_406_VIEW = "PROFILE_EDIT_406_VIEW"; // 프로파일 수정 406
	public static final String PROFILE_EDIT_PW_410_VIEW = "PROFILE_EDIT_PW_410_VIEW"; // 프로파일 수정 410 비밀번호	
	public static final String PROFILE_FRIEND_VIEW = "PROFILE_FRIEND_VIEW"; // 프로파일 친구 뷰
	public static final String PROFILE_FRIENDS_429_VIEW = "PROFILE_FRIENDS_429_VIEW"; // 프로파일 친구 뷰
	public static final String PROFILE_GAME_428_VIEW = "PROFILE_GAME_428_VIEW"; // 프로파일 게임 뷰
	public static final String PROFILE_PICTURE_430_VIEW = "PROFILE_PICTURE_430_VIEW"; // 사진 등록
	public static final String MEMBER_600_VIEW = "MEMBER_600_VIEW"; // 프로파일 친구 추가 뷰
	public static final String MEMBER_SEARCH_612_VIEW = "MEMBER_SEARCH_612_VIEW";
	public static final String SUPPORT_500_VIEW = "SUPPORT_500_VIEW"; //고객지원
	public static final String MEMBER_JOIN_601_VIEW = "MEMBER_JOIN_601_VIEW"; // 회원가입
	/**
	 * The FRIEND_ADD_* values all begin with "FRIEND_ADD", so only full equality tells them apart
	 * from FRIEND_ADD; a prefix test for "FRIEND_ADD" would match all five.
	 */
	public static final String FRIEND_ADD_SMS = "FRIEND_ADD_SMS";
	public static final String FRIEND_ADD_KAKAO = "FRIEND_ADD_KAKAO";
	public static final String FRIEND_ADD_VIVA = "FRIEND_ADD_VIVA";
	public static final String FRIEND_ADD_AGREE = "FRIEND_ADD_AGREE";
	public static final String FRIEND_ADD = "FRIEND_ADD";
	public static final String SUPPORT_COMPANY_513_VIEW = "SUPPORT_COMPANY_513_VIEW";
	public static final String SUPPORT_CONDITIONS_512_VIEW = "SUPPORT_CONDITIONS_512_VIEW";
	public static final String SUPPORT_NOTICE_501_VIEW = "SUPPORT_NOTICE_501_VIEW";
	public static final String SUPPORT_FAQ_504_VIEW = "SUPPORT_FAQ_504_VIEW";
	public static final String SUPPORT_EMAIL_506_VIEW = "SUPPORT_EMAIL_506_VIEW";
	/**
	 * A new identifier needs a value not used above, or it will select the same screen as an
	 * existing one.
	 */
	public static final String POPUP_803_VIEW = "POPUP_803_VIEW";
}
