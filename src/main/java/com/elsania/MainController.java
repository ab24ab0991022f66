/*
 * Builds app screens on request: a string key selects a raw XML layout,
 * LayoutParser.LayoutParserAsDOM turns it into a View, and a matching delegate is created with
 * this controller and that view, then registered on it before the view goes to RegistController.
 * The controller also holds session values that delegates reach through the controller they
 * receive: the logged-in UserData, a recommend flag, a serial and a gname, which stay null or
 * false until their setters run. requestRootView calls clearHistory and then builds the home
 * screen, while requestViewByKey builds any listed screen by key and returns null for a null or
 * unlisted key.
 */
package com.elsania;

import android.app.Activity;
import android.view.View;

import com.elsania.data.UserData;
import com.elsania.delegate.Friend200Delegate;
import com.elsania.delegate.FriendAddContact227Delegate;
import com.elsania.delegate.FriendAddContact230Delegate;
import com.elsania.delegate.FriendAddDelegate;
import com.elsania.delegate.FriendAddKakaoInviteWriteDelegate;
import com.elsania.delegate.FriendAddSMS238Delegate;
import com.elsania.delegate.FriendAddViva221Delegate;
import com.elsania.delegate.FriendContactAgreement225Delegate;
import com.elsania.delegate.FriendSmsInviteWrite240Delegate;
import com.elsania.delegate.Game300Delegate;
import com.elsania.delegate.GameDetail301Delegate;
import com.elsania.delegate.Home100Delegate;
import com.elsania.delegate.HomeNewFeed114Delegate;
import com.elsania.delegate.HomeNewFeed121Delegate;
import com.elsania.delegate.HomeWriteDelegate;
import com.elsania.delegate.Member600Delegate;
import com.elsania.delegate.Member601Delegate;
import com.elsania.delegate.MemberSearch612Delegate;
import com.elsania.delegate.Popup803Delegate;
import com.elsania.delegate.Profile400Delegate;
import com.elsania.delegate.ProfileEdit402Delegate;
import com.elsania.delegate.ProfileEdit404Delegate;
import com.elsania.delegate.ProfileEdit406Delegate;
import com.elsania.delegate.ProfileEditPw410Delegate;
import com.elsania.delegate.ProfileFriend421Delegate;
import com.elsania.delegate.ProfileFriends429Delegate;
import com.elsania.delegate.ProfileGame428Delegate;
import com.elsania.delegate.ProfilePicture430Delegate;
import com.elsania.delegate.RecommendCouponDelegate;
import com.elsania.delegate.Support500Delegate;
import com.elsania.delegate.SupportCompany513Delegate;
import com.elsania.delegate.SupportConditions512Delegate;
import com.elsania.delegate.SupportEmail506Delegate;
import com.elsania.delegate.SupportFaq504Delegate;
import com.elsania.delegate.SupportNotice501Delegate;
import com.elsania.delegate.WebViewDelegate;
import com.elsania.layout.parser.LayoutParser;
import com.elsania.subview.ViewController;
import com.elsania.util.Trace;

import java.io.IOException;
import java.io.InputStream;

/**
 * Each getter returns exactly the reference or value its setter last stored, with no checks, so a
 * change made through one delegate is seen by every other delegate holding this controller.
 */
public class MainController extends ViewController {

	/* 현재 로그인 된 사용자 */
	private UserData mCurrentUserData		= null;
	/**
	 * Starts false and changes only through setRecommend.
	 */
	private boolean recommend = false;
	/**
	 * serial and gname start null and change only through their setters, so callers must expect
	 * null before the first set.
	 */
	private String serial;
	private String gname;
	
	/**
	 * getContext(), inherited from ViewController, supplies the context for every layout parse
	 * below.
	 */
	public MainController(Activity context) {
		super(context);
	}
	
	@Override
	public boolean IsExistsUserData() {
		
		// True once setUserData has stored a non-null value; a later setUserData(null) makes it
		// false again.
		return mCurrentUserData != null ? true : false;
	}

	@Override
	public void setUserData(UserData data) {
		mCurrentUserData = data;
	}
	
	@Override
	public UserData getUserData() {
		return mCurrentUserData;
	}
	
	@Override
	public void setRecommend(boolean value) {
		recommend = value;
	}
	
	@Override
	public boolean isRecommend() {
		return recommend;
	}
	
	@Override
	public String getSerial() {
		return serial;
	}
	
	@Override
	public void setSerial(String value) {
		this.serial = value;
	}
	
	public String getGname() {
		return gname;
	}
	
	public void setGname(String value) {
		this.gname = value;
	}
	
	/**
	 * Nothing is cached here: two calls with the same key produce two separate views, each with
	 * its own new delegate.
	 */
	@Override
	protected View requestViewByKey(String key) {

		// Logged at error level on every request; a null key appears as "Load View :: null"
		// because string concatenation turns null into that text.
		Trace.Error("Load View :: " + key);

		View view = null;

		// A null key returns null before any stream is opened, so neither the finally block nor
		// RegistController runs.
		if (key == null) {
			return view;
		}

		// Declared outside the try so the finally block can close whichever stream a branch
		// opened; it stays null for an unknown key.
		InputStream is = null;
		
		try {
			// Keys are compared with equals in order and the first match wins; a key that matches
			// no branch leaves view null, so the method returns null. The five tab screens
			// (HOME_100, FRIEND_200, GAME_300, PROFILE_400, SUPPORT_500) are tagged ROOT, and the
			// rest are tagged TOP, except the 402 and 406 profile-edit screens, which get no tag.
			if (key.equals("HOME_100_VIEW")) {	// Main View
				
				is = getClass().getResourceAsStream("/res/raw/home_100.xml");
				// The layout is read through the class loader path /res/raw/..., not through
				// Android resource IDs. If parsing throws, the exception leaves this method
				// through the finally block, which still closes the stream.
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				// The tag is set before RegistDelegate and RegistController, so both see the view
				// already tagged.
				view.setTag("ROOT");
				RegistDelegate(view, new Home100Delegate( this, view) );
			
			} else if (key.equals("FRIEND_200_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/friends_200.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("ROOT");
				RegistDelegate(view, new Friend200Delegate( this, view) );
				
			} else if (key.equals("GAME_300_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/game_300.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("ROOT");
				RegistDelegate(view, new Game300Delegate( this, view) );
				
			} else if (key.equals("PROFILE_400_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/profile_400.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("ROOT");
				RegistDelegate(view, new Profile400Delegate( this, view) );
				
			} else if (key.equals("SUPPORT_500_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/support_500.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("ROOT");
				RegistDelegate(view, new Support500Delegate( this, view) );
				
			}  else if (key.equals("RECOMMEND_COUPON_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/recommend_coupon.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				// From here on, secondary screens use TOP. The branches differ only in key, file
				// path and delegate class, so a new screen needs all three added together.
				view.setTag("TOP");
				RegistDelegate(view, new RecommendCouponDelegate( this, view) );
				
			}  else if (key.equals("HOME_NEWFEED_121")) {
				
				is = getClass().getResourceAsStream("/res/raw/home_newsfeed_121.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new HomeNewFeed121Delegate( this, view) );
				
			} else if (key.equals("HOME_NEWFEED_114")) {
				
				is = getClass().getResourceAsStream("/res/raw/home_newsfeed_114.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new HomeNewFeed114Delegate( this, view) );
				
			} else if (key.equals("HOME_WRITE")) {
				
				is = getClass().getResourceAsStream("/res/raw/home_write_110.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new HomeWriteDelegate( this, view) );
				
			} else if (key.equals("FRIEND_ADD")) {
				
				is = getClass().getResourceAsStream("/res/raw/friends_add_220.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new FriendAddDelegate( this, view) );
				
			} else if (key.equals("FRIEND_ADD_VIVA")) {
				
				is = getClass().getResourceAsStream("/res/raw/friends_add_viva_221.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new FriendAddViva221Delegate( this, view) );
				
			} else if (key.equals("FRIEND_ADD_AGREE")) {
				
				is = getClass().getResourceAsStream("/res/raw/friends_add_contact_225.xml");
				// Key names and file names do not always match: FRIEND_ADD_AGREE loads
				// friends_add_contact_225.xml with FriendContactAgreement225Delegate, and
				// FRIEND_ADD_KAKAO loads friends_kakao_invite_write_237.xml. The path string is
				// therefore the only link between a key and its layout.
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new FriendContactAgreement225Delegate( this, view) );
				
			} else if (key.equals("FRIEND_ADD_KAKAO")) {
				
				is = getClass().getResourceAsStream("/res/raw/friends_kakao_invite_write_237.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new FriendAddKakaoInviteWriteDelegate( this, view) );
				
			} else if (key.equals("FRIEND_ADD_SMS")) {
				
				is = getClass().getResourceAsStream("/res/raw/friends_add_sms_238.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new FriendAddSMS238Delegate( this, view) );
				
			} else if (key.equals("PROFILE_FRIEND_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/profile_friend_421.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new ProfileFriend421Delegate( this, view) );
				
			} else if (key.equals("GAME_DETAIL_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/game_detail_301.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new GameDetail301Delegate( this, view) );
				
			} else if (key.equals("PROFILE_EDIT_402_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/profile_edit_402.xml");
				// Unlike its neighbours, this view gets no setTag call, so its tag is whatever the
				// parsed layout carries.
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				RegistDelegate(view, new ProfileEdit402Delegate( this, view) );
				
			} else if (key.equals("PROFILE_EDIT_404_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/profile_edit_404.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new ProfileEdit404Delegate( this, view) );
				
			} else if (key.equals("PROFILE_EDIT_406_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/profile_edit_406.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				// Also left without a setTag call, like the 402 screen.
				RegistDelegate(view, new ProfileEdit406Delegate( this, view) );
				
			} else if (key.equals("MEMBER_600_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/member_600.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new Member600Delegate( this, view) );
				
			} else if (key.equals("MEMBER_JOIN_601_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/member_601.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new Member601Delegate( this, view) );
				
			} else if (key.equals("MEMBER_SEARCH_612_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/member_id_pw_search_612.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new MemberSearch612Delegate( this, view) );
				
			} else if (key.equals("SUPPORT_NOTICE_501_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/support_notice_501.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new SupportNotice501Delegate( this, view) );
				
			} else if (key.equals("SUPPORT_FAQ_504_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/support_faq_504.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new SupportFaq504Delegate( this, view) );
				
			} else if (key.equals("SUPPORT_CONDITIONS_512_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/support_conditions_512.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new SupportConditions512Delegate( this, view) );
				
			} else if (key.equals("SUPPORT_COMPANY_513_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/support_company_513.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new SupportCompany513Delegate( this, view) );
				
			} else if (key.equals("SUPPORT_EMAIL_506_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/support_email_506.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new SupportEmail506Delegate( this, view) );
				
			} 	else if (key.equals("FRIEND_ADD_CONTACT_227_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/friends_add_contact_227.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new FriendAddContact227Delegate( this, view) );
				
			} 	else if (key.equals("FRIEND_ADD_CONTACT_230_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/friends_add_contact_230.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new FriendAddContact230Delegate( this, view) );
				
			} 	else if (key.equals("FRIEND_SMS_INVITE_WRITE_240_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/friends_sms_invite_write_240.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new FriendSmsInviteWrite240Delegate( this, view) );
				
			} else if (key.equals("PROFILE_PICTURE_430_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/profile_picture_430.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new ProfilePicture430Delegate( this, view) );
				
			} else if (key.equals("PROFILE_GAME_428_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/profile_game_428.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new ProfileGame428Delegate( this, view) );
				
			} else if (key.equals("PROFILE_FRIENDS_429_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/profile_friends_429.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new ProfileFriends429Delegate( this, view) );
				
			} else if (key.equals("PROFILE_EDIT_PW_410_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/profile_edit_setup_pw_410.xml");
				// The key says PW_410, but the file is profile_edit_setup_pw_410.xml.
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new ProfileEditPw410Delegate( this, view) );
				
			} else if (key.equals("POPUP_803_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/popup_803.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				RegistDelegate(view, new Popup803Delegate( this, view) );
				
			} else if (key.equals("WEB_VIEW")) {
				
				is = getClass().getResourceAsStream("/res/raw/webview.xml");
				view = LayoutParser.LayoutParserAsDOM(getContext(), is);
				view.setTag("TOP");
				// Last branch; an unmatched key falls past it with view still null.
				RegistDelegate(view, new WebViewDelegate( this, view) );
				
			}

		} finally {
			
			// Runs after a successful build, after an unmatched key (where is is still null) and
			// after a parse exception. An IOException from close is swallowed, so it cannot
			// replace the returned view or an exception already in flight.
			try {
				if (is != null)
					is.close();
			} catch (IOException e1) {
			}
		}
		
		// An unmatched key skips this block and the method returns null.
		if (view != null) {
			// setClickable(true) makes the root consume touch events instead of passing them to
			// views beneath it. HOME_WRITE is the one key skipped, so it keeps the clickable state
			// that parsing gave it.
			if(!key.equals("HOME_WRITE"))
				view.setClickable(true);
			// Called only for a built view, and only after its delegate is registered.
			RegistController(view);
		}

		return view;

	}

	/**
	 * Always builds the home_100.xml screen with a Home100Delegate, tagged ROOT, like the
	 * HOME_100_VIEW branch, but without the Trace log line and only after history is cleared.
	 */
	@Override
	public View requestRootView() {

		// Runs before parsing, so history is cleared even if the parse then throws.
		clearHistory();
		
		InputStream is = null;
		View view = null;

		// Same stream handling as requestViewByKey: the finally block closes the stream and
		// ignores close failures.
		try {
			is = getClass().getResourceAsStream("/res/raw/home_100.xml");
			view = LayoutParser.LayoutParserAsDOM(getContext(), is);
			view.setTag("ROOT");
			RegistDelegate(view, new Home100Delegate( this, view) );

		} finally {
			
			try {
				if (is != null)
					is.close();
			} catch (IOException e1) {
			}
		}

		if (view != null) {
			// There is no key to exempt here, so the root view is always made clickable before it
			// is registered.
			view.setClickable(true);
			RegistController(view);
		}

		return view;

	}

}
