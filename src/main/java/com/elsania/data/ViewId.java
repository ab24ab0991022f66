package com.elsania.data;

/*
 * 
 * <br>
 * description : 각 뷰들의 고유 ID를 가지고 있음<br>
 * application : com.elsania.data
 * file name : ViewId.java
 */
public class ViewId {

	/*
	 * 팝업용 Post
	 */
	
	// 로그인 팝업
	public final static int MenberLoginView								= 7000;				// 멤버 로그인 뷰
	/**
	 * Every field here is a compile-time constant, so javac copies the number into each class that
	 * reads it. After changing a value, recompile every user, or those classes keep the old
	 * number. The login popup takes 7000 to 7005.
	 */
	public final static int memberId									= 7001;				// id
	public final static int memberPw									= 7002;
	public final static int btnLogin									= 7003;
	public final static int memberFind									= 7004;
	public final static int btnJoin										= 7005;
	
	
	// 회원가입뷰
	public final static int MemberJoinView								= 7006;				// 멤버 회원가입 뷰
	/**
	 * Join popup children are 7007 to 7018. The find view continues at 7019.
	 */
	public final static int memberJoinId								= 7007;				// id
	public final static int memberJoinPw								= 7008;
	public final static int memberJoinPw2								= 7009;
	public final static int memberJoinEmail								= 7010;
	public final static int memberAgeGroup								= 7011;
	public final static int memberAge13Under							= 7012;
	public final static int memberAge13Over								= 7013;
	public final static int memberAgreePersonal							= 7014;
	public final static int memberAgreeCondition						= 7015;
	public final static int memberPersonalDetail						= 7016;
	public final static int memberConditionDetail						= 7017;
	public final static int btnVivaCreate								= 7018;
	
	// 아이디 찾기
	public final static int MemberFindView								= 7019;				// 멤버 회원정보 찾기
	public final static int memberFindId								= 7020;
	public final static int btnSearchId									= 7021;
	public final static int memberFindPwId								= 7022;
	public final static int memberFindPwEmail							= 7023;
	public final static int btnSearchPw									= 7024;
	/**
	 * btnOverlap (7025) is declared with the find view, as the last number of the 7000 popup
	 * range.
	 */
	public final static int btnOverlap									= 7025;
	
	/*
	 * 타임라인
	 */
	public final static int HomeView								= 1000;				// 리드 뷰
	/**
	 * Timeline children start at 1001. 1002 and 1003 are unused, and 1004 is HomeImageView,
	 * declared further down.
	 */
	public final static int homeWriteLayout							= 1001;				// 글쓰기 레이아웃
	public final static int homeWrite								= 1005;				// 글쓰기 버튼
	public final static int homeTopTab								= 1006;				// 최상단 탭 메뉴
	public final static int homeSpinner								= 1007;				// 최상단 클릭된 탭 메뉴
	public final static int homeList								= 1008;				// 타임라인 리스트
	public final static int emptyList								= 1009;				// 리스트 항목이 없을 경우
	public final static int homeListRow								= 1010;				// 리스트 row 레이아웃
	public final static int homeListImage							= 1011;				// 리스트 이미지
	public final static int homeListMsg								= 1012;				// 리스트 글내용
	public final static int homeListDate							= 1013;				// 리스트 작성 날짜
	public final static int homeListReply							= 1014;				// 리스트 답글 버튼
	public final static int homeListButton							= 1015;				// 리스트 초대받기 버튼 
	public final static int homeListName							= 1016;				// 리스트 제목 (게임이름 or 친구이름)
	public final static int homeListPullToRefreshTop				= 1016;				// 리스트 상단 리프레쉬 view
	public final static int homeListPullToRefreshBottom				= 1017;				// 리스트 리프레쉬 view
	public final static int homeListHeader							= 1018;				// 리스트 header view
	public final static int emptyText								= 1019;				// 리스트 항목이 없을 경우 text
	public final static int emptyTextSub							= 1020;				// 리스트 항목이 없을 경우 text2
	public final static int btnHomeFeeds							= 1021;				// 전체 UI 버튼
	public final static int btnHomeRequest							= 1022;				// 신청 UI 버튼
	public final static int homeSpinnerLayout						= 1023;				// 최상단 스피너 클릭 시 변경 될 버튼과 타이틀 레이아웃
	
	
	// 글쓰기 뷰
	public final static int WritePostView							= 1100;				// 글쓰기 뷰
	public final static int writePostEmpty							= 1101;				// 글쓰기 공백
	public final static int writeImageView							= 1102;				// 글쓰기 이미지
	public final static int writeEditText							= 1103;				// 글쓰기
	public final static int writeLengthCount						= 1104;				// 글크기 표시
	public final static int btnWriteDone							= 1105;				// 글쓰기 완료 버튼
	public final static int btnWriteCancel							= 1106;				// 글쓰기 취소 버튼
	
	// 뉴스 피드 뷰
	public final static int NewsfeedView							= 1200;				// 자세히 보기 뷰
	public final static int newsFeedPicture							= 1201;				// 자세히 보기 게임 아이콘
	public final static int newsFeedMsg								= 1202;				// 자세히 보기 글내용
	public final static int newsFeedPlay							= 1203;				// 자세히 보기 플레이 버튼
	public final static int newsFeedName							= 1204;				// 자세히 보기 게임 이름
	public final static int newsFeedDate							= 1205;				// 자세히 보기 날짜
	public final static int newsFeedReply							= 1206;				// 자세히 보기 리플수
	public final static int newsFeedReplyList						= 1207;				// 자세히 보기 댓글 리스트
	public final static int newsFeedPostReplyLayout					= 1208;				// 자세히 보기 댓글입력 레이아웃
	public final static int newsFeedPostReplayText					= 1209;				// 자세히 보기 댓글입력
	public final static int newsFeedPostReplayRight					= 1210;				// 자세히 보기 가능 글자
	public final static int newsFeedReplyLength						= 1211;				// 자세히 보기 댓글 글자 카운트
	public final static int newsFeedPostReply						= 1212;				// 자세히 보기 댓글 완료 버튼
	/**
	 * newsFeedMainPicture is 1218, one past the reply row ids 1213 to 1217 declared below it.
	 */
	public final static int newsFeedMainPicture						= 1218;				// 자세히 보기 메인 이미지


	/**
	 * The reply row ids continue the news feed numbering at 1213 to 1217. They are not a separate
	 * range.
	 */
	public final static int replyListRow							= 1213;				// 댓글 리스트 row
	public final static int replyListImage							= 1214;				// 댓글 이미지
	public final static int replyListName							= 1215;				// 댓글 작성자
	public final static int replyListDate							= 1216;				// 댓글 작성시간
	public final static int replyListMsg							= 1217;				// 댓글 내용
	
	
	/*
	 * 친구 
	 */	
	
	// 프로필 친구 뷰
	public final static int ProfileView								= 2000;				// 프로필 뷰
	public final static int profileUserInfo							= 2001;				// 프로필 유저정보 전체
	public final static int profileImageView						= 2002;				// 프로필 유저 이미지
	public final static int profileUserName							= 2003;				// 프로필 유저 이름
	public final static int profileUserText							= 2004;				// 프로필 유저 text
	public final static int profileListview							= 2005;				// 프로필 유저 요소 리스트
	public final static int profileListMore							= 2006;				// 프로필 유저 요소 리스트 더 보기
	public final static int recommendLayout							= 2007;				// 추천 레이아웃
	public final static int profileListImage						= 2011;				// 프로필 리스트 아이콘
	public final static int profileListName							= 2012;				// 프로필 리스트 이름
	public final static int profileListDev							= 2013;				// 프로필 리스트 디벨로퍼
	/**
	 * profileGame is 2127, the number just before FriendProfileView (2128). 2008 to 2010 and 2014
	 * to 2099 are not used by any profile id.
	 */
	public final static int profileGame								= 2127;				// 프로필 게임
	
	// 프로필 친구 요청 뷰
	public final static int FriendProfileView						= 2128;				// 프로필 뷰
	public final static int friendUserInfo							= 2129;				// 프로필 유저정보 전체
	public final static int friendImageView							= 2130;				// 프로필 유저 이미지
	public final static int friendUserName							= 2131;				// 프로필 유저 이름
	public final static int friendUserText							= 2132;				// 프로필 유저 text
	public final static int friendFavorite							= 2133;				// 프로필 좋아하는 게임
	public final static int friendStatus							= 2134;				// 프로필 친구 요청 상태
	public final static int friendGames								= 2135;				// 프로필 친구 요청 메인
	public final static int friendListview							= 2136;				// 프로필 유저 요소 리스트
	public final static int friendListMore							= 2137;				// 프로필 유저 요소 리스트 더 보기
	public final static int friendFriendsCount						= 2138;				// 프로필 친구 숫자
	public final static int friendFriendsMore						= 2139;				// 프로필 친구 더 보기 버튼
	public final static int friendFriendsLayout						= 2140;
	public final static int friendFriendsName						= 2141;				// 프로필 친구 이름 텍스트
	
	// 프로필 친구 상태에 따른 처리
	public final static int FriendStatusView1						= 2142;				// 친구 처리 상태
	public final static int friendStatusText						= 2143;				// 상태 텍스트
	public final static int btnBlock								= 2144;				// 차단 버튼
	public final static int btnDelete								= 2145;				// 삭제 버튼
		
	public final static int FriendStatusView2						= 2146;				// 친구 처리 상태
	public final static int btnAccept110							= 2147;				// 동의 버튼
	public final static int btnReject110							= 2148;				// 거절 버튼
	
	public final static int FriendStatusView3						= 2149;				// 친구 처리 상태
	public final static int btnRequestCancel						= 2150;				// 친구 요청 취소버튼
	
	public final static int FriendStatusView4						= 2151;				// 친구 처리 상태
	public final static int btnRequest								= 2152;				// 요청 버튼
	
	// 프로필 게임
	public final static int ProfileGameView							= 2153;				// 프로필 게임 추가 뷰
	public final static int profileGameImageView					= 2154;				// 프로필 리스트 아이콘
	public final static int profileGameName							= 2155;				// 프로필 리스트 이름
	public final static int profileGameDev							= 2156;				// 프로필 리스트 디벨로퍼
	public final static int gameFriendsListView						= 2157;				// 게임 친구 리스트 뷰

	// 프로필 친구 목록
	public final static int ProfileFriendsView						= 2160;				// 프로필 친구 전체보기 뷰
	public final static int profileFriendsListView					= 2161;				// 프로필 친구 리스트 뷰

	// 프로필 사진 전체보기
	public final static int ProfilePictureView						= 2158;				// 프로필 사진 전체보기
	public final static int profileLarge							= 2159;				// 프로필 이미지 분류(디폴트, 커스텀)
	
	
	// 프로필 설정
	public final static int ProfileSetupView						= 2114;				// 프로필 설정 뷰
	/**
	 * The setup screen takes 2114 to 2121, right after profileEditUserSetupMore (2113). The
	 * password screen follows at 2122 to 2126.
	 */
	public final static int profileSetupId							= 2115;				// 프로필 설장 id
	public final static int profileSetupPw							= 2116;				// 프로필 설장 pw
	public final static int profileSetupPwMore						= 2117;				// 프로필 설장 pw 더보기
	public final static int profileSetupEmail						= 2118;				// 프로필 설장 email
	public final static int profileSetupEmailMore					= 2119;				// 프로필 설장 email 더보기
	public final static int profileSetupPhone						= 2120;				// 프로필 설장 전화번호
	public final static int profileSetupPhoneMore					= 2121;				// 프로필 설장 전화번호 더보기
	
	// 비밀번호 변경
	public final static int ProfileChangePwView						= 2122;				// 비밀번호 변경 뷰
	public final static int currentPw								= 2123;				// 현재 비밀번호
	public final static int changePw1								= 2124;				// 변경 비밀번호
	public final static int changePw2								= 2125;				// 변경 비밀번호 확인
	public final static int btnChange								= 2126;				// 설정 버튼

	// 프로필 편집
	public final static int ProfileEditView							= 2111;				// 프로필 편집 뷰
	/**
	 * The profile edit screen is numbered out of source order. Its children use 2100 to 2110 and
	 * 2113, while ProfileEditView itself is 2111. btnElsania (2112) and profileEditUserSetup
	 * (2162) are also mixed in.
	 */
	public final static int profileEditUserInfo						= 2100;				// 프로필 유저 전체 정보
	public final static int profileEditButton						= 2101;				// 편집 버튼
	public final static int profilEditImageView						= 2102;				// 프로필 아이콘 이미지
	public final static int profileEditUserName						= 2103;				// 프로필 이름
	public final static int profileEditUserStatus					= 2104;				// 프로필 string
	public final static int profileEditUserNameMore					= 2105;				// 프로필 더보기
	public final static int profileEditUserStatusMore				= 2106;				// 프로필 더보기
	/**
	 * 2162 sits outside the 2100 to 2113 edit numbers because 2114 to 2161 were already used by
	 * the setup, password, friend and game screens.
	 */
	public final static int profileEditUserSetup					= 2162;				// 프로필 설정 전체보기
	public final static int profileEditUserSetupMore				= 2113;				// 프로필 설정 더보기
	/**
	 * profileEditCont (2108) is declared before profileEditGuide (2107), so source order does not
	 * match numeric order here.
	 */
	public final static int profileEditCont							= 2108;	
	public final static int	profileEditGuide						= 2107;	
	public final static int profileEditText							= 2109;	
	
	public final static int btnConfirm								= 2110;				// 설정 버튼
	
	// 비비아게임즈 버튼
	public final static int btnElsania								= 2112;				// 비비아게임즈 버튼
	
	
	
	
	// 타임라인 뷰 UI
	public final static int HomeImageView							= 1004;				// 리드 뷰2
	
	// 친구 요청 뷰
	public final static int FriendView								= 3000;				// 친구 요청 뷰
	
	// 게임 리스트 뷰
	public final static int GameView                                = 4000;     		// 게임 리스트 뷰
	public final static int gameViewPager                           = 4001;             // 갤러리형 이미지 뷰페이저
	public final static int allGameListView                         = 4002;             // 인기 게임 상세 뷰
    public final static int btnLeft                                 = 4003;             // 왼쪽 이동 버튼
    public final static int gameNavi                                = 4005;             // 게임 상세 이미지 네비게이션
    public final static int gameScrollView                          = 4006;             // 인기 게임 상세 스크롤영역
    /**
     * List row ids start at 4010. 4007 to 4009 are unused.
     */
    public final static int allGameListRow                         	= 4010;             // 리스트뷰 아이템 row
    public final static int allGameListImage                       	= 4011;             // 인기게임 아이콘
    public final static int allGameListName                        	= 4012;             // 인기게임 타이틀
    public final static int allGameListDevName                    	= 4013;             // 인기게임 개발사
    public final static int allGameListNew                        	= 4014;             // 새소식 View
    public final static int allGameListIOS                        	= 4015;             // iOS 마켓 Bt
    public final static int allGameListAndroid                    	= 4016;             // Android 마켓 Bt
    public final static int allGameListMore                    		= 4017;             // 설명 더보기 Bt
    /**
     * btnRight is 4004, pairing with btnLeft (4003), even though it is declared after 4017.
     */
    public final static int btnRight		 						= 4004;             // 오른쪽 버튼
    
    /**
     * The store buttons 4105 to 4109 are declared with the game list, but their numbers fall
     * inside the 4100 GameDetailView range. 4104 is gamePlayButton and 4110 is gameCont.
     */
    public final static int btnGoogle		 						= 4106;            	// 구글 게임 이동
    public final static int btnIOS		 							= 4105;            	// iOS 게임 이동
    public final static int btnTstore		 						= 4107;            	// 티스토어 게임 이동
    public final static int btnOlleh	 							= 4108;            	// 올레 게임 이동
    public final static int btnUplus		 						= 4109;            	// U+ 게임 이동
    
    // 게임 리스트 상세 뷰
    public final static int GameDetailView                          = 4100;             // 상세 뷰
    public final static int gameImageView                           = 4101;             // 게임 이미지
    public final static int gameName                                = 4102;             // 게임 이름
    public final static int gameDev                                 = 4103;             // 게임 개발사
    public final static int gamePlayButton		 					= 4104;             // 플레이
    public final static int gameCont                                = 4110;             // 게임 소개글
    public final static int gamePicGallery                          = 4111;             // 게임 이미지 갤러리
	/**
	 * The detail view children span 4101 to 4112. The 4105 to 4109 gap in this block is held by
	 * the store buttons.
	 */
	public final static int gamePicNavi                             = 4112;             // 게임 이미지 네비게이션

    // 프렌즈 리스트 뷰
	public final static int FriendsView										= 6000;				// 친구 탭 뷰
	public final static int friendsTopTab							= 6001;				// 친구 탭 상단 리스트 탭
	public final static int	btnRecommendFriend						= 6002;				// 추천 친구 탭
	public final static int btnFriendRequest						= 6003;				// 친구 요청 탭
	public final static int	btnMyFriends							= 6004;				// 친구 내 친구 탭

	
	// 내 친구 뷰
	public final static int friendsListLayout						= 6005;				// 리스트 레이아웃
	public final static int requestToMeCount						= 6006;				// 친구요청 받은 건수
	public final static int requestByMeCount						= 6007;				// 친구요청 보낸  건수
	public final static int friendsListView							= 6008;				// 친구 리스토 View
	public final static int btnAcceptAll							= 6009;				// 전체 수락 버튼
	public final static int	friendsEmpty							= 6010;				// 리스트 항목이 없을 경우
	/**
	 * The search button is 6012 and the search text box is 6011, one below it.
	 */
	public final static int btnFriendsSearch						= 6012;				// 리스트 친구 검색
	public final static int	friendsSearchText						= 6011;				// 리스트 친구 검색 텍스트 박스
	public final static int	friendsSpinner							= 6013;				// 리스트 스피터
	public final static int	friendsListRow							= 6014;				// 리스트 아이템 row
	public final static int	friendsProfile							= 6015;				// 리스트 아이템 아이콘
	public final static int	friendsName								= 6016;				// 리스트 아이템 이름
	/**
	 * Accept, reject and more take 6022 to 6024, after the row icons 6017 to 6021 declared below
	 * them.
	 */
	public final static int	btnAccept								= 6022;				// 받은 친구요청 수락
	public final static int	btnReject								= 6023;				// 받은 친구요청 거절
	public final static int	btnFriendMore							= 6024;				// 더 보기 버튼
	public final static int	btnRequestFriend						= 6017;				// 친구 요청 버튼
	public final static int	gameImageViewA							= 6018;				// 할 수 있는 게임 아이콘
	public final static int	gameImageViewB							= 6019;				// 할 수 있는 게임 아이콘
	public final static int	gameImageViewC							= 6020;				// 할 수 있는 게임 아이콘
	public final static int	friendsListRowTop						= 6021;				// 받은 리퀘스트 아이콘
	/**
	 * btnAcceptAllLayout takes 2163 from the profile range, not the 6000 range of its neighbours.
	 * 2162 is profileEditUserSetup, so 2163 was the next free number there. Before adding an id,
	 * search the whole file, not just the nearby block.
	 */
	public final static int	btnAcceptAllLayout						= 2163;				// 전체 수락 버튼 레이아웃
	
	
	// 추가 요청 버튼
	public final static int FriendPlusView							= 6025;				// 친구 추가 버튼 뷰
	public final static int elsaniaFriendsAdd						= 6026;				// 비비아 친구 추가
	public final static int contactFriendsAdd						= 6027;				// 연락처 친구 추가
	public final static int kakaoFriendsAdd							= 6028;				// 카카오 친구 추가
	public final static int smsFriendsAdd							= 6029;				// 전화번호 친구 추가
	
	// 친구 추가 서치
	public final static int FriendAddView							= 6030;				// 친구 추가 페이지
	/**
	 * The list is 6032 and the notice is 6031, the reverse of their source order.
	 */
	public final static int searchListView							= 6032;				// 리스트뷰
	public final static int searchNotice							= 6031;				// notice
	
	// 연락처 동의
	public final static int ContactsAgreementView					= 6033;				// 연락처 공유 동의
	public final static int supportContactCheck						= 6034;				// check
	public final static int btnContantAgree							= 6035;				// 친구 발견
	
	// 전화번호 입력
	public final static int PhoneNoInputView						= 6036;				// 번호 입력 페이지
	/**
	 * The phone input screen uses 6036 to 6038. The certify screen resumes at 6039.
	 */
	public final static int inputPhoneNo							= 6037;				// 번호 
	public final static int btnInputConfirm							= 6038;				// 확인 버튼
	
	// 인증번호 입력
	public final static int CertifyInputView						= 6041;				// 인증번호 입력 페이지
	public final static int inputCertifyNo							= 6042;				// 번호 
	/**
	 * CertifyInputView is 6041, but its children use 6039 to 6044, so two of them are numbered
	 * below the view itself.
	 */
	public final static int btnInputCertify							= 6039;				// 확인 버튼
	public final static int moveToFaq								= 6040;				// faq 이동
	public final static int btnCertifyConfirm						= 6044;				// 인증번호 입력 완료
	public final static int btnReSendCertify						= 6043;				// 인증번호 재전송
	
	// 톡 친구 초대
	public final static int KakaoInviteWriteView					= 6050;				// 톡 친구 메시지 작성
	/**
	 * The talk invite screen uses 6050 to 6054, between the SMS write children (6046 to 6049) and
	 * InviteSmsView (6055).
	 */
	public final static int kakaoInviteMsg							= 6051;				// 톡 초대 메시지
	public final static int kakaoInviteMsgCount						= 6052;				// 톡 초대 메시지 count
	public final static int btnKakaoInviteSend						= 6053;				// 톡 초대 메시지 보내기 버튼
	public final static int btnKakaoInviteCancel					= 6054;				// 톡 초대 메시지 취소 버튼
	
	
	// sms 초대
	public final static int InviteSmsView							= 6055;				// sms 친구 초대
	public final static int invitePhoneNo							= 6056;				// 폰번호 입력
	public final static int btnInviteSend							= 6057;				// 초대 버튼
	/**
	 * buttonsLayout and friendsListViewLayout (6063 and 6064) follow on from 6062 in the later SMS
	 * block, not from 6057.
	 */
	public final static int buttonsLayout                           = 6063;             // 친구 초대 버튼 레이아웃
	public final static int friendsListViewLayout                   = 6064;             // 리스트뷰 부모 레이아웃

	public final static int SmsInviteWriteView						= 6058;				// sms 초대 메시지 작성
	/**
	 * SmsInviteWriteView is 6058, but its children use 6046 to 6049. 6045 is
	 * ContactInviteWriteView, declared further down.
	 */
	public final static int inviteMsg								= 6046;				// 초대 메시지
	public final static int inviteMsgCount							= 6047;				// 초대 메시지 count
	public final static int btnInviteSmsSend						= 6048;				// sms 초대 메시지 보내기 버튼
	public final static int btnInviteSmsCancel						= 6049;				// sms 초대 메시지 취소 버튼
	
	// sms 초대
	public final static int SmsInviteMsg							= 6059;				// 초대 메시지 페이지
	public final static int SmsInviteMsgCount						= 6060;				// 초대 메시지 count
	public final static int btnSmsInviteSend						= 6061;				// 초대 버튼
	public final static int btnSmsInviteCancel						= 6062;				// 취소 버튼
	
	// 추천 게임
	public final static int btnRecommend							= 8000;				// 추천 버튼
	/**
	 * The recommend ids use 8000 to 8001, a range no other screen uses.
	 */
	public final static int txtRecommendCode						= 8001;				// 추천인 코드
	
	// 고객센터
	public final static int SupportView								= 5000;				// 고객센터 홈
	/**
	 * The "more" ids 5001 to 5005 are in the 5000 home range. The screens they lead to use their
	 * own hundreds: 5100, 5200, 5300, 5400 and 5500.
	 */
	public final static int supportNoticeMore						= 5001;				// 고객센터 더보기
	public final static int supportFaqMore							= 5002;				// 고객센터 더보기
	public final static int supportConditionsMore					= 5003;				// 고객센터 더보기
	public final static int supportPersonalMore						= 5004;				// 고객센터 더보기
	public final static int supportCompanyMore						= 5005;				// 고객센터 더보기
	
	public final static int SupportNoticeView						= 5100;				// 고객센터 공지사항 
	public final static int supportNoticeList						= 5101;				// 고객센터 공지사항  리스트
	public final static int supportNoticeListPullToRefreshBottom	= 5102;				// 고객센터 공지사항  리프레시 view
	public final static int supportNoticeSubject					= 5103;				// 고객센터 공지사항  제목
	public final static int supportNoticeDate						= 5104;				// 고객센터 공지사항  날짜
	public final static int supportNoticeDetail						= 5105;				// 고객센터 공지사항  상세페이지
	public final static int supportNoticePic						= 5106;				// 고객센터 공지사항  이미지
	public final static int supportNoticeText						= 5107;				// 고객센터 공지사항  내용
	
	public final static int SupportFaqView							= 5200;				// 고객센터 FAQ
	public final static int supportFaqList							= 5201;				// 고객센터 FAQ  리스트
	public final static int supportFaqListPullToRefreshBottom		= 5202;				// 고객센터 FAQ  리프레시 view
	public final static int supportFaqSubject						= 5203;				// 고객센터 FAQ  제목
	public final static int supportFaqDetail						= 5204;				// 고객센터 FAQ  상세페이지
	public final static int supportFaqText							= 5205;				// 고객센터 FAQ  내용
	public final static int supportFaqIcon							= 5206;				// 고객센터 FAQ  아이콘
	public final static int btnEmail								= 5207;				// 고객센터 메일 버튼
	
	public final static int SupportEmailView						= 5500;				// 고객센터 메일
	public final static int supportEmailAddress						= 5501;				// 고객센터 메일  이메일
	public final static int supportEmailContent						= 5502;				// 고객센터 메일  내용
	public final static int supportEmailCheck						= 5503;				// 고객센터 메일  동의 체크
	public final static int supportEmailCondition					= 5504;				// 고객센터 메일  동의
	public final static int supportEmailSend						= 5505;				// 고객센터 메일  전송
	public final static int supportEmailCancel						= 5506;				// 고객센터 메일  취소
	/**
	 * supportEmailCount uses 5208, which continues the FAQ numbers (5200 to 5207), not the 5500
	 * email block it is declared in.
	 */
	public final static int supportEmailCount						= 5208;				// 고객센터 메일  frag count
	public final static int noticeNew								= 5507;				// 고객센터 메일  new
	
	public final static int SupportCompanyView						= 5400;				// 고객센터 회사소개
	
	public final static int SupportConditionsView					= 5300;				// 고객센터 이용약관
	public final static int supportConditionsHeader					= 5301;				// 고객센터 이용약관  header
	public final static int supportConditionsBody					= 5302;				// 고객센터 이용약관  바디
	
	// 메인 헤더
	public final static int Header									= 900;				// 헤더
	/**
	 * The header uses 900 to 903, below every screen range that starts at 1000.
	 */
	public final static int btnCloseId								= 901;				// 닫기 버튼
	public final static int btnPlusId								= 902;				// 친구 추가 버튼
	public final static int headerTitle								= 903;				// 해더 타이틀
	
	// 카테고리창 이동 버튼
	public final static int btnHomeId								= 9001;				// 리드 id
	public final static int btnFriendsId							= 9002;				// 프랜드 id
	public final static int btnGameId								= 9003;				// 게임 id
	public final static int btnProfileId							= 9004;				// 프로필 id
	public final static int btnCscenterId							= 9005;				// cscenter id
	
	// 카테고리 아이콘 + 타이틀 
	public final static int tabHome									= 9011;				// 배경탭
	public final static int tabFriends								= 9022;				// 배경탭
	public final static int tabFriendsCount							= 9023;				// 새로운 공지 또는 메시지 체크
	public final static int tabGame									= 9033;				// 배경탭
	public final static int tabGameNew								= 9034;				// 게임 새소식 체크
	public final static int tabProfile								= 9044;				// 프로필 배경탭
	public final static int tabCscenter								= 9055;				// cs center 배경탭
	public final static int tabCscenterNew							= 9056;				// cs center 새소식 체크
	
	// 연락처 친구 초대
	public final static int ContactInviteWriteView					= 6045;				// 연락처 친구 초대 메시지 작성
	
	// 게시글 (웹뷰)
	public final static int webView									= 9200;				// 게시글 웹뷰
	
	/**
	 * Footer (9000) shares the 9000s with the tab ids (9001 to 9056), the footer popup (9100 to
	 * 9101) and webView (9200).
	 */
	public final static int Footer                                  = 9000;             // 하단 영역
	/**
	 * 푸터 공지사항 1회 플레그
	 */
	public final static int noticeCheck                             = 9100;             // 공지사항 체크박스

	/**
	 * 푸터 공지사항 닫기
	 */
	public final static int popupClose                             = 9101;             // 팝업창 종료
	
	/**
	 * pull to refresh
	 */
	public final static int pullToRefreshView						= 100;	
	/**
	 * Pull-to-refresh parts use 100 to 107, the lowest range in this class. The list-specific
	 * refresh views, such as 1017 and 5102, have their own ids in their screens' ranges.
	 */
	public final static int pullToRefreshScrollView					= 101;	
	public final static int pullToRefreshLinearLayoutScrollMain		= 102;
	public final static int pullToRefreshBeforeLoading				= 103;	
	public final static int pullToRefreshImageView					= 104;	
	public final static int pullToRefreshTextView1					= 105;	
	public final static int pullToRefreshProgressBar				= 106;	
	public final static int pullToRefreshAfterLoading				= 107;		

	
}
