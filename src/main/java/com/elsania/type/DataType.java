/*
 * String tags naming each kind of data request or parsed result, covering login and account calls,
 * feeds and replies, friends and invitations, games, support content and device registration.
 * Except for NULL_DATA, each value is spelled exactly like its constant name. Every value differs
 * from the rest, so a tag can be compared with equals or used as a map key.
 */
package com.elsania.type;

public class DataType {

	/**
	 * This is the word NULL as text, not a Java null reference, so a field holding it is still
	 * non-null, and equals(NULL_DATA) is the test.
	 */
	public final static String NULL_DATA = "NULL";
	/**
	 * Holds "ERROR", while DataResultType.ERROR holds "99"; the two share a name but not a value.
	 */
	public final static String ERROR = "ERROR";
	
	public final static String MY_INFO = "MY_INFO"; //시작 API
	public final static String MY_GAME_INFO = "MY_GAME_INFO";
	
	public final static String POST_FEED = "POST_FEED";
	public final static String FEEDS_LIST = "FEEDS_LIST";
	public final static String USER_INFO = "USER_INFO";
	public final static String FRIEND_INFO = "FRIEND_INFO";
	public final static String LOGIN = "LOGIN";
	public final static String CHECK_ID = "CHECK_ID";
	public final static String FIND_ID = "FIND_ID";
	public final static String FIND_PW = "FIND_PW";
	public final static String CHANEGE_PW = "CHANEGE_PW";
	/**
	 * Its value starts with the text of CHANEGE_PW, so only an exact comparison keeps the two
	 * apart.
	 */
	public final static String CHANEGE_PW_BY_SDK = "CHANEGE_PW_BY_SDK";
	public final static String DELETE_FEED = "DELETE_FEED";
	public final static String UPDATE_PROFILE = "UPDATE_PROFILE";
	public final static String SEARCH_FRIENDS = "SEARCH_FRIENDS";
	/**
	 * Its value also starts with the text of SEARCH_FRIENDS, so only an exact comparison keeps the
	 * two apart.
	 */
	public final static String SEARCH_FRIENDS_TOP_VIEW = "SEARCH_FRIENDS_TOP_VIEW";
	public final static String SEND_FRIEND_REQUEST = "SEND_FRIEND_REQUEST";
	public final static String REQUEST_LIST = "REQUEST_LIST";
	public final static String ACCEPT_FRIEND = "ACCEPT_FRIEND";
	public final static String REJECT_FRIEND = "REJECT_FRIEND";	
	/**
	 * "UNREGIST_DEVICE" contains "REGIST_DEVICE", so a contains() test for REGIST_DEVICE would
	 * match both.
	 */
	public final static String UNREGIST_DEVICE = "UNREGIST_DEVICE";
	public final static String REGIST_DEVICE = "REGIST_DEVICE";
	public final static String ALLOW_CONCERN = "ALLOW_CONCERN";
	public final static String DENY_CONCERN = "DENY_CONCERN";
	public final static String FAQ_LIST = "FAQ_LIST";
	public final static String CONDITIONS = "CONDITIONS";
	public final static String GAME_LIST = "GAME_LIST" ; //my my_game_info에서 나오는 데이터
	public final static String GAME_USERS = "GAME_USERS";
	public final static String GAME_INFO = "GAME_INFO"; //게임 상세 화면
	public final static String EVENT_LIST = "EVENT_LIST";
	public final static String NEWS_LIST = "NEWS_LIST";
	public final static String GET_RESTRICTED = "GET_RESTRICTED";
	public final static String NOTICE_LIST = "NOTICE_LIST";
	public final static String SEND_SMS = "SEND_SMS";
	public final static String UPLOAD_PROFILE = "UPLOAD_PROFILE";
	public final static String DELETE_PROFILE = "DELETE_PROFILE";
	public final static String POST_REPLY = "POST_REPLY";
	public final static String REPLY_LIST = "REPLY_LIST";
	public final static String DELETE_REPLY = "DELETE_REPLY";
	public final static String SEND_COMBINE = "SEND_COMBINE";
	public final static String MAKE_COMBINE = "MAKE_COMBINE";
	public final static String SUGGEST_FRIENDS_LIST = "SUGGEST_FRIENDS_LIST";
	/**
	 * Each *_LIST tag in this group has a matching *_COUNT tag with a different string, so a list
	 * tag and its count tag never compare equal.
	 */
	public final static String SUGGEST_FRIENDS_COUNT = "SUGGEST_FRIENDS_COUNT";
	public final static String INTEREST_FRIENDS_LIST = "INTEREST_FRIENDS_LIST";
	public final static String INTEREST_FRIENDS_COUNT = "INTEREST_FRIENDS_COUNT";
	public final static String ALL_FRIENDS_LIST = "ALL_FRIENDS_LIST";
	public final static String ALL_FRIENDS_COUNT = "ALL_FRIENDS_COUNT";
	public final static String FRIENDS_COUNT = "FRIENDS_COUNT"; //헤더 상단 
	public final static String ALL_GAME_LIST = "ALL_GAME_LIST"; //전체게임 리스트
	public final static String FRIEND_GAME_LIST = "FRIEND_GAME_LIST";
	public final static String CANCEL_FRIEND_REQUEST = "CANCEL_FRIEND_REQUEST";
	public final static String ACCEPT_ALL_REQUEST = "ACCEPT_ALL_REQUEST";
	public final static String BLOCK_FRIEND = "BLOCK_FRIEND";
	public final static String UNBLOCK_FRIEND = "UNBLOCK_FRIEND";
	public final static String USER_FRIENDS_COUNT = "USER_FRIENDS_COUNT";
	public final static String INTEREST_FEEDS_LIST = "INTEREST_FEEDS_LIST";
	public final static String BLOCK_FRIENDS_LIST = "BLOCK_FRIENDS_LIST";
	public final static String INVITATIONS_BY_ME = "INVITATIONS_BY_ME";
	public final static String INVITATIONS_BY_ME_COUNT = "INVITATIONS_BY_ME_COUNT";
	public final static String INVITATIONS_TO_ME = "INVITATIONS_TO_ME";
	public final static String INVITATIONS_TO_ME_COUNT = "INVITATIONS_TO_ME_COUNT";
	public final static String GET_COUPON = "GET_COUPON";
	
	/**
	 * Sits apart from BLOCK_FRIENDS_LIST in the file but follows the same list-and-count pairing.
	 */
	public final static String BLOCK_FRIENDS_COUNT = "BLOCK_FRIENDS_COUNT";
	public final static String SEND_EMAIL = "SEND_EMAIL";
	public final static String GET_POPUP = "GET_POPUP";
	public final static String GET_TABBAR = "GET_TABBAR";

}
