/*
 * Keys naming the kinds of data request the app handles: login and account actions, games, friends
 * and invitations, feeds and replies, coupons, notices, popups and board widgets. Each value is
 * spelled exactly like its constant name, except NULL_DATA. The values are plain strings, so a key
 * read back from elsewhere must be compared with equals rather than ==, since only compile-time
 * constants share one instance. Several keys are prefixes or tails of others, so only whole-string
 * equality tells them apart.
 */
package com.elsania.VivaMainBoard.type;

public class DataType {
	
	public static final String LOGIN                              = "LOGIN";
	
	public static final String CONDITIONS                         = "CONDITIONS";
	
	public static final String FIND_ID                            = "FIND_ID";
	
	public static final String FIND_PW                            = "FIND_PW";
	
	/**
	 * CHANEGE_PW below is a prefix of this value, so a startsWith test on CHANEGE_PW would also
	 * match this key. Renaming the constant leaves the string itself unchanged.
	 */
	public static final String CHANEGE_PW_BY_SDK                  = "CHANEGE_PW_BY_SDK";
	
	public static final String POST_FEED                          = "POST_FEED";
	
	public static final String DELETE_FEED                        = "DELETE_FEED";
	
	public static final String GAME_LIST                          = "GAME_LIST";
		
	public static final String GAME_INFO                          = "GAME_INFO";
		
	public static final String USER_INFO                          = "USER_INFO";
		
	public static final String DELETE_PROFILE                     = "DELETE_PROFILE";
	
	public static final String REGIST_DEVICE                      = "REGIST_DEVICE";
	
	public static final String MY_INFO                            = "MY_INFO";
	
	public static final String UNREGIST_DEVICE                    = "UNREGIST_DEVICE";
	
	public static final String FAQ_LIST                           = "FAQ_LIST";
		
	public static final String CHANEGE_PW                         = "CHANEGE_PW";
			
	public static final String NEWS_LIST                          = "NEWS_LIST";
		
	public static final String CHECK_ID                           = "CHECK_ID";
		
	public static final String UPDATE_PROFILE                     = "UPDATE_PROFILE";
		
	public static final String GAME_USERS                         = "GAME_USERS";
	
	public static final String USER_FRIENDS_COUNT                 = "USER_FRIENDS_COUNT";
	
	public static final String SEARCH_FRIENDS_TOP_VIEW            = "SEARCH_FRIENDS_TOP_VIEW";
	
	public static final String SEARCH_FRIENDS                     = "SEARCH_FRIENDS";
	
	/**
	 * Six count keys here and below pair with a list key for the same set: suggested, all, blocked
	 * and interest friends, and invitations by and to me. USER_FRIENDS_COUNT and FRIENDS_COUNT
	 * have no list partner.
	 */
	public static final String SUGGEST_FRIENDS_COUNT              = "SUGGEST_FRIENDS_COUNT";
	
	public static final String SUGGEST_FRIENDS_LIST               = "SUGGEST_FRIENDS_LIST";
	
	public static final String ALL_FRIENDS_COUNT                  = "ALL_FRIENDS_COUNT";
	
	public static final String ALL_FRIENDS_LIST                   = "ALL_FRIENDS_LIST";
	
		public static final String EVENT_LIST                         = "EVENT_LIST";
		
		public static final String INVITATIONS_BY_ME_COUNT            = "INVITATIONS_BY_ME_COUNT";
		
		public static final String INVITATIONS_BY_ME                  = "INVITATIONS_BY_ME";
		
		/**
		 * CANCEL_FRIEND_REQUEST through SEND_FRIEND_REQUEST are each a separate key;
		 * ACCEPT_ALL_REQUEST has its own value apart from ACCEPT_FRIEND.
		 */
		public static final String CANCEL_FRIEND_REQUEST              = "CANCEL_FRIEND_REQUEST";
		
		public static final String ACCEPT_FRIEND                      = "ACCEPT_FRIEND";
		
		public static final String REJECT_FRIEND                      = "REJECT_FRIEND";
		
		public static final String BLOCK_FRIEND                       = "BLOCK_FRIEND";
		
		public static final String UNBLOCK_FRIEND                     = "UNBLOCK_FRIEND";
		
		public static final String FRIEND_INFO                        = "FRIEND_INFO";
		
		public static final String ACCEPT_ALL_REQUEST                 = "ACCEPT_ALL_REQUEST";
		
		public static final String SEND_FRIEND_REQUEST                = "SEND_FRIEND_REQUEST";
		
		public static final String BLOCK_FRIENDS_COUNT                = "BLOCK_FRIENDS_COUNT";
		
		public static final String BLOCK_FRIENDS_LIST                 = "BLOCK_FRIENDS_LIST";
		
		public static final String INVITATIONS_TO_ME_COUNT            = "INVITATIONS_TO_ME_COUNT";
	
		public static final String INVITATIONS_TO_ME                  = "INVITATIONS_TO_ME";
		
		public static final String SEND_SMS                           = "SEND_SMS";
		
		public static final String SEND_EMAIL                         = "SEND_EMAIL";
		
		public static final String ALLOW_CONCERN                      = "ALLOW_CONCERN";
		
		public static final String DENY_CONCERN                       = "DENY_CONCERN";
		
		public static final String INTEREST_FRIENDS_COUNT             = "INTEREST_FRIENDS_COUNT";
		
		public static final String INTEREST_FRIENDS_LIST              = "INTEREST_FRIENDS_LIST";
		
		public static final String REQUEST_LIST                       = "REQUEST_LIST";
				
		public static final String SET_COUPON                         = "SET_COUPON";
		
		public static final String GET_COUPON                         = "GET_COUPON";
		
		/**
		 * FEEDS_LIST is the tail of INTEREST_FEEDS_LIST, so an endsWith or contains test would
		 * match both keys.
		 */
		public static final String FEEDS_LIST                         = "FEEDS_LIST";
		
		public static final String INTEREST_FEEDS_LIST                = "INTEREST_FEEDS_LIST";
		
		public static final String POST_REPLY                         = "POST_REPLY";
		
		public static final String DELETE_REPLY                       = "DELETE_REPLY";
		
		public static final String REPLY_LIST                         = "REPLY_LIST";
		
		public static final String UPLOAD_PROFILE                     = "UPLOAD_PROFILE";
		
		/**
		 * The only constant whose value differs from its name: the string is "NULL", not
		 * "NULL_DATA".
		 */
		public static final String NULL_DATA                          = "NULL";
		
		/**
		 * Not the same as DataResultType.ERROR, which is "99"; the two share a name but never
		 * compare equal.
		 */
		public static final String ERROR                              = "ERROR";
		
		public static final String GET_WIDGET_LIST_IN_MAINBOARD       = "GET_WIDGET_LIST_IN_MAINBOARD";
		
		public static final String GET_NOTICE_IN_MAINBOARD            = "GET_NOTICE_IN_MAINBOARD";
		
		public static final String GET_POPUP_IN_ENDINGBOARD           = "GET_POPUP_IN_ENDINGBOARD";
		
		public static final String NOTICE_LIST                        = "NOTICE_LIST";
		
		/**
		 * FRIENDS_COUNT is the tail of USER_, ALL_, SUGGEST_, BLOCK_ and INTEREST_FRIENDS_COUNT,
		 * so these keys must be compared whole with equals.
		 */
		public static final String FRIENDS_COUNT                      = "FRIENDS_COUNT";
		
		public static final String GET_RESTRICTED					  = "GET_RESTRICTED";
		
		public static final String MAKE_COMBINE						  = "MAKE_COMBINE";
		
		public static final String SEND_COMBINE						  = "SEND_COMBINE";
		
		public static final String SEND_UNCOMBINE					  = "SEND_UNCOMBINE";
		
		/**
		 * "GAME_LIST" is contained in both ALL_GAME_LIST and FRIEND_GAME_LIST; a contains test
		 * would treat all three alike.
		 */
		public static final String ALL_GAME_LIST					  = "ALL_GAME_LIST";
		
		public static final String FRIEND_GAME_LIST					  = "FRIEND_GAME_LIST";
		
		/**
		 * GET_POPUP is a prefix of GET_POPUP_IN_ENDINGBOARD, so only an exact equals distinguishes
		 * the two keys.
		 */
		public static final String GET_POPUP						  = "GET_POPUP";
														
}
