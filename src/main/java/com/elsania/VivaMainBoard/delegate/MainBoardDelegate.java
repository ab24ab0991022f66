/*
 * Runs the main board screen. onCreateView reads the SDK config to set orientation and background,
 * wires the numbered child views, and picks which buttons show for the platform and the stored
 * login state. It then starts loads on a DataLoader whose results come back to onLoadData.
 * onLoadData applies notice and banner results directly and turns the other results into messages
 * for dataLoadCompleteHandler, which updates SharedVariable flags, the dialogs and the login
 * button. Login and recommend dialogs report clicks through delegate objects, and
 * NotificationCenter observers added at creation are removed in onDestroyView. The inner
 * BannerWidgetManager cycles banner images on its own Timer thread and posts each image swap to
 * the main looper.
 */
package com.elsania.VivaMainBoard.delegate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageSwitcher;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.elsania.VivaMainBoard.MoreAppsWebViewActivity;
import com.elsania.VivaMainBoard.data.BannerWidgetData;
import com.elsania.VivaMainBoard.data.DataLoader;
import com.elsania.VivaMainBoard.data.NoticeData;
import com.elsania.VivaMainBoard.data.SDKConfigData;
import com.elsania.VivaMainBoard.data.SharedVariable;
import com.elsania.VivaMainBoard.data.UserData;
import com.elsania.VivaMainBoard.dialog.LoginDialog;
import com.elsania.VivaMainBoard.dialog.RecommendDialog;
import com.elsania.VivaMainBoard.dialog.WelcomeToast;
import com.elsania.VivaMainBoard.event.DataLoaderEvent;
import com.elsania.VivaMainBoard.imagedownloader.ImageDownloader;
import com.elsania.VivaMainBoard.interfaces.ILoadDataEventListener;
import com.elsania.VivaMainBoard.notification.NotificationCenter;
import com.elsania.VivaMainBoard.notification.NotificationConstSet;
import com.elsania.VivaMainBoard.notification.NotificationData;
import com.elsania.VivaMainBoard.subview.ViewController;
import com.elsania.VivaMainBoard.subview.ViewDelegate;
import com.elsania.VivaMainBoard.subview.ViewParams;
import com.elsania.VivaMainBoard.util.ResourceUtils;
import com.elsania.VivaMainBoard.view.Button;
import com.elsania.VivaMainBoard.view.FrameLayout;
import com.elsania.VivaMainBoard.view.ImageView;
import com.elsania.VivaMainBoard.view.ViewInterface;
import com.elsania.Vivamain;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the listener for its own DataLoader's results and as the click listener for the
 * board's buttons; onClick dispatches on the view id.
 */
public class MainBoardDelegate extends ViewDelegate implements ILoadDataEventListener, View.OnClickListener {
	
	/**
	 * Created in the constructor with this delegate as listener, and released and set to null in
	 * onDestroyView.
	 */
	private DataLoader mDataLoader;
	
	private FrameLayout mRootFrameLayout;
	private FrameLayout mBannerFrameLayout;
	
	/**
	 * Second child (index 1) of the root frame; it is hidden while the forced first login dialog
	 * is up and shown again by showWelcomeToast.
	 */
	private View mContentsView;
	
	private LinearLayout mBannerLayout;
	private ImageView mBackgroundImageView;
	
	/**
	 * Shown while the banner is closed and hidden while it is open, the reverse of
	 * mBannerFrameLayout.
	 */
	private View mBannerBottomView;
	
	private WebView mNoticeWebView;
	private ImageSwitcher mBannerImageView;
	
	/**
	 * Built only when a widget list load succeeds, so it stays null until then; onDestroyView
	 * checks for that.
	 */
	private BannerWidgetManager mBannerWidgetManager;
	
	private Button mRecommendButton;
	private Button mLoginButton;
	
	private RecommendDialog mRecommendDialog;
	private LoginDialog mLoginDialog;
	
	/**
	 * Milliseconds: 300 for the banner open and close slide; 3500 is the Timer period between
	 * banner switches.
	 */
	private final long BannerAnimationDuration = 300;
	private final long BannerSwipeAnimationDuration = 3500;
	
	private SDKConfigData mSDKConfigData;
	
	/**
	 * Event names passed to getController().setTagEvent on the matching touches and banner
	 * impressions.
	 */
	private static final String GAMESTART_TOUCH = "M_GameStart_Touch";
	private static final String MORE_TOUCH = "M_MoreGames_Touch";
	private static final String SOCIAL_TOUCH = "M_SocialView_Touch";
	private static final String BANNER_TOUCH = "M_Widget_Touch";
	private static final String BANNER_IMPRESSION = "M_Widget_Impression";
	
	/**
	 * Message codes for dataLoadCompleteHandler; errors use 9999, which falls to its default
	 * branch.
	 */
	public static final int HANDLE_SET_COUPON = 1;
	public static final int HANDLE_COMBINE = 2;
	public static final int HANDLE_UNCOMBINE = 3;
	public static final int HANDLE_MYINFO = 4;
	
	/**
	 * The given view must be a FrameLayout with at least two children, because child index 1 is
	 * taken as the contents view. The DataLoader is created here so every later request reports to
	 * onLoadData.
	 */
	public MainBoardDelegate(ViewController controller, View view, ImageView backgroundImageView) {
		super(controller, view);
		mRootFrameLayout = (FrameLayout) view;
		mContentsView = mRootFrameLayout.getChildAt(1);
		
		Activity context = getActivity();
		mBackgroundImageView = backgroundImageView;
		
		mDataLoader = new DataLoader();
		mDataLoader.setContext(context);
		mDataLoader.addListener(this);
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		Activity context = getActivity();
		
		// Read first because orientation, platform type, notice and banner settings all steer the
		// rest of this method.
		mSDKConfigData = SharedVariable.getSDKConfigData(context);
		
		mBannerBottomView = findViewById(509);
		mBannerBottomView.setVisibility(View.INVISIBLE);
		
		// set background
		Drawable commonBackground = null;
		// Orientation 1 locks portrait and 2 locks landscape, each with its own background; any
		// other value leaves commonBackground null, so the background drawable is cleared.
		switch(mSDKConfigData.orientation) {
		case 1:
			
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			commonBackground = ResourceUtils.getStateListDrawableFromResource(context, "@drawable/android_720_common_bg_v");
			break;
			
		case 2:
			
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			commonBackground = ResourceUtils.getStateListDrawableFromResource(context, "@drawable/android_720_common_bg_h");
			break;
			
		default: break;
		}
		
		mBackgroundImageView.setScaleType(ScaleType.FIT_XY);
		mBackgroundImageView.setBackgroundDrawable(commonBackground);
		
		// set bannerImageView
		mBannerFrameLayout = (FrameLayout) findViewById(508);
		
		android.widget.FrameLayout.LayoutParams bannerParams = new android.widget.FrameLayout.LayoutParams(
				android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
				android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
		
		mBannerImageView = new ImageSwitcher(context);
		mBannerImageView.setId(505);
		
		mBannerFrameLayout.addView(mBannerImageView, bannerParams);
		
		// set bannerlayout
		mBannerLayout = (LinearLayout) findViewById(500);
		
		// set notice
		mNoticeWebView = (WebView) findViewById(506);
		WebSettings webSettings = mNoticeWebView.getSettings();
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		
		// get notice
		if (mSDKConfigData.isNoticeViewEnable) {
			findViewById(507).setVisibility(View.VISIBLE);
			mDataLoader.getNoticeInMainBoard(SharedVariable.getToken(context));
		} else {
			findViewById(507).setVisibility(View.GONE);
		}
		
		// set buttons
		Button vivaButton = (Button) findViewById(502);
		Button optionButton = (Button) findViewById(512);
		Button moreGamesButton = (Button) findViewById(503);
		Button moreGamesForPlatformButton = (Button) findViewById(513);
		mLoginButton = (Button) findViewById(510);
		
		// set common button listener
		moreGamesButton.setOnClickListener(this);
		moreGamesForPlatformButton.setOnClickListener(this);
		findViewById(504).setOnClickListener(this);
		optionButton.setOnClickListener(this);
		mLoginButton.setOnClickListener(this);
		
		// ElsaNia shows its own more-games and login buttons; Kakao and Cyworld show the platform
		// more-games button and the option button (512), which leads to their logout views. Any
		// other type keeps the layout's visibility.
		switch(mSDKConfigData.platformType) {
		case ElsaNia:
			
			moreGamesButton.setVisibility(View.VISIBLE);
			moreGamesForPlatformButton.setVisibility(View.INVISIBLE);
			
			if (mSDKConfigData.isSocialViewEnable) {
				vivaButton.setVisibility(View.VISIBLE);
				vivaButton.setOnClickListener(this);
			} else {
				vivaButton.setVisibility(View.INVISIBLE);
			}
			
			mLoginButton.setVisibility(View.VISIBLE);
			optionButton.setVisibility(View.INVISIBLE);
			
			// A combined login selects the login button and greets the user. With neither combined
			// nor guest login, a non-cancelable login dialog opens and the contents stay hidden
			// until showWelcomeToast reveals them.
			boolean isCombineLogin = SharedVariable.isDidCombine(context);
			if(isCombineLogin) {
				mLoginButton.setSelected(true);
				showWelcomeToast(getController().getLoginData().getNick());
			} else {
				mLoginButton.setSelected(false);
				
				boolean isGuestLogin = SharedVariable.isDidGuestLogin(context);
				
				if(!isGuestLogin) {
					showLoginDialog(false);
					mContentsView.setVisibility(View.INVISIBLE);
				} else {
					showWelcomeToast(getController().getLoginData().getNick());
				}
			}
			
			break;
			
		case Kakao:
		case Cyworld:
			
			moreGamesButton.setVisibility(View.INVISIBLE);
			moreGamesForPlatformButton.setVisibility(View.VISIBLE);
			optionButton.setVisibility(View.VISIBLE);
			vivaButton.setVisibility(View.INVISIBLE);
			mLoginButton.setVisibility(View.INVISIBLE);
			showWelcomeToast(getController().getLoginData().getNick());
			
			break;
			
		default: break;
		}
		
		// set recommend code
		mRecommendButton = (Button)findViewById(511);
		
		// The button is hidden when the coupon value is "on" in any letter case or a coupon was
		// already sent; otherwise it stays as laid out and gets a click listener.
		String coupon = getController().getLoginData().getCoupon();
		if("on".equalsIgnoreCase(coupon) || SharedVariable.isSendCoupon(getActivity())) {
			mRecommendButton.setVisibility(View.INVISIBLE);
		} else {
			mRecommendButton.setOnClickListener(this);
		}
		
		// banner service
		switch(mSDKConfigData.eventOpenType) {
		case Open:
			
			findViewById(501).setOnClickListener(this);
			mDataLoader.getWidgetListMainBoard(SharedVariable.getToken(context));
			openBanner(false);
			
			break;
			
		case Close:
			
			findViewById(501).setOnClickListener(this);
			mDataLoader.getWidgetListMainBoard(SharedVariable.getToken(context));
			closeBanner(false);
			
			break;
			
		default:
			
			mBannerLayout.setVisibility(View.GONE);
			
			break;
		}
		
		// The background view is handed to the loader together with the app id.
		mDataLoader.getMainBoardBg(SharedVariable.getAppid(context), mBackgroundImageView);
		
		// These three observers share one handler and are removed together in onDestroyView.
		NotificationCenter.getDefaultCenter().addObserver(NotificationConstSet.NOTIFY_USERAGREE, mNotifyHandler);
		NotificationCenter.getDefaultCenter().addObserver(NotificationConstSet.NOTIFY_MAKE_COMBINE, mNotifyHandler);
		NotificationCenter.getDefaultCenter().addObserver(NotificationConstSet.NOTIFY_CLOSE_FINDVIEW, mNotifyHandler);
	}

	@Override
	public void onLoadView(View view, ViewParams param) {
	}

	@Override
	public void onUnloadView(View view) {
	}

	@Override
	public void onDestroyView(View view) {
		// Observers are removed first so that no notification reaches views and dialogs released
		// below.
		NotificationCenter.getDefaultCenter().removeObserver(mNotifyHandler);
		
		mRootFrameLayout.release();
		((ViewInterface)mBannerLayout).release();
		((ViewInterface)mBannerBottomView).release();
		
		if (mRecommendDialog != null) {
			mRecommendDialog.release();
		}
		mRecommendDialog = null;
		
		if (mLoginDialog != null) {
			mLoginDialog.release();
		}
		mLoginDialog = null;
		
		// The timer is cancelled before release so no further banner switches are scheduled.
		if (mBannerWidgetManager != null) {
			mBannerWidgetManager.stopBannerService();
			mBannerWidgetManager.release();
		}
		
		mDataLoader.release();
		mDataLoader = null;
	}

	/**
	 * Every callback dismisses the loading indicator, even for a null event. Notice and widget
	 * results are applied here; the other successful types become handler messages. Failures and
	 * the ERROR type post 9999 with a message; NULL posts 9999 with a null object, which the
	 * default branch shows no alert for.
	 */
	@Override
	public void onLoadData(DataLoaderEvent event) {
		getController().dissmisLoading();
		
		if(event != null) {
			if(event.IsSuccess()) {
				String dataType = event.DataType();
				
				if ("GET_NOTICE_IN_MAINBOARD".equals(dataType)) {
					NoticeData data = (NoticeData)event.getObj();
					mNoticeWebView.loadDataWithBaseURL(null, data.noticeMessage, "text/html", "UTF-8", null);
				} else if("GET_WIDGET_LIST_IN_MAINBOARD".equals(dataType)) {
					// The list is cast unchecked; a null list becomes an empty one inside the
					// manager, and then nothing is scheduled.
					mBannerWidgetManager = new BannerWidgetManager(mBannerImageView, (ArrayList<BannerWidgetData>)event.getData());
					mBannerWidgetManager.startBannerService();
				} else if("SET_COUPON".equals(dataType)) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = HANDLE_SET_COUPON;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if("SEND_COMBINE".equals(dataType)) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = HANDLE_COMBINE;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if("MY_INFO".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = HANDLE_MYINFO;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				} else if("SEND_UNCOMBINE".equals(dataType)) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = HANDLE_UNCOMBINE;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if("ERROR".equals(event.DataType())) {
					String message = (String)event.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, message).sendToTarget();
					
				} else if("NULL".equals(event.DataType())) {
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
	
	/**
	 * Built with no Looper, so it handles messages on the looper of the thread that constructed
	 * this delegate. Returning false also lets the Handler's own handleMessage run.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			Activity activity = getActivity();
			
			switch (msg.what) {
			case HANDLE_SET_COUPON:
				
				if(mRecommendDialog != null) {
					mRecommendDialog.dismiss();
				}
				SharedVariable.setSendCoupon(activity, true);
				mRecommendButton.setVisibility(View.INVISIBLE);
				
				break;
				
			// A successful combine is followed by a MY_INFO request, whose result arrives as
			// HANDLE_MYINFO.
			case HANDLE_COMBINE:
				
				mDataLoader.getMyInfomation(SharedVariable.getToken(activity), "");
				break;
				
			// Logging out clears the stored login flags and identity, then sets result 10005 and
			// closes the screen.
			case HANDLE_UNCOMBINE:
				
				SharedVariable.setDidCombine(activity, false);
				SharedVariable.setDidGuestLogin(activity, false);
				SharedVariable.setMemberEmail(activity, "");
				SharedVariable.setMemberId(activity, "");
				SharedVariable.setUserId(activity, "");
				
				mLoginButton.setSelected(false);
				activity.setResult(10005);
				finish();
				break;
				
			// Stores the member's email and uid, marks the device combined, greets by uname and
			// closes the login dialog.
			case HANDLE_MYINFO:
				
				UserData userData = (UserData)msg.obj;
				getController().setUserData(userData);
				
				SharedVariable.setMemberEmail(activity, userData.getEmail());
				SharedVariable.setUserId(activity, userData.getUid());
				SharedVariable.setDidCombine(activity, true);
				
				showWelcomeToast(userData.getUname());
				mLoginButton.setSelected(true);
				
				if(mLoginDialog != null) {
					mLoginDialog.dismiss();
				}
				
				break;

			// Covers 9999 and any other code; an alert shows only when the message object is not
			// null.
			default:
				if (msg.obj != null) {
					dlgJoinAlert(msg.obj.toString()).show();
				}
				break;
			}
			return false;
		}
	});
	
	private LoginDialog.LoginDialogDelegate mLoginDialogDelegate = new LoginDialog.LoginDialogDelegate() {

		@Override
		public void onClickMembershipBtn() {
			// When the user agreement was already accepted, the join view opens directly;
			// otherwise the agreement view opens in join mode.
			if (SharedVariable.isUserAgreement(getActivity())) {
				getController().showView("MEMBER_JOIN_601_VIEW");
			} else {
				ViewParams params = new ViewParams();
				params.put(UserAgreementDelegate.JOIN_MODE, true);
				getController().showView("USER_AGREEMENT_VIEW", params);
			}
		}

		@Override
		public void onClickLoginBtn(final String id, final String password) {
			// Asks for confirmation first; on OK the member id is stored before the request. A
			// success then chains SEND_COMBINE, then MY_INFO, then HANDLE_MYINFO.
			new AlertDialog.Builder(getActivity())
				.setTitle("알림")
				.setMessage("현재 기기에 저장된 게임 데이터는 아이디에 등록된 게임 데이터로 변경됩니다. 로그인 하시겠습니까?")
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						getController().showLoading();
						SharedVariable.setMemberId(getActivity(), id);
						mDataLoader.likedElsaniaId(SharedVariable.getToken(getActivity()), id, password);
					}
				}).show();
		}

		@Override
		public void onClickGuestLoginBtn() {
			if (mLoginDialog != null) {
				mLoginDialog.dismiss();
			}
			
			// Without a prior agreement no guest flag is set here; the agreement view's result
			// comes back as NOTIFY_USERAGREE, whose handler sets it.
			if(SharedVariable.isUserAgreement(getActivity())) {
				showWelcomeToast(getController().getLoginData().getNick());
				SharedVariable.setDidGuestLogin(getActivity(), true);
			} else {
				getController().showView("USER_AGREEMENT_VIEW", null);
			}
		}

		@Override
		public void onClickFindIdPasswordBtn() {
			getController().showView("MEMBER_SEARCH_612_VIEW");
		}
		
	};
	
	private RecommendDialog.RecommendDialogDelegate mRecommendDialogDelegate = new RecommendDialog.RecommendDialogDelegate() {

		@Override
		public void onClickRegist(String recommendCode) {
			// An empty code shows an alert without any request; a successful request returns
			// SET_COUPON, which hides the recommend button.
			if(recommendCode.length() > 0) {
				mDataLoader.setCouponCode(SharedVariable.getToken(getActivity()), recommendCode);
			} else {
				dlgJoinAlert("추천인 코드가 올바르지 않거나, 이미 추천인코드를 입력하였습니다.").show();
			}
		}

	};
	
	/**
	 * All three notifications share one rule when they reopen the login dialog: with neither guest
	 * nor combined login it cannot be cancelled, so the user must choose; otherwise it can be.
	 * USERAGREE ignores data that is not a Boolean, while MAKE_COMBINE unboxes its data directly.
	 */
	private NotificationCenter.NotificationHandler mNotifyHandler = new NotificationCenter.NotificationHandler() {

		@Override
		public void notification(NotificationData notificationData) {
			String notifyName = notificationData.getNotifyName();
			Object data = notificationData.getData();
			
			if(NotificationConstSet.NOTIFY_USERAGREE.equalsIgnoreCase(notifyName)) {
				if(data instanceof Boolean) {
					boolean isAgree = (Boolean)data;
					if(isAgree) {
						showWelcomeToast(getController().getLoginData().getNick());
						SharedVariable.setDidGuestLogin(getActivity(), true);
					} else {
						Activity context = getActivity();
						
						boolean isGuestLogin = SharedVariable.isDidGuestLogin(context);
						boolean isCombineLogin = SharedVariable.isDidCombine(context);
						
						if(!isGuestLogin && !isCombineLogin) {
							showLoginDialog(false);
						} else {
							showLoginDialog(true);
						}
					}
				}
			} else if(NotificationConstSet.NOTIFY_MAKE_COMBINE.equalsIgnoreCase(notifyName)) {
				boolean isCombine = (Boolean)data;
				if(isCombine) {
					mLoginButton.setSelected(true);
					showWelcomeToast(getController().getLoginData().getNick());
				} else {
					Activity context = getActivity();
					
					boolean isGuestLogin = SharedVariable.isDidGuestLogin(context);
					boolean isCombineLogin = SharedVariable.isDidCombine(context);
					
					if(!isGuestLogin && !isCombineLogin) {
						showLoginDialog(false);
					} else {
						showLoginDialog(true);
					}
				}
			} else if(NotificationConstSet.NOTIFY_CLOSE_FINDVIEW.equalsIgnoreCase(notifyName)) {
				Activity context = getActivity();
				
				boolean isGuestLogin = SharedVariable.isDidGuestLogin(context);
				boolean isCombineLogin = SharedVariable.isDidCombine(context);
				
				if(!isGuestLogin && !isCombineLogin) {
					showLoginDialog(false);
				} else {
					showLoginDialog(true);
				}
			}
		}
		
	};
	
	/**
	 * Any previous dialog is dismissed and released first, so at most one login dialog is held;
	 * each call builds a new one.
	 */
	private void showLoginDialog(boolean cancelable) {
		if (mLoginDialog != null) {
			mLoginDialog.dismiss();
			mLoginDialog.release();
		}
		
		mLoginDialog = new LoginDialog(getActivity());
		mLoginDialog.setCancelable(cancelable);
		mLoginDialog.setDelegate(mLoginDialogDelegate);
		mLoginDialog.show();
	}
	
	/**
	 * The slide moves the whole banner layout down from minus the frame height to its place over
	 * 300 ms. Visibility is switched first, so the banner is visible while it slides in.
	 */
	private void openBanner(boolean animate) {
		if (animate) {
			TranslateAnimation anim = new TranslateAnimation(0, 0,-mBannerFrameLayout.getHeight(), 0);
			anim.setDuration(BannerAnimationDuration);
			
			mBannerBottomView.setVisibility(View.INVISIBLE);
			mBannerFrameLayout.setVisibility(View.VISIBLE);
			mBannerLayout.startAnimation(anim);
		} else {
			mBannerBottomView.setVisibility(View.INVISIBLE);
			mBannerFrameLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * With animation, visibility changes only in onAnimationEnd, so the banner stays visible while
	 * it slides up by its own height; without animation it changes at once.
	 */
	private void closeBanner(boolean animate) {
		if (animate) {
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -mBannerFrameLayout.getHeight());
			anim.setDuration(BannerAnimationDuration);
			anim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					mBannerBottomView.setVisibility(View.VISIBLE);
					mBannerFrameLayout.setVisibility(View.GONE);
				}
			});
			mBannerLayout.startAnimation(anim);
		} else {
			mBannerBottomView.setVisibility(View.VISIBLE);
			mBannerFrameLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Making the contents visible here is what reveals the board after the forced login dialog hid
	 * it. A null nick is concatenated as the text "null".
	 */
	private void showWelcomeToast(String nick) {
		mContentsView.setVisibility(View.VISIBLE);
		String toastMsg = "반갑습니다. " + nick + "님!";
		WelcomeToast toast = new WelcomeToast(getActivity());
		toast.setText(toastMsg);
		toast.show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 501:
			// banner open/close toggle
			if (mBannerFrameLayout.getVisibility() == View.VISIBLE) {
				closeBanner(true);
			} else {
				openBanner(true);
			}
			break;
		
		case 504:
			// game start
			getController().setTagEvent(GAMESTART_TOUCH);
			// Result 10004 is set before finishing so the caller sees the game start choice.
			getActivity().setResult(10004);
			finish();
			break;

		case 502:
			
			getController().setTagEvent(SOCIAL_TOUCH);
			Vivamain.openViva(getActivity(), null);
			break;
			
		case 503:
		case 513:
			
			getController().setTagEvent(MORE_TOUCH);
			startActivity(MoreAppsWebViewActivity.class);
			break;
			
		case 512:
			// platform option: logout view matching the current rotation
			SDKConfigData configData = SharedVariable.getSDKConfigData(getActivity());
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display disp = wm.getDefaultDisplay();
			// Rotation 0 and 180 open the vertical logout view and 90 and 270 the horizontal one.
			// Platform types other than Kakao and Cyworld do nothing.
			int rotation = disp.getRotation();
			
			switch(configData.platformType) {
			case Kakao:
				
				switch (rotation) {
				case Surface.ROTATION_0:
				case Surface.ROTATION_180:
					getController().showView("LOGOUT_KAKAO_V");
					break;
					
				case Surface.ROTATION_90:
				case Surface.ROTATION_270:
					getController().showView("LOGOUT_KAKAO_H");
					break;
				}
				break;
			case Cyworld:
				
				switch (rotation) {
				case Surface.ROTATION_0:
				case Surface.ROTATION_180:
					getController().showView("LOGOUT_CYWORLD_V");
					break;
					
				case Surface.ROTATION_90:
				case Surface.ROTATION_270:
					getController().showView("LOGOUT_CYWORLD_H");
					break;
				}
				break;
			}
			
			break;
		
		case 510:
			// login / logout
			Context context = getActivity();
			boolean isCombineLogin = SharedVariable.isDidCombine(context);
			
			// Without a combined login a cancelable login dialog opens; otherwise "예" confirms the
			// logout, whose result returns as HANDLE_UNCOMBINE.
			if(!isCombineLogin) {
				showLoginDialog(true);
			} else {
				new AlertDialog.Builder(context)
					.setMessage("로그아웃시 비바게임의 모든 게임에서 로그아웃 됩니다. 로그아웃 하시겠습니까?")
					.setPositiveButton("예", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							Context context = getActivity();
							getController().showLoading();
							mDataLoader.uncombineElsaniaId(SharedVariable.getToken(context), SharedVariable.getMemberId(context));
						}
					}).setNegativeButton("아니요", null).create().show();
			}
			break;
		
		case 511:
			// recommend code
			if (mRecommendDialog != null) {
				mRecommendDialog.dismiss();
				mRecommendDialog.release();
			}
			
			mRecommendDialog = new RecommendDialog(getActivity());
			mRecommendDialog.setDelegate(mRecommendDialogDelegate);
			mRecommendDialog.show();
			
			break;
		}
	}
	
	/**
	 * The manager is itself the TimerTask and owns its Timer, so startBannerService can schedule
	 * it only once per instance.
	 */
	private class BannerWidgetManager extends TimerTask implements View.OnClickListener
	{
		private ArrayList<BannerWidgetData> mBannerWidgets;
		private ImageSwitcher mImageView;
		private ImageDownloader mImageDownloader;
		
		private Timer mTimer;
		private int mIndex;
		private Handler mHandler;
		private boolean mReleased;
		private boolean mRunning;

		public BannerWidgetManager(ImageSwitcher targetImageView, ArrayList<BannerWidgetData> bannerWidgets)
		{	
			// After the constructor mIndex is 0 and run pre-increments it. With 3 widgets the
			// shown indexes go 1, 2, 0, 1; with 1 widget, 1 % 1 gives 0.
			mIndex = -1;
			mHandler = new Handler(Looper.getMainLooper());
			mImageDownloader = new ImageDownloader();
			mImageView = targetImageView;
			mImageView.setAnimateFirstView(false);
			
			DisplayMetrics disPlayMetrics = new DisplayMetrics();
			getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(disPlayMetrics);
			
			// Each new image slides in from the right screen edge and the old one out to the left,
			// each over 1000 ms, well within the 3500 ms period.
			TranslateAnimation inAnimation = new TranslateAnimation(disPlayMetrics.widthPixels, 0, 0, 0);
			inAnimation.setDuration(1000);
			TranslateAnimation outAnimation = new TranslateAnimation(0, -disPlayMetrics.widthPixels, 0, 0);
			outAnimation.setDuration(1000);
			
			mImageView.setInAnimation(inAnimation);
			mImageView.setOutAnimation(outAnimation);
			// Each view the switcher creates fills the banner frame and stretches its image with
			// FIT_XY.
			mImageView.setFactory(new ViewSwitcher.ViewFactory() {
				
				@Override
				public View makeView() {
					ImageView imageView = new ImageView(getActivity());
					imageView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
							android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
							android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
					imageView.setScaleType(ScaleType.FIT_XY);
					return imageView;
				}
			});
			
			mBannerWidgets = bannerWidgets;
			if (mBannerWidgets == null) {
				mBannerWidgets = new ArrayList<BannerWidgetData>(0);
			}
			// A non-daemon timer; its thread runs until stopBannerService cancels it.
			mTimer = new Timer(false);
			mIndex = 0;
			mImageView.setOnClickListener(this);
		}
		
		public void startBannerService()
		{
			// One widget gets a single run at once; more get a run every 3500 ms starting now; an
			// empty list schedules nothing.
			int size = mBannerWidgets.size();
			if (size == 1) {
				mTimer.schedule(this, 0);
			} else if(size > 1) {
				mTimer.schedule(this, 0, BannerSwipeAnimationDuration);
			}
		}

		public void stopBannerService()
		{
			mTimer.cancel();
		}
		
		@Override
		public void run() {
			// mReleased and mRunning are guarded by this object's lock so that a release during a
			// run waits until that run ends; then whichever of release or the finally block sees
			// both conditions frees the downloader. This keeps the downloader alive during
			// downloadBitmap.
			synchronized (this) {
				if (mReleased) {
					return;
				}
				mRunning = true;
			}
			try {
				if (!mBannerWidgets.isEmpty()) {
					mIndex = ++mIndex % mBannerWidgets.size();
					switchImage(mIndex);
				}
			} finally {
				synchronized (this) {
					mRunning = false;
					if (mReleased) {
						releaseDownloader();
					}
				}
			}
		}
		
		public void release() {
			synchronized (this) {
				mReleased = true;
				if (!mRunning) {
					releaseDownloader();
				}
			}
		}
		
		private void releaseDownloader() {
			mImageDownloader.release();
			mImageDownloader = null;
		}
		
		private void switchImage(final int index) {
			// The download blocks the timer thread, and the image swap is posted to the main
			// looper because views may only be changed there.
			String url = mBannerWidgets.get(index).getBannerImageUrl();
			final Bitmap bitmap = mImageDownloader.downloadBitmap(url);
			
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					// A later run may already have moved mIndex, and then this older image is
					// dropped; the impression is logged only for an image actually shown.
					if (index == mIndex) {
						mImageView.setImageDrawable(new BitmapDrawable(bitmap));
						getController().setTagEvent(BANNER_IMPRESSION, "배너명", mBannerWidgets.get(index).getWname());
					}
				}
			});
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case 505:
				// Uses the current mIndex, which run sets before the download, so the tapped entry
				// can be the next banner whose image is not shown yet.
				BannerWidgetData data = mBannerWidgets.get(mIndex);
				Context context = getActivity();
				data.startMarket(context, MainBoardDelegate.this);
				getController().setTagEvent(BANNER_TOUCH, "배너명", data.getWname());
				break;
			}
		}
	}
}
