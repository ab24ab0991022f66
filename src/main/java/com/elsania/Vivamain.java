/*
 * Hosts a tabbed social screen whose content is fetched through a DataLoader and swapped in and
 * out by a MainController. Startup resolves an app id and token from the launching intent or
 * stored values, logs in when no token exists, and then either shows the recommend view or asks
 * for the tab bar. Each loader result arrives in onLoadData, which turns it into a numbered
 * Message for dataLoadCompleteHandler; that handler updates the views and chains the next request
 * (login → tab bar → layout → popup, and game info → coupon code). Sub-views come back through the
 * IParentActivity callbacks, which put them in the body frame or show them full screen. The photo
 * pick, copy and crop steps pass their file location to each other through mImageCaptureUri.
 */
package com.elsania;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.localytics.android.LocalyticsSession;
import com.elsania.adapter.FaqExpandableAdapter;
import com.elsania.adapter.GameUserListViewAdapter;
import com.elsania.adapter.NoticeExpandableAdapter;
import com.elsania.adapter.SuggestFriendsListViewAdapter;
import com.elsania.data.BoardData;
import com.elsania.data.BoardListData;
import com.elsania.data.DataLoader;
import com.elsania.data.FriendsListData;
import com.elsania.data.GameInfoData;
import com.elsania.VivaMainBoard.data.LoginData;
import com.elsania.data.PopupData;
import com.elsania.data.SharedVariable;
import com.elsania.data.SuggestListData;
import com.elsania.data.TabbarData;
import com.elsania.delegate.IParentActivity;
import com.elsania.delegate.IRefresh;
import com.elsania.event.DataLoaderEvent;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.layout.parser.LayoutParser;
import com.elsania.subview.ViewParams;
import com.elsania.util.ResourceUtils;
import com.elsania.util.StringUtils;
import com.elsania.util.Trace;
import com.elsania.view.FooterView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Vivamain extends Activity implements View.OnClickListener, ILoadDataEventListener, IParentActivity {

	/**
	 * True while a full-screen top view has replaced rootView as the content view, so the next
	 * body or ROOT view must restore rootView first.
	 */
	private boolean						isTop				= false;
	/**
	 * Guards dissmisLoading: dismissDialog throws if the dialog with that id was never shown, so
	 * it is only called after showLoading set this flag.
	 */
	private boolean						isProcessDlg		= false;

	private Context						mContext;

	/**
	 * Set only by onLaunch; onCreate reads it, and when it is non-null it uses it in place of
	 * getIntent() after giving it a view action and an internal images URI.
	 */
	private Intent						myIntent			= null;

	private LinearLayout				rootView;

	private RelativeLayout				bodyFrame;

	/**
	 * Request codes for onActivityResult; album and camera share one branch, and the crop request
	 * is started from that branch.
	 */
	private static final int			PICK_FROM_CAMERA	= 0;
	private static final int			PICK_FROM_ALBUM		= 1;
	private static final int			CROP_FROM_CAMERA	= 2;

	/**
	 * Carries the working image location from the pick branch to the crop branch; after the pick
	 * it points at the temporary copy the crop activity writes into.
	 */
	private Uri							mImageCaptureUri;

	private MainController				viewController;

	private DataLoader					loader;

	/**
	 * Ids of the enabled tabs, added in ascending order 9001..9005 by the tab-bar handler case;
	 * initView and onClick read its first and last entries as the tab range, so it must be filled
	 * and non-empty before either runs.
	 */
	private ArrayList<Integer>			tabs;

	private View						footer;

	/**
	 * Read from the "recommend" extra; chooses the recommend view over the tab bar after login and
	 * adds SHOW=1 when opening the friend-add view.
	 */
	private boolean						recommend;

	/**
	 * Request code for the contact picker; its result opens the SMS invite view with the picked
	 * number.
	 */
	private static final int			LOAD_CONTACTS		= 240;

	private static final String			SOCIAL_OPEN			= "S_Impression";

	private static final String			GAME_TOUCH			= "S_Gametab_Touch";
	
	private LocalyticsSession			localyticsSession;

	/**
	 * Game badge state, set from the tab-bar game count or setFooterGameBadge.
	 */
	private boolean						game;

	/**
	 * Support badge state; becomes the NEW=1/0 parameter whenever the support view is opened.
	 */
	private boolean						support;

	/**
	 * Last invitation count, from the tab bar or setFooterFriendsBadge.
	 */
	private int							friendsCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is built for portrait only.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		viewController = new MainController(this);

		mContext = this;
		
		// Values from the chosen intent take priority; empty or missing ones fall back to what
		// SharedVariable stored on an earlier run.
		Intent intent;
		if (myIntent != null) {
			myIntent.setAction(Intent.ACTION_VIEW);
			myIntent.setData(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
			intent = myIntent;
		} else {
			intent = getIntent();
		}

		String aid = intent.getStringExtra("aid");

		String token = intent.getStringExtra("token");

		recommend = intent.getBooleanExtra("recommend", false);

		if (aid == null || aid.length() <= 0) {
			aid = SharedVariable.getAppid(mContext);
		}

		// A non-empty token from the intent replaces the stored one, so later
		// SharedVariable.getToken calls in the handlers see it.
		if (token == null || token.length() <= 0) {
			token = SharedVariable.getToken(mContext);
		} else {
			SharedVariable.setToken(mContext, token);
		}

		// The app id is saved on every start, including the stored value it may have just been
		// read from.
		SharedVariable.setAppid(mContext, aid);

		// The loader and its listener are set up before login or getTabbar runs, because their
		// results come back only through onLoadData.
		setLoader(new DataLoader());
		getLoader().addListener(this);
		getLoader().setContext(mContext);

		footer = new FooterView(mContext);

		viewController.setRecommend(recommend);

		// With no token anywhere, login runs first; handler case 1 saves the returned token and
		// then continues to the recommend view or the tab bar, the same two branches taken here
		// when a token already exists.
		if (token == null || token.length() <= 0) {
			login();
		} else {
			if (recommend == true) {
				showRecommend();
			} else {
				getTabbar();
			}
		}
		
		// Analytics failures, including a failure to create the session, are only logged, so the
		// screen still opens; later uses of localyticsSession are wrapped in try blocks for the
		// same reason.
		final String localyticsKey = SharedVariable.getLocalyticsKey(this);
		try {
			localyticsSession = new LocalyticsSession(this, localyticsKey);
			localyticsSession.open();
			tagEvent(SOCIAL_OPEN);
			localyticsSession.upload();
		} catch (Exception e) {
			Trace.Error(e.toString());
		}
	}

	@Override
	protected void onResume() {
		// Reopens the analytics session that onPause closed and uploaded.
		try {
			localyticsSession.open();
		} catch (Exception e) {
			Trace.Error(e.toString());
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			localyticsSession.close();
			localyticsSession.upload();
		} catch (Exception e) {
			Trace.Error(e.toString());
		}
		super.onPause();
	}

	public void showRecommend() {
		initRecommendView();
	}

	public void getPopup() {
		// Asks for the popup only when a token is stored; the result comes back as handler case
		// 48.
		if (SharedVariable.getToken(mContext).length() > 0) {
			getLoader().getPopup(SharedVariable.getToken(mContext));
		}
	}

	public void getTabbar() {
		// Only the first 10 characters of the stored value are sent: a 19-character value keeps
		// characters 0 to 9, and a value of 10 or fewer is sent unchanged, including null.
		String adate = SharedVariable.getAdate(mContext);

		if (adate != null) {
			if (adate.length() > 10) {
				adate = SharedVariable.getAdate(mContext).substring(0, 10);
			}
		}

		getLoader().getTabbar(SharedVariable.getToken(mContext),
				SharedVariable.getNoticeWid(mContext), adate);
	}
	
	public void login() {
		String aid = SharedVariable.getAppid(mContext);
		// Sends the stored app id, a login pack built by the loader and any stored token; the
		// result arrives as handler case 1.
		JSONObject pack = getLoader().getLoginPack(mContext);
		String token = SharedVariable.getToken(mContext);
		getLoader().login(aid, pack, token);
	}

	public void initRecommendView() {

		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);

		// Both layouts load the same background image from the classpath, using the display
		// metrics for scaling.
		Drawable d = ResourceUtils.getImageFromResource(this, "/res/drawable-hdpi/backgroud_bg.png", metrics);

		rootView = new LinearLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		rootView.setLayoutParams(params);
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		rootView.setOrientation(LinearLayout.VERTICAL);

		rootView.setBackgroundDrawable(d);
		// The recommend layout has no header, body frame or footer, so setSubView has nowhere to
		// place body views until initView runs.
		setContentView(rootView);

		viewController.showView("RECOMMEND_COUPON_VIEW");
	}

	public void initView() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		
		Drawable d = ResourceUtils.getImageFromResource(this, "/res/drawable-hdpi/backgroud_bg.png", metrics);
		
		rootView = new LinearLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		rootView.setLayoutParams(params);
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setBackgroundDrawable(d);
		
		// The header is inflated from an XML resource by LayoutParser; its views are then found by
		// numeric id (903 title, 902 plus button, 901 exit).
		InputStream is = getClass().getResourceAsStream("/res/raw/header.xml");
		View header = LayoutParser.LayoutParserAsDOM(mContext, is);
		
		((TextView)header.findViewById(903)).setText("소식");
		rootView.addView(header);

		bodyFrame = new RelativeLayout(this);
		// Height 0 with weight 1 makes the body frame take all space between the header and the
		// footer.
		rootView.addView(bodyFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1));

		rootView.addView(footer);
		setContentView(rootView);

		// The first enabled tab becomes the starting tab; this throws when the tab-bar result
		// enabled no tab.
		changeTabButtons(tabs.get(0).intValue());

		switch (tabs.get(0).intValue()) {
		case 9001:
			viewController.showView("HOME_100_VIEW");
			break;
		case 9002:
			viewController.showView("FRIEND_200_VIEW");
			break;
		case 9003:
			viewController.showView("GAME_300_VIEW");
			break;
		case 9004:
			viewController.showView("PROFILE_400_VIEW");
			break;
		case 9005:
			ViewParams param = new ViewParams();
			
			// The support view receives NEW=1 or NEW=0 from the support flag, which is set by the
			// new-notice count in the tab-bar result.
			if (support) {
				param.putInt("NEW", 1);
			} else {
				param.putInt("NEW", 0);
			}
			viewController.showView("SUPPORT_500_VIEW", param);
			break;
		}

		// When no coupon is recorded, the controller is put in recommend mode and game info is
		// requested; handler case 49 then asks for the coupon code and case 50 hands the serial to
		// the controller.
		if (SharedVariable.isCoupon(mContext) == false) {
			viewController.setRecommend(true);
			getLoader().getMyGameInfo(SharedVariable.getToken(mContext),
					SharedVariable.getAppid(mContext));
		}
	}

	@Override
	protected void onDestroy() {
		// The controller is released and cleared before the activity is torn down.
		viewController.release();
		viewController = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		boolean showing = false;
		int id = v.getId();
		switch (id) {
		// 901 is the header exit button and 902 the header plus button; the others are footer tab
		// ids.
		case 901:
			dlgExitAlert().show();
			break;
		case 902:
			if (recommend == true) {
				ViewParams param = new ViewParams();
				param.putInt("SHOW", 1);
				viewController.showView("FRIEND_ADD", param);
			} else {
				viewController.showView("FRIEND_ADD");
			}
			break;
		case 9001:
		case 9002:
		case 9003:
		case 9004:
		case 9005:
			// A tab inside the enabled range opens only when it is not already selected; a tab
			// outside the range is ignored. With tabs [9002, 9003], a click on 9001 is below 9002,
			// so showing becomes true and nothing opens; a click on an unselected 9003 switches
			// tabs.
			if (v.getId() >= tabs.get(0).intValue()
					&& v.getId() <= tabs.get(tabs.size() - 1).intValue()) {
				if (v.isSelected()) {
					showing = true;
				}
			} else {
				showing = true;
			}
			if (showing == false) {

				changeTabButtons(v.getId());

				switch (v.getId()) {
				case 9001:
					// rootSubView clears the controller history, so back navigation does not
					// return to the previous tab.
					rootSubView("HOME_100_VIEW", null);
					break;
				case 9002:
					rootSubView("FRIEND_200_VIEW", null);
					break;
				case 9003:
					try {
						// The game tab click is tagged for analytics before its view opens; a
						// failure there is only logged.
						tagEvent(GAME_TOUCH);
					} catch (Exception e) {
						Trace.Error(e.toString());
					}
					rootSubView("GAME_300_VIEW", null);
					break;
				case 9004:
					rootSubView("PROFILE_400_VIEW", null);
					break;
				case 9005:
					ViewParams param = new ViewParams();
					if (support) {
						param.putInt("NEW", 1);
					} else {
						param.putInt("NEW", 0);
					}
					rootSubView("SUPPORT_500_VIEW", param);
					break;
				}
			}
			break;
		}
	}

	public void onLaunch(String aid) {
		// The intent has no component or action, only an optional "aid" extra, and it is also kept
		// in myIntent.
		myIntent = new Intent();
		if (aid != null && aid.length() > 0) {
			myIntent.putExtra("aid", aid);
		}
		startActivity(myIntent);
	}

	/**
	 * Static entry points used from outside the activity; the new-task flag allows starting from a
	 * non-activity context.
	 */
	public static void openViva(Context c, String token) {
		Intent intent = new Intent(c, Vivamain.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("token", token);
		c.startActivity(intent);
	}

	public static void openRecommend(Context c, String token) {
		Intent intent = new Intent(c, Vivamain.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("token", token);
		intent.putExtra("recommend", true);
		c.startActivity(intent);
	}

	public void changeTabButtons(int id) {
		// Every enabled tab is updated: the one matching id is selected and sets the header title,
		// and the rest are deselected. Tabs 9002, 9003 and 9005 also have a companion view (9022,
		// 9033, 9055) whose selection follows theirs; ids missing from the layout are skipped.
		for (int i = 0; i < tabs.size(); i++) {

			ImageView tabButtons = (ImageView) findViewById(tabs.get(i)
					.intValue());

			if (tabButtons == null)
				continue;

			if (tabButtons.getId() == id) {
				tabButtons.setSelected(true);
				setHeaderTitle(id);

				switch (tabButtons.getId()) {
				case 9002:
					findViewById(9022).setSelected(true);
					break;
				case 9003:
					findViewById(9033).setSelected(true);
					break;
				case 9005:
					findViewById(9055).setSelected(true);
					break;
				}

			} else {
				if (tabButtons.isSelected()) {
					tabButtons.setSelected(false);
				}

				switch (tabButtons.getId()) {
				case 9002:
					findViewById(9022).setSelected(false);
					break;
				case 9003:
					findViewById(9033).setSelected(false);
					break;
				case 9005:
					findViewById(9055).setSelected(false);
					break;
				}
			}
		}
	}

	public void setHeaderTitle(int id) {
		TextView headerTitle = (TextView) findViewById(903);
		ImageButton headerPlus = (ImageButton) findViewById(902);

		// Every listed tab shows the plus button; an id outside 9001..9005 leaves the title and
		// button as they were.
		switch (id) {
		case 9001:
			headerTitle.setText("소식");
			headerPlus.setVisibility(View.VISIBLE);
			break;
		case 9002:
			headerTitle.setText("친구");
			headerPlus.setVisibility(View.VISIBLE);
			break;
		case 9003:
			headerTitle.setText("게임");
			headerPlus.setVisibility(View.VISIBLE);
			break;
		case 9004:
			headerTitle.setText("프로필");
			headerPlus.setVisibility(View.VISIBLE);
			break;
		case 9005:
			headerTitle.setText("고객센터");
			headerPlus.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Created while the activity is constructed, so it runs its messages on that thread's looper;
	 * each case matches one code that onLoadData assigns.
	 */
	private Handler	dataLoadCompleteHandler	= new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				LoginData loginData = (LoginData) msg.obj;
				SharedVariable.setToken(mContext, loginData.getToken());
				if (recommend) {
					initRecommendView();
				} else {
					getTabbar();
				}
			}
				break;
			case 2: {
				TabbarData tabData = (TabbarData) msg.obj;

				// The list is rebuilt on every tab-bar result; a tab that is not "on", or is null,
				// is left out and its footer view is hidden.
				tabs = new ArrayList<Integer>();

				if (tabData.getHome() != null
						&& tabData.getHome().equals("on")) {
					tabs.add(Integer.valueOf(9001));
	    		}else{
	    			footer.findViewById(9001).setVisibility(View.GONE);
	    		}
				if (tabData.getFriend() != null
						&& tabData.getFriend().equals("on")) {
					tabs.add(Integer.valueOf(9002));
	    		} else {
	    			footer.findViewById(9022).setVisibility(View.GONE);
	    		}
				if (tabData.getGame() != null
						&& tabData.getGame().equals("on")) {
					tabs.add(Integer.valueOf(9003));
	    		} else {
	    			footer.findViewById(9033).setVisibility(View.GONE);
	    		}
				if (tabData.getProfile() != null
						&& tabData.getProfile().equals("on")) {
					tabs.add(Integer.valueOf(9004));
	    		} else {
	    			footer.findViewById(9004).setVisibility(View.GONE);
	    		}
				if (tabData.getSupport() != null
						&& tabData.getSupport().equals("on")) {
					tabs.add(Integer.valueOf(9005));
	    		} else {
	    			footer.findViewById(9055).setVisibility(View.GONE);
	    		}

				// The notice count is parsed only when the notice-new field is present; 0 clears
				// support and hides badge 9056, any other number sets support, and a non-numeric
				// value throws NumberFormatException.
				if (tabData.getNoticeNew() != null) {
					if (Integer.valueOf(tabData.getNoticeData()).intValue() == 0) {
						support = false;
						
						footer.findViewById(9056).setVisibility(View.GONE);
					} else {
						support = true;
					}
				}
				
				// A positive invitation count is shown as text on badge 9023 and a count of 0 or
				// less hides it; friendsCount keeps the parsed value either way.
				if (tabData.getInvitationsCount() != null) {
					friendsCount = Integer.valueOf(tabData.getInvitationsCount());

					if (Integer.valueOf(tabData.getInvitationsCount()) > 0) {
	    				((TextView) footer.findViewById(9023)).setText(tabData.getInvitationsCount());
	    			} else {
	    				footer.findViewById(9023).setVisibility(View.GONE);
	    			}
				}

				// Same pattern for the game badge 9034: a count of 0 hides it and clears game.
				if (tabData.getGameListNew() != null) {
					if (Integer.valueOf(tabData.getGameListCount()).intValue() == 0) {
						footer.findViewById(9034).setVisibility(View.GONE);
						
						game = false;
					} else {
						game = true;
					}
				}

				// The layout is built only after the flags above are set, because initView reads
				// tabs and support.
				initView();

				getPopup();
			}
				break;
			case 8:
				GameInfoData gameInfoData = (GameInfoData) msg.obj;

				// Result of executePackage; the dialog decides between launch, install and
				// refusal.
				showExecuteDailog(gameInfoData);
				break;
			case 15:
				BoardListData noticeList = (BoardListData) msg.obj;

				// Notice and FAQ lists fill expandable lists that the support views created with
				// ids 5101 and 5201; the new ArrayList is replaced at once by the loaded list.
				ExpandableListView noticeListView = (ExpandableListView) findViewById(5101);
				ArrayList<BoardData> mGroupList = new ArrayList<BoardData>();
				mGroupList = noticeList.getList();
				noticeListView.setAdapter(new NoticeExpandableAdapter(mContext, mGroupList));
				break;
			case 16:
				BoardListData faqList = (BoardListData) msg.obj;

				ExpandableListView faqListView = (ExpandableListView) findViewById(5201);
				ArrayList<BoardData> mFaqList = new ArrayList<BoardData>();
				mFaqList = faqList.getList();
				faqListView.setAdapter(new FaqExpandableAdapter(mContext, mFaqList));
				break;
			case 32: {
				// The search result hides the 6031 notice text and gives list 6032 weight 1 so it
				// fills the rest of its parent.
				TextView searchNotice = (TextView) findViewById(6031);
				searchNotice.setVisibility(View.GONE);

				SuggestListData searchData = (SuggestListData) msg.obj;

				ListView searchListView = (ListView) findViewById(6032);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1);
				searchListView.setLayoutParams(params);

				SuggestFriendsListViewAdapter searchAdapter = new SuggestFriendsListViewAdapter(
						mContext, searchData.getList());
				searchListView.setAdapter(searchAdapter);
			}
				break;
			case 33: {
				// After a successful combine call, the id and email typed into fields 7007 and
				// 7010 are stored and the account is marked as having a password.
				EditText memberJoinId = (EditText) findViewById(7007);
				EditText memberJoinEmail = (EditText) findViewById(7010);

				SharedVariable.setMemberId(mContext, memberJoinId.getText()
						.toString());
				SharedVariable.setHavePw(mContext, true);
				SharedVariable.setMemberEmail(mContext, memberJoinEmail.getText()
						.toString());
			}
				break;
			case 45: {
				String confirm = (String) msg.obj;

				// "fail" and "dup" show the same refusal and "ok" shows the confirmation; any
				// other string shows nothing.
				if (confirm.equals("fail")) {
					dlgJoinAlert("사용이 불가능 합니다. 다른 아이디로 입력 바랍니다.").show();
				} else if (confirm.equals("dup")) {
					dlgJoinAlert("사용이 불가능 합니다. 다른 아이디로 입력 바랍니다.").show();
				} else if (confirm.equals("ok")) {
					dlgJoinAlert("사용이 가능한 아이디 입니다.").show();
				}
			}
				break;
			case 46:
				dlgJoinAlert("새 비밀번호를 입력하신 메일로 발송하였습니다.").show();
				break;
			case 47:
				FriendsListData gameUserData = (FriendsListData) msg.obj;

				ListView gameFriendsListView = (ListView) findViewById(2157);

				GameUserListViewAdapter gameUserAdapter = new GameUserListViewAdapter(
						mContext, gameUserData.getList());
				gameFriendsListView.setAdapter(gameUserAdapter);
				break;
			case 31:
				// Runs only while the friend profile layout (2128) is on screen: it swaps in the
				// friend buttons, shows 2140 and requests the friend count for the id kept as the
				// tag of view 2131.
				LinearLayout friendMyButtons = (LinearLayout) findViewById(2128);
				if (friendMyButtons != null) {
					InputStream is = getClass()
							.getResourceAsStream(
									"/res/raw/profile_friend_buttons_421.xml");
					View v = LayoutParser.LayoutParserAsDOM(mContext, is);
					LinearLayout friendStatus = (LinearLayout) findViewById(2134);
					if (friendStatus != null) {
						if (friendStatus.getChildCount() > 0) {
							friendStatus.removeAllViews();
						}
						friendStatus.addView(v);
					}

					String fid = (String) ((TextView) findViewById(2131)).getTag();

					LinearLayout friendFriendsLayout = (LinearLayout) findViewById(2140);
					friendFriendsLayout.setVisibility(View.VISIBLE);

					getLoader().getFriendsCount(SharedVariable.getToken(mContext), fid);

				}

				break;
			case 48:
				PopupData popupData = (PopupData) msg.obj;

				// A null popup result opens nothing; otherwise the popup view opens as a new root
				// with the data under "DATA".
				if (popupData != null) {
					ViewParams param = new ViewParams();
					param.putObject("DATA", popupData);
					rootSubView("POPUP_803_VIEW", param);
				}
				break;
			case 49:
				GameInfoData myGameInfoData = (GameInfoData) msg.obj;
				viewController.setGname(myGameInfoData.getGname());
				getLoader().getCouponCode(SharedVariable.getToken(mContext));
				break;
			case 50:
				String serial;
				serial = (String) msg.obj;
				viewController.setSerial(serial);
				break;
			// Codes 14, 34, 17, 18 and 20 are handled with no UI change, so they do not reach the
			// default network-error dialog.
			case 14:
				break;
			case 34:
				break;
			case 17:
			case 18:
			case 20:
				break;
			// Any code without a case reaches here, including 9999 for failures.
			default:
				dlgJoinAlert(
						"네트워크 연결이 불안정합니다. 연결을 확인하세요.")
						.show();
				break;
			}
			// Returning false lets the Handler also call its own handleMessage, which does nothing
			// here.
			return false;
		}
	});

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results other than RESULT_OK, such as a cancelled picker or crop, are ignored.
		System.gc();
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case LOAD_CONTACTS: {
				if (data != null) {
					Uri contactData = data.getData();

					// Column "data1" of the picked contact row is read as the phone number and
					// passed as NUM, with CONTACTS=0, to the SMS invite view.
					Cursor c = managedQuery(contactData, null, null, null, null);

					if (c.moveToFirst()) {
						String PhoneNum = c.getString(c.getColumnIndex("data1"));
						ViewParams params = new ViewParams();
						params.putString("NUM", PhoneNum);
						params.putInt("CONTACTS", 0);
						topSubView("FRIEND_SMS_INVITE_WRITE_240_VIEW", params);
					}
				}
				break;
			}
			case PICK_FROM_ALBUM:
			case PICK_FROM_CAMERA: {

				File original_file;

				// An album result carries a content URI resolved to a file; a camera result
				// without data falls back to the capture URI stored in SharedVariable.
				if (data != null) {

					mImageCaptureUri = data.getData();

					original_file = getImageFile(mImageCaptureUri);

				} else {
					mImageCaptureUri = SharedVariable.getImageUri(this);
					String temp = mImageCaptureUri.getPath();
					original_file = new File(temp);
				}

				// The picked image is copied to a fresh temporary file so the crop activity writes
				// into a file this activity owns; a missing source or a failed copy stops here
				// without cropping.
				mImageCaptureUri = createSaveCropFile();
				File copy_file = new File(mImageCaptureUri.getPath());
				if (original_file == null || !copyFile(original_file, copy_file)) {
					break;
				}

				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(mImageCaptureUri, "image/*");

				// Aspect 1:1 requests a square crop; "output" points the crop at the same
				// temporary file, which CROP_FROM_CAMERA later decodes.
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("scale", true);

				intent.putExtra("output", mImageCaptureUri);
				startActivityForResult(intent, CROP_FROM_CAMERA);

				break;
			}
			case CROP_FROM_CAMERA: {
				if (mImageCaptureUri != null) {
					String full_path = mImageCaptureUri.getPath();
					// The two substrings together drop the first 12 characters of the path:
					// substring(4) removes 4 and substring(8) removes 8 more, and what remains
					// becomes the upload name.
					String photo_path = full_path.substring(4,
							full_path.length());
					String name = photo_path.substring(8);
					Bitmap photo = BitmapFactory.decodeFile(full_path);
					// The thumbnail is updated locally before the upload finishes; the upload
					// result comes back as code 14.
					setImageThum(photo);
					sendProfileImage(photo, name);
				}
				break;
			}
			}
		}
	}

	public void sendProfileImage(Bitmap bitmap, String name) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// JPEG quality 90, then Base64 with DEFAULT flags, which inserts line breaks, so the image
		// is sent as text.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
		String ba = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

		getLoader()
				.uploadProfile(SharedVariable.getToken(mContext), name, ba);
	}

	public void setImageThum(Bitmap bitmap) {
		// Two profile image views may exist (2102 and 2002); each is updated only if it is
		// currently in the layout.
		ImageView iv = (ImageView) findViewById(2102);
		ImageView iv2 = (ImageView) findViewById(2002);
		if (iv != null) {
			iv.setImageBitmap(bitmap);
		}
		if (iv2 != null) {
			iv2.setImageBitmap(bitmap);
		}
	}


	public String getRealImagePath(Uri uriPath) {
		// Reads the DATA column of the first row and returns it without its first five characters.
		String[] proj = { MediaStore.Images.Media.DATA };

		Cursor cursor = managedQuery(uriPath, proj, null, null, null);
		int index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		
		return cursor.getString(index).substring(5);
	}

	public String getRealImagePathFromFile(Uri uriPath) {
		return uriPath.getPath();
	}

	private Uri createSaveCropFile() {
		Uri uri;
		// Names the copy "tmp_" plus the current millisecond time, such as tmp_12345.jpg, in the
		// external storage root, so each pick gets its own file.
		String url = "tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
		uri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), url));
		return uri;
	}

	private File getImageFile(Uri uri) {
		String[] projection = new String[] { MediaStore.Images.ImageColumns.DATA };
		Cursor mCursor;

		// A null URI queries all external images; sorting by modified date descending makes the
		// first row the newest image.
		if (uri == null) {
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		}

		mCursor = getContentResolver().query(uri, projection, null, null,
				MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");

		// An empty or null cursor gives null, which the pick branch treats as a failed copy.
		if (mCursor == null || mCursor.getCount() < 1) {
			if (mCursor != null) {
				mCursor.close();
			}
			return null;
		}

		int column_index = mCursor
				.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
		mCursor.moveToFirst();

		String path = mCursor.getString(column_index);

		if (mCursor != null) {
			mCursor.close();
			mCursor = null;
		}

		return new File(path);
	}

	/**
	 * 파일을 복사한다.
	 * 
	 * @param srcFile
	 *            : 복사할 File
	 * @param destFile
	 *            : 복사될 File
	 * @return
	 */
	public static boolean copyFile(File srcFile, File destFile) {
		// Any IOException, whether opening the source or copying, gives false; the input stream is
		// closed in every case once it is open.
		boolean result = false;
		try {
			InputStream in = new FileInputStream(srcFile);
			try {
				result = copyToFile(in, destFile);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			result = false;
		}
		return result;
	}

	/**
	 * Copy data from a source stream to destFile. Return true if succeed,
	 * return false if failed.
	 */
	private static boolean copyToFile(InputStream inputStream, File destFile) {
		try {
			OutputStream out = new FileOutputStream(destFile);
			try {
				// Copies in 4096-byte chunks until read returns -1; a zero-byte read writes
				// nothing and the loop continues.
				byte[] buffer = new byte[4096];
				int bytesRead;
				while ((bytesRead = inputStream.read(buffer)) >= 0) {
					out.write(buffer, 0, bytesRead);
				}
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private Dialog dlgJoinAlert(String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Shared one-button alert used for loader messages and errors; the button only cancels the
		// dialog.
		builder.setTitle("알림").setMessage(msg)
				.setNegativeButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog dialog = builder.create();
		return dialog;

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Every dialog id gets the same progress dialog; showLoading always uses id 1.
		return dlgOnLoadingProgress();
	}

	private Dialog dlgOnLoadingProgress() {

		// Not cancelable, so only dissmisLoading can remove it.
		ProgressDialog dlg = new ProgressDialog(this);
		dlg.setMessage("로딩 중 입니다.");
		dlg.setIndeterminate(true);
		dlg.setCancelable(false);
		return dlg;
	}

	@Override
	public void showLoading() {
		isProcessDlg = true;
		showDialog(1);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void dissmisLoading() {
		if (isProcessDlg) {
			isProcessDlg = false;
			dismissDialog(1);
		}
	}

	private Dialog dlgExitAlert() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("알림").setMessage("종료하시겠습니까?")
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Vivamain.this.finish();
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog dialog = builder.create();
		return dialog;

	}

	@Override
	public void onBackPressed() {
		if (viewController.backView() == false) {
			dlgExitAlert().show();
		}
	}

	@Override
	public void onLoadData(DataLoaderEvent event) {

		// The progress dialog is closed first for every event, success or failure.
		dissmisLoading();

		if (event != null) {
			if (event.IsSuccess()) {
				// Each data type string maps to one handler code; a failed event becomes 9999 with
				// the event message, which the handler's default case shows as a network error.
				if ("LOGIN".equals(event.DataType())) {
					LoginData data = (LoginData) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 1;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("GET_TABBAR".equals(event
						.DataType())) {
					TabbarData data = (TabbarData) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 2;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("UPLOAD_PROFILE".equals(event
						.DataType())
						|| "DELETE_PROFILE".equals(event
								.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 14;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("GAME_INFO".equals(event
						.DataType())) {
					GameInfoData data = (GameInfoData) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 8;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("NOTICE_LIST".equals(event
						.DataType())) {
					BoardListData data = (BoardListData) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 15;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("FAQ_LIST".equals(event.DataType())) {
					BoardListData data = (BoardListData) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 16;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("CONDITIONS"
						.equals(event.DataType())) {
					BoardListData data = (BoardListData) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 17;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("SEND_EMAIL".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 18;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("POST_REPLY".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 20;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("SEARCH_FRIENDS_TOP_VIEW"
						.equals(event.DataType())) {
					SuggestListData data = (SuggestListData) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 32;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("MAKE_COMBINE".equals(event
						.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 33;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("DELETE_REPLY".equals(event
						.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 34;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("CHECK_ID".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 45;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("FIND_PW".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 46;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("GAME_USERS".equals(event
						.DataType())) {
					FriendsListData data = (FriendsListData) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 47;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("GET_POPUP".equals(event.DataType())) {
					PopupData data = (PopupData) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 48;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("MY_GAME_INFO".equals(event
						.DataType())) {
					GameInfoData data = (GameInfoData) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 49;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("GET_COUPON".equals(event
						.DataType())) {
					String code;
					code = (String) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 50;
					msg.obj = code;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("NULL".equals(event.DataType())) {
					// Type "NULL" is also sent as 9999, with no message object.
					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
				}
			} else {
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}

	public DataLoader getLoader() {
		return loader;
	}

	public void setLoader(DataLoader loader) {
		this.loader = loader;
	}

	@Override
	public void setSubView(View view) {
		// The view's tag chooses placement: no tag puts it in the body frame, "ROOT" also clears
		// the controller history, and any other tag makes it the whole content view.
		Object viewType = view.getTag();
		if (viewType == null) {
			if (isTop == true) {
				setContentView(rootView);
			}
			
			if (bodyFrame != null) {
				// A view already in the body frame is left as it is; one held by another parent is
				// detached first, because a view can have only one parent.
				if (view.getParent() != null) {
					if (view.getParent().equals(bodyFrame)) {
						return;
					}
					ViewGroup parent = (ViewGroup) view.getParent();
					parent.removeView(view);
				}
				bodyFrame.addView(view);
				// Adding the new view after the old one and then removing index 0 keeps exactly
				// one child in the frame.
				if (bodyFrame.getChildCount() > 1) {
					bodyFrame.removeViewAt(0);
				}
			}
			isTop = false;
		} else if (viewType.equals("ROOT")) {
			if (isTop == true) {
				setContentView(rootView);
			}
			viewController.clearHistory();
			isTop = false;
			if (bodyFrame != null) {
				if (view.getParent() != null) {
					if (view.getParent().equals(bodyFrame)) {
						return;
					}
					ViewGroup parent = (ViewGroup) view.getParent();
					parent.removeView(view);
				}
				bodyFrame.addView(view);
				if (bodyFrame.getChildCount() > 1) {
					bodyFrame.removeViewAt(0);
				}
			}
		} else {
			// Top views replace rootView entirely; isTop makes the next body or ROOT view restore
			// rootView.
			isTop = true;
			setContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}
	}

	@Override
	public void changeSubView(String viewId, ViewParams data) {
		viewController.showView(viewId, data);
	}

	@Override
	public void rootSubView(String viewId, ViewParams parameter) {
		// Clears the history before showing the view, so back cannot return past it; topSubView
		// keeps the history.
		viewController.clearHistory();
		viewController.showView(viewId, parameter);
	}

	@Override
	public void topSubView(String viewId, ViewParams parameter) {
		viewController.showView(viewId, parameter);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it opens, with refresh offered only when the current view
		// implements IRefresh; errors here only leave the menu without it.
		menu.clear();
		try {
			if (viewController.getCurrentViewDelegate() != null
					&& viewController.getCurrentViewDelegate() instanceof IRefresh) {
				menu.add(0, 17829904, 0, "새로고침")
						.setIcon(android.R.drawable.ic_menu_rotate);
			}
		} catch (Exception e) {
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case 17829904:
			// The same id 17829904 links this case to the item added in onPrepareOptionsMenu.
			if (viewController.getCurrentViewDelegate() instanceof IRefresh) {
				((IRefresh) viewController.getCurrentViewDelegate())
						.refreshView();
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void changeSubViewWithoutCache(String viewId, ViewParams parameter) {
		viewController.showViewWithoutCache(viewId, parameter);
	}

	@Override
	public void setTab(int tabId) {
		changeTabButtons(tabId);
	}

	@Override
	public void setHeaderTitle(String title) {
		TextView headerTitle = (TextView) findViewById(903);
		headerTitle.setText(title);
	}

	@Override
	public void executePackage(String aid) {
		// Shows the loading dialog until onLoadData receives the game info, which then reaches
		// showExecuteDailog through handler case 8.
		showLoading();
		getLoader().getGameInfo(SharedVariable.getToken(mContext), aid);
	}

	public void showExecuteDailog(final GameInfoData info) {
		final String apack = info.getApack();
		final String aname = getApplicationContext().getPackageName();
		// The checks run in order: this app's own package is refused first, then an empty package
		// name, and only then is the launch prompt shown.
		if (apack.equals(aname)) {
			new AlertDialog.Builder(mContext).setTitle("알림")
					.setMessage("이미 실행중인 게임입니다.")
					.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.show();

		} else if (apack.length() <= 0) {
			new AlertDialog.Builder(mContext).setTitle("알림")
					.setMessage("본 기기에서는 지원하지 않는 게임입니다.")
					.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.show();
		} else {

			new AlertDialog.Builder(mContext).setTitle("알림")
					.setMessage("선택한 게임을 실행 또는 설치하시겠습니까?")
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							// When the package is not installed there is no launch intent and
							// starting it throws, which moves control to the store fallback below.
							Intent intent = mContext.getPackageManager()
									.getLaunchIntentForPackage(apack);
							try {
								mContext.startActivity(intent);
							} catch (Exception e) {
								TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
								String opn = tm.getSimOperatorName();
								
								String url;
								
								if (opn.indexOf("SK") > -1) {
									url = info.getSkaf();
								} else if (opn.indexOf("KT") > -1) {
									url = info.getOlleh();
								} else if (opn.indexOf("LG") > -1) {
									url = info.getLgt();
								} else {
									url = info.getGoogle();
								}
								
								if (url == null || url.length() <= 0) {
									if (info.getApack().length() > 0) {
										url = "market://details?id="+info.getApack();
									} else {
										url = null;
									}
								}
								
								if (url != null && url.length() > 0) {
									Uri uri = Uri.parse(url);
									Intent intent1 = new Intent(Intent.ACTION_VIEW,uri);
									try {
										startActivity(intent1);
									} catch (Exception e1) {
										// Opening the store URL fails when no app handles it,
										// which shows an alert instead.
										dlgJoinAlert("해당 마켓앱이 설치되지 않았습니다. 설치 후 다시 시도해주세요.").show();
									}
								} else {
									// With no URL at all, the store app's browser activity is
									// started by its component name.
									intent = new Intent(Intent.ACTION_MAIN);
									intent.setComponent(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"));
									startActivity(intent);
								}
							}
						}
					})
					.show();
		}
	}

	@Override
	public void setFooterFriendsBadge(int friendsCount) {
		this.friendsCount = friendsCount;
		
		// A positive count shows badge 9023 with the number; zero or less hides it.
		if (friendsCount > 0) {
			footer.findViewById(9023).setVisibility(View.VISIBLE);
			((TextView)footer.findViewById(9023)).setText(String.valueOf(friendsCount));
		} else {
			footer.findViewById(9023).setVisibility(View.GONE);
		}
		
		footer.invalidate();
	}
	
	@Override
	public void setFooterGameBadge(boolean game) {
		this.game = game;
		
		// Only hides badge 9034; passing true keeps the flag but does not make the badge visible
		// again.
		if (game == false) {
			footer.findViewById(9034).setVisibility(View.GONE);
		}
		
		footer.invalidate();
	}
	
	@Override
	public void setFooterSupportBadge(boolean support) {
		this.support = support;
		
		// As with the game badge, false hides 9056 and true only sets the flag, which the next
		// support view opening reads as NEW=1.
		if (support == false) {
			footer.findViewById(9056).setVisibility(View.GONE);
		}
		footer.invalidate();
	}

	@Override
	public void tagEvent(String event) {
		String localyticsKey = SharedVariable.getLocalyticsKey(this);
		// Events are tagged only when an analytics key is stored; session errors are logged, not
		// thrown.
		if (StringUtils.isEmpty(localyticsKey) == false) {
			try {
				localyticsSession.tagEvent(event);
			} catch (Exception e) {
				Trace.Error(e.toString());
			}
		}
	}

	@Override
	public void tagEvent(String event, String key, String value) {
		String localyticsKey = SharedVariable.getLocalyticsKey(this);
		if (StringUtils.isEmpty(localyticsKey) == false) {
			// The single key and value are wrapped in a one-entry map as event attributes.
			Map<String, String> values = new HashMap<String, String>();
			values.put(key, value);
			try {
				localyticsSession.tagEvent(event, values);
			} catch (Exception e) {
				Trace.Error(e.toString());
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The orientation is fixed to portrait in onCreate; this override only passes changes on
		// to the superclass.
		super.onConfigurationChanged(newConfig);
	}
}
