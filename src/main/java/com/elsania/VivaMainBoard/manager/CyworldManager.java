/*
 * Runs an OAuth login in three hops: login() fetches a request token on a worker thread, the
 * main-looper handler opens a WebView dialog on the returned authorization URL, and the dialog
 * reports back once a loaded page URL contains the callback marker. The verifier from that URL is
 * exchanged for an access token on another worker thread. The handler then stores the token and
 * secret through UserDataFactory and the shared Configuration, and tells the registered listener.
 * One shared instance is re-initialized by every getInstance call, so later steps use the context
 * and consumer from the most recent call.
 */
package com.elsania.VivaMainBoard.manager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sollara.android.sdk.oauth.NateOAuthConsumer;
import com.sollara.android.sdk.oauth.NateOAuthProvider;
import com.sollara.android.sdk.oauth.basic.DefaultNateOAuthConsumer;
import com.sollara.android.sdk.oauth.basic.DefaultNateOAuthProvider;
import com.sollara.infra.auth.conf.Configuration;
import com.sollara.infra.auth.conf.ConfigurationFactory;
import com.sollara.infra.auth.data.UserDataFactory;
import com.sollara.infra.auth.data.UserDataManager;
import com.sollara.infra.auth.xauth.AccessToken;
import com.elsania.VivaMainBoard.data.SDKConfigData;
import com.elsania.VivaMainBoard.data.SharedVariable;
import com.elsania.util.Trace;

public class CyworldManager {

	/**
	 * Used as the callback URL in the token request, and matched with contains() against every
	 * finished page URL in the dialog, so any URL holding it ends the flow.
	 */
	private static final String CALL_BACK = "LOGIN_SUCCESS://LOGIN_SUCCESS";

	private CyworldManagerListener mListener;

	private static final int WHAT_AUTH_SUCCESS = 1004;
	private static final int WHAT_AUTH_CANCEL = 1005;
	private static final int WHAT_AUTH_EXCEPTION = 1006;
	private static final int WHAT_RETRIEVE_REQUEST_TOKEN_COMPLETE = 1007;
	private static final int WHAT_RETRIEVE_ACCESS_TOKEN_COMPLETE = 1008;

	private static CyworldManager mInstance;

	private Context mContext;

	private NateOAuthConsumer mConsumer;

	private CyworldAuthDialog mAuthDialog;

	/**
	 * Dialog creation and every listener callback go through this handler, so they run on the main
	 * thread even though the token requests run on background threads.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Posted by login() with the authorization URL in msg.obj; the dialog is built here so
			// that view work happens on the UI thread.
			case WHAT_RETRIEVE_REQUEST_TOKEN_COMPLETE:
				
				String oauthUrl = (String) msg.obj;
				mAuthDialog = new CyworldAuthDialog(mContext, oauthUrl);
				mAuthDialog.setAuthListener(mAuthDialogListener);
				mAuthDialog.show();
				break;

			case WHAT_RETRIEVE_ACCESS_TOKEN_COMPLETE:
				// Read from the consumer after retrieveAccessToken has returned, because that call
				// is what posts this message.
				String strToken = mConsumer.getToken();
				String strTokenSecret = mConsumer.getTokenSecret();

				Configuration conf = ConfigurationFactory.getInstance();
				UserDataFactory userDataFactory = new UserDataFactory(mContext);

				AccessToken accessToken = new AccessToken(strToken, strTokenSecret);
				userDataFactory.saveAuthedData(accessToken);

				conf.setOAuthAccessToken(strToken);
				conf.setOAuthAccessTokenSecret(strTokenSecret);
				
				// Success is posted as a further message rather than calling the listener
				// directly, so every outcome reaches the listener through the same switch.
				mHandler.obtainMessage(WHAT_AUTH_SUCCESS).sendToTarget();
				break;

			case WHAT_AUTH_EXCEPTION:
				// msg.obj carries the exception from either the request-token step or the
				// access-token step.
				Exception e = (Exception) msg.obj;
				Trace.Error("Cyworld Auth Error: " + e.toString());
				if (mListener != null) {
					mListener.onAuthException(e);
				}
				break;

			case WHAT_AUTH_SUCCESS:
				if (mListener != null) {
					mListener.onAuthSuccess();
				}
				break;
			
			case WHAT_AUTH_CANCEL:
				if (mListener != null) {
					mListener.onAuthCancel();
				}
				break;
			}

		}
	};

	private NateOAuthProvider mProvider;
	{
		mProvider = new DefaultNateOAuthProvider(
				"https://oauth.nate.com/OAuth/GetRequestToken/V1a",
				"https://oauth.nate.com/OAuth/GetAccessToken/V1a",
				"https://oauth.nate.com/OAuth/Authorize/V1a");
	}

	private CyworldManager() {
	}

	/**
	 * Builds a new consumer from the SDK config's id and secret on every call, so no token state
	 * from an earlier consumer carries over.
	 */
	private void init(Context context) {
		mContext = context;
		SDKConfigData sdkConfigData = SharedVariable.getSDKConfigData(mContext);

		mConsumer = new DefaultNateOAuthConsumer(
				sdkConfigData.platformAuthId, sdkConfigData.platformAuthSecret);
		
		Trace.Error("CustomerKey: " + sdkConfigData.platformAuthId);
	}

	/**
	 * singleton을 사용해서 생성. 호출할 때마다 init()을 호출한다.
	 * 
	 * @param context
	 *            : 넘겨줄 컨텍스트
	 */
	public synchronized static CyworldManager getInstance(Context context) {
		// The method is synchronized on the class, so concurrent first calls cannot create two
		// instances; init still runs on every call.
		if (mInstance == null) {
			mInstance = new CyworldManager();
		}
		mInstance.init(context);
		return mInstance;
	}

	public void setListener(CyworldManagerListener listener) {
		mListener = listener;
	}

	/**
	 * Returns at once; the result arrives later on the main thread as one of the listener's
	 * success, cancel or exception callbacks.
	 */
	public void login() {

		Thread thread = new Thread() {
			public void run() {

				try {
					// Network call made off the main thread, with CALL_BACK as the callback so the
					// provider's redirect carries the marker the dialog looks for.
					String oauthUrl = mProvider.retrieveRequestToken(mConsumer,
							CALL_BACK);
					Trace.Error("oauthUrl: " + oauthUrl);
					mHandler.obtainMessage(WHAT_RETRIEVE_REQUEST_TOKEN_COMPLETE, oauthUrl).sendToTarget();

				} catch (Exception e) {
					Trace.Error("retrieveRequestToken fail: " + e.toString());
					mHandler.obtainMessage(WHAT_AUTH_EXCEPTION, e)
							.sendToTarget();
				}
			}
		};

		thread.start();

	}

	/**
	 * Only clears the stored user data; the token fields written into the shared Configuration on
	 * success are not reset here.
	 */
	public void logout() {
		UserDataFactory userDataFactory = new UserDataFactory(mContext);
		userDataFactory.delUserDataLogout();
	}

	public Configuration getConfiguration() {

		Configuration conf;

		// Gives null when there is no valid session; otherwise the shared Configuration gets the
		// current consumer's key and secret next to the access token set on success.
		if (!isValidSession()) {
			conf = null;
		} else {

			conf = ConfigurationFactory.getInstance();

			conf.setOAuthConsumerKey(mConsumer.getConsumerKey());
			conf.setOAuthConsumerSecret(mConsumer.getConsumerSecret());
		}
		return conf;
	}

	public boolean isValidSession() {

		// Relies on mContext, so getInstance must have run first.
		UserDataManager instance = UserDataManager.getInstance();

		return instance.isLogin(mContext);
	}

	/**
	 * Bridges dialog events back into the manager; completion starts a thread because exchanging
	 * the verifier is a network call.
	 */
	private CyworldAuthDialogListener mAuthDialogListener = new CyworldAuthDialogListener() {

		@Override
		public void onAuthComplete(final Uri uri) {

			new Thread() {

				@Override
				public void run() {
					// getQueryParameter yields null when the parameter is absent, and that null is
					// passed on to retrieveAccessToken as is.
					String verifier = uri.getQueryParameter("oauth_verifier");

					Trace.Error("verifier: " + verifier);

					try {
						mProvider.retrieveAccessToken(mConsumer, verifier);
						mHandler.obtainMessage(WHAT_RETRIEVE_ACCESS_TOKEN_COMPLETE).sendToTarget();
					} catch (Exception e) {
						Trace.Error("retrieveAccessToken fail: " + e.toString());
						mHandler.obtainMessage(WHAT_AUTH_EXCEPTION, e)
								.sendToTarget();
					}
				}

			}.start();

		}
		
		@Override
		public void onAuthCancel() {
			// Cancel is also routed through the handler, so the manager's listener receives it on
			// the main thread.
			mHandler.obtainMessage(WHAT_AUTH_CANCEL).sendToTarget();
		}
	};
	
	public CyworldAuthDialog getAuthDialog(){
		return mAuthDialog;
	}

	interface CyworldAuthDialogListener {
		public void onAuthComplete(Uri uri);
		
		public void onAuthCancel();
	}

	public interface CyworldManagerListener {
		public void onAuthSuccess();
		
		public void onAuthCancel();

		public void onAuthException(Exception e);
	}

	public static class CyworldAuthDialog extends Dialog {

		private String mUrl;
		private Context mContext;
		private FrameLayout mContainer;
		private WebView mWebView;
		private ProgressBar mProgressBar;
		
		CyworldAuthDialogListener mListener;

		/**
		 * Dialog sizes in dp, width first, then height.
		 */
		private final float[] DIMENSIONS_LANDSCAPE = { 460, 260 };
		private final float[] DIMENSIONS_PORTRAIT = { 320, 460 };
		private final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		CyworldAuthDialog(Context context, String url) {
			super(context);
			mContext = context;
			mUrl = url;
		}
		
		public void setAuthListener(CyworldAuthDialogListener listener){
			mListener = listener;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			super.requestWindowFeature(Window.FEATURE_NO_TITLE);

			mContainer = new FrameLayout(getContext());

			setUpWebView();

			addContentView(mContainer, getNewLayoutParams());
			
			// Fires on back press or touch outside. It dismisses the dialog and tells the manager,
			// which then posts WHAT_AUTH_CANCEL.
			setOnCancelListener(new OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					dismiss();
					if(mListener != null){
						mListener.onAuthCancel();
					}
				}
			});

		}

		/**
		 * Chooses portrait sizes only when width is less than height, and converts dp to pixels
		 * with rounding. For example, at density 1.5 in portrait: 320*1.5+0.5=480.5 gives 480 px,
		 * and 460*1.5+0.5=690.5 gives 690 px.
		 */
		private FrameLayout.LayoutParams getNewLayoutParams() {
			Display display = getWindow().getWindowManager()
					.getDefaultDisplay();
			float scale = getContext().getResources().getDisplayMetrics().density;
			float[] dimensions = display.getWidth() < display.getHeight() ? DIMENSIONS_PORTRAIT
					: DIMENSIONS_LANDSCAPE;

			return new FrameLayout.LayoutParams((int) (dimensions[0] * scale + 0.5f),
					(int) (dimensions[1] * scale + 0.5f));
		}

		public void onConfigurationChanged(android.content.res.Configuration newConfig) {
			mContainer.setLayoutParams(getNewLayoutParams());
		}
		
		@SuppressLint("SetJavaScriptEnabled")
		private void setUpWebView() {
			mWebView = new WebView(mContext);
			mWebView.setVerticalScrollBarEnabled(true);
			mWebView.setHorizontalScrollBarEnabled(true);
			mWebView.setWebViewClient(new CyworldWebViewClient());
			// Clearing the cache makes each login load fresh pages rather than cached ones.
			mWebView.clearCache(true);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.loadUrl(mUrl);
			mWebView.setLayoutParams(FILL);
			mContainer.addView(mWebView);
			
			mProgressBar = new ProgressBar(mContext);
			// Centered over the web view; the client shows it when a page starts and hides it when
			// a page finishes.
			mContainer.addView(mProgressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
		}

		private class CyworldWebViewClient extends WebViewClient {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Trace.Print("shouldOverrideUrlLoading: " + url);
				// Loads every navigation, the callback URL included, in this same WebView and
				// returns true so nothing else handles it; that is how the callback reaches
				// onPageFinished.
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
				mProgressBar.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				Trace.Print("onPageFinished: " + url);
				
				// The listener is told before dismiss, and the progress bar is hidden whether or
				// not authentication completed.
				if (isCompleteAuth(url)) {
					Uri uri = Uri.parse(url);
					if(mListener != null){
						mListener.onAuthComplete(uri);
					}
					dismiss();
				} 
				
				mProgressBar.setVisibility(View.GONE);
			}

			private boolean isCompleteAuth(String url) {

				return url.contains(CALL_BACK);
			}

		}
	}
}
