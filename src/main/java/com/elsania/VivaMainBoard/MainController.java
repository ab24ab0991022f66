/*
 * Builds screens on request: requestViewByKey maps a string key to a bundled XML layout, picked by
 * screen density and, for the main board, by orientation from the shared SDK config. It parses
 * that layout with LayoutParser, tags the root "TOP" and attaches a delegate that receives this
 * controller and the root. Every view that is built is then made clickable and passed to
 * RegistController. The controller also keeps the current login and user data that delegates read
 * and write through the overridden getters and setters.
 */
package com.elsania.VivaMainBoard;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView.ScaleType;

import com.elsania.VivaMainBoard.data.LoginData;
import com.elsania.VivaMainBoard.data.SharedVariable;
import com.elsania.VivaMainBoard.data.UserData;
import com.elsania.VivaMainBoard.delegate.LoginCyworldDelegate;
import com.elsania.VivaMainBoard.delegate.LoginKakaoDelegate;
import com.elsania.VivaMainBoard.delegate.LogoutCyworldDelegate;
import com.elsania.VivaMainBoard.delegate.LogoutKakaoDelegate;
import com.elsania.VivaMainBoard.delegate.MainBoardDelegate;
import com.elsania.VivaMainBoard.delegate.Member601Delegate;
import com.elsania.VivaMainBoard.delegate.MemberSearch612Delegate;
import com.elsania.VivaMainBoard.delegate.SupportConditions512Delegate;
import com.elsania.VivaMainBoard.delegate.UserAgreementDelegate;
import com.elsania.VivaMainBoard.parser.LayoutParser;
import com.elsania.VivaMainBoard.subview.ViewController;
import com.elsania.VivaMainBoard.view.FrameLayout;
import com.elsania.VivaMainBoard.view.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The ViewController base class supplies getContext, RegistDelegate, RegistController and
 * clearHistory, which the view-building code depends on.
 */
public class MainController extends ViewController {
	/**
	 * A null value means no login; IsExistsLoginData reports exactly this test, so passing null to
	 * setLoginData logs the controller out as far as that check goes.
	 */
	private LoginData mCurrentLoginData = null;
	/**
	 * Kept independently of the login data; nothing here clears one when the other changes.
	 */
	private UserData mCurrentUserData;
	
	public MainController(Activity context) {
		super(context);
	}

	@Override
	public boolean IsExistsLoginData() {
		return (mCurrentLoginData != null);
	}
	
	@Override
	public void setLoginData(LoginData logindata) {
		mCurrentLoginData = logindata;
	}

	@Override
	public LoginData getLoginData() {
		return mCurrentLoginData;
	}
	
	@Override
	public void setUserData(UserData userdata) {
		mCurrentUserData = userdata;
	}

	@Override
	public UserData getUserData() {
		return mCurrentUserData;
	}
	
	/**
	 * Returns null for an unknown key and for any key whose build throws, so callers must check
	 * for null. Some keys are matched with equals, which is case-sensitive, and others with
	 * equalsIgnoreCase.
	 */
	@Override
	protected View requestViewByKey(String key) {		
		View resultView = null;
		InputStream is = null;
		
		try {
			Activity context = getContext();
			// Metrics are read once before branching so that every density test below sees the
			// same densityDpi value.
			DisplayMetrics dm = new DisplayMetrics();
			Display display = context.getWindowManager().getDefaultDisplay();
			display.getMetrics(dm);
			
			// xhdpi (320 dpi) screens get the 720 layouts, all others the default ones
			if (key.equals("USER_AGREEMENT_VIEW")) {
				is = getClass().getResourceAsStream("/res/raw_m/user_agreement.xml");
				// The stream is closed in the finally block below, so LayoutParser must finish
				// reading it within this call.
				resultView = LayoutParser.LayoutParserAsDOM(getContext(), is);
				// Every root built here gets the same "TOP" tag, regardless of which key produced
				// it.
				resultView.setTag("TOP");
				
				RegistDelegate(resultView, new UserAgreementDelegate(this, resultView));
			} else if (key.equals("MEMBER_JOIN_601_VIEW")) {
				is = getClass().getResourceAsStream("/res/raw_m/member_601.xml");
				resultView = LayoutParser.LayoutParserAsDOM(getContext(), is);
				resultView.setTag("TOP");
				
				RegistDelegate(resultView, new Member601Delegate(this, resultView));
			} 
			
			else if (key.equals("SUPPORT_CONDITIONS_512_VIEW")) {
				is = getClass().getResourceAsStream("/res/raw_m/support_conditions_512.xml");
				resultView = LayoutParser.LayoutParserAsDOM(getContext(), is);
				resultView.setTag("TOP");
				
				RegistDelegate(resultView, new SupportConditions512Delegate(this, resultView));
			} 
			
			else if ("MAIN_BOARD_VIEW".equalsIgnoreCase(key)) {
				// The file depends on both axes, for example portrait at 320 dpi loads
				// viva_mainboard_v_720.xml and landscape at 240 dpi loads viva_mainboard_h.xml.
				switch (getScreenOrientation()) {
				case Configuration.ORIENTATION_PORTRAIT:
					if ( dm.densityDpi == 320 )
						is = getClass().getResourceAsStream("/res/raw_m/viva_mainboard_v_720.xml");
					else
						is = getClass().getResourceAsStream("/res/raw_m/viva_mainboard_v.xml");
					break;
				case Configuration.ORIENTATION_LANDSCAPE:
					if ( dm.densityDpi == 320 )
						is = getClass().getResourceAsStream("/res/raw_m/viva_mainboard_h_720.xml");
					else
						is = getClass().getResourceAsStream("/res/raw_m/viva_mainboard_h.xml");
					break;
				}

				// background image below the parsed board contents
				FrameLayout layoutView = new FrameLayout(context);
				// The frame, not the parsed content, becomes the result, so the tag, delegate and
				// clickable flag all land on the frame.
				resultView = layoutView;
				resultView.setTag("TOP");
				
				// FIT_XY stretches the image to the frame without keeping its aspect ratio.
				ImageView bgView = new ImageView(context);
				bgView.setScaleType(ScaleType.FIT_XY);
				// Children of a FrameLayout are drawn in the order added, so the background must
				// be added before the content.
				layoutView.addView(bgView, new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				
				View contentView = LayoutParser.LayoutParserAsDOM(context, is);
				layoutView.addView(contentView, new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			
				// bgView is passed separately because it is not part of the parsed layout and
				// cannot be reached from it.
				RegistDelegate(resultView, new MainBoardDelegate(this, resultView, bgView));
			} 
			
			else if ("LOGOUT_KAKAO_V".equalsIgnoreCase(key)) {
				// The V and H suffix in these keys selects the file directly; getScreenOrientation
				// is not consulted here, and non-320 screens get the _480 files.
				if ( dm.densityDpi == 320 )
					is = getClass().getResourceAsStream("/res/raw_m/logout_kakao_v_720.xml");
				else
					is = getClass().getResourceAsStream("/res/raw_m/logout_kakao_v_480.xml");
					
				resultView = LayoutParser.LayoutParserAsDOM(getContext(), is);
				resultView.setTag("TOP");
				// Both orientations of the same screen share one delegate class; only the parsed
				// layout differs.
				RegistDelegate(resultView, new LogoutKakaoDelegate(this, resultView));
			} 
			
			else if ("LOGOUT_KAKAO_H".equalsIgnoreCase(key)) {
				
				if ( dm.densityDpi == 320 )
					is = getClass().getResourceAsStream("/res/raw_m/logout_kakao_h_720.xml");
				else
					is = getClass().getResourceAsStream("/res/raw_m/logout_kakao_h_480.xml");
				resultView = LayoutParser.LayoutParserAsDOM(getContext(), is);
				resultView.setTag("TOP");
				RegistDelegate(resultView, new LogoutKakaoDelegate(this, resultView));
			} 
			
			
			else if ("LOGIN_KAKAO_V".equalsIgnoreCase(key)) {
				
				if ( dm.densityDpi == 320 )
					is = getClass().getResourceAsStream("/res/raw_m/login_kakao_v_720.xml");
				else
					is = getClass().getResourceAsStream("/res/raw_m/login_kakao_v_480.xml");
				
				resultView = LayoutParser.LayoutParserAsDOM(getContext(), is);
				resultView.setTag("TOP");
				RegistDelegate(resultView, new LoginKakaoDelegate(this, resultView));
			} 
			
			else if ("LOGIN_KAKAO_H".equalsIgnoreCase(key)) {
				
				if ( dm.densityDpi == 320 )
					is = getClass().getResourceAsStream("/res/raw_m/login_kakao_h_720.xml");
				else
					is = getClass().getResourceAsStream("/res/raw_m/login_kakao_h_480.xml");
				
				resultView = LayoutParser.LayoutParserAsDOM(getContext(), is);
				resultView.setTag("TOP");
				RegistDelegate(resultView, new LoginKakaoDelegate(this, resultView));
			} 
			
			
			else if ("LOGOUT_CYWORLD_V".equalsIgnoreCase(key)) {
				if ( dm.densityDpi == 320 )
					is = getClass().getResourceAsStream("/res/raw_m/logout_cyworld_v_720.xml");
				else
					is = getClass().getResourceAsStream("/res/raw_m/logout_cyworld_v_480.xml");
					
				resultView = LayoutParser.LayoutParserAsDOM(getContext(), is);
				resultView.setTag("TOP");
				RegistDelegate(resultView, new LogoutCyworldDelegate(this, resultView));
			} 
			
			else if ("LOGOUT_CYWORLD_H".equalsIgnoreCase(key)) {
				if ( dm.densityDpi == 320 )
					is = getClass().getResourceAsStream("/res/raw_m/logout_cyworld_h_720.xml");
				else
					is = getClass().getResourceAsStream("/res/raw_m/logout_cyworld_h_480.xml");
				resultView = LayoutParser.LayoutParserAsDOM(getContext(), is);
				resultView.setTag("TOP");
				RegistDelegate(resultView, new LogoutCyworldDelegate(this, resultView));
			} 
			
			else if ("LOGIN_CYWORLD_V".equalsIgnoreCase(key)) {
				
				if ( dm.densityDpi == 320 )
					is = getClass().getResourceAsStream("/res/raw_m/login_cyworld_v_720.xml");
				else
					is = getClass().getResourceAsStream("/res/raw_m/login_cyworld_v_480.xml");
				
				resultView = LayoutParser.LayoutParserAsDOM(getContext(), is);
				resultView.setTag("TOP");
				RegistDelegate(resultView, new LoginCyworldDelegate(this, resultView));
			} 
			
			else if ("LOGIN_CYWORLD_H".equalsIgnoreCase(key)) {
				
				if ( dm.densityDpi == 320 )
					is = getClass().getResourceAsStream("/res/raw_m/login_cyworld_h_720.xml");
				else
					is = getClass().getResourceAsStream("/res/raw_m/login_cyworld_h_480.xml");
				
				resultView = LayoutParser.LayoutParserAsDOM(getContext(), is);
				resultView.setTag("TOP");
				RegistDelegate(resultView, new LoginCyworldDelegate(this, resultView));
			} 
			
			else if (key.equals("MEMBER_SEARCH_612_VIEW")) {
				is = getClass().getResourceAsStream("/res/raw_m/member_id_pw_search_612.xml");
				resultView = LayoutParser.LayoutParserAsDOM(getContext(), is);
				resultView.setTag("TOP");
				
				RegistDelegate(resultView, new MemberSearch612Delegate(this, resultView));
			}
			
		} catch (Exception e) {
			// Any failure, including one in a delegate constructor after the view was built,
			// discards the partial view so that callers only see null.
			e.printStackTrace();
			resultView = null;
		} finally {
			// Closing happens whether the build succeeded or failed; a failure to close is only
			// printed and does not change the result.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Only a built view is made clickable and registered; a clickable root consumes touches so
		// they do not fall through to views beneath it.
		if (resultView != null) {
			resultView.setClickable(true);
			RegistController(resultView);
		}

		return resultView;
	}

	/**
	 * Clears the view history but supplies no root view, so callers receive null.
	 */
	@Override
	public View requestRootView() {
		clearHistory();
		return null;
	}
	
	/**
	 * Reads orientation from the shared SDK config rather than the activity's own resources, so
	 * the main board follows that stored value.
	 */
	private int getScreenOrientation() {
		return SharedVariable.getSDKConfigData(getContext()).orientation;
	}
}
