/*
 * Shows a web page inside a framed overlay on the app's ViewFlipper and reports page events to
 * native code. Static entry points fetch the lazily built singleton and post messages to its
 * Handler, whose processMessage loads URLs, shows the frame with an animation, or hides it and
 * blanks the page. The class is also the WebView's client: a page start arms a one-minute
 * watchdog, and a page finish or error cancels it. Page start, page finish and close are forwarded
 * to native methods on the GL thread through queueEvent, and runJS runs a script and reads a
 * result back through the JavaScript interface.
 */
package ru.meldato.lost;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Browser extends WebViewClient {
	/**
	 * Message codes for mHandler; processMessage acts only on MSG_OPEN_URL, MSG_SHOW and MSG_HIDE,
	 * and any other code falls to its default branch and does nothing.
	 */
	private static final int MSG_NONE = 0;
	private static final int MSG_OPEN_URL = 1;
	private static final int MSG_CLEAR_COOKIES = 2;
	private static final int MSG_HIDE = 3;
	private static final int MSG_SHOW = 4;
	private static final int MSG_RUN_JS = 5;
	
	/**
	 * Sole instance, created by singleton() on its first call.
	 */
	private static volatile Browser __this = null;
	private static String DTAG = "BrowserJava";
	/**
	 * Watchdog armed in onPageStarted, replaced on each page start and cancelled when a page
	 * finishes or fails.
	 */
	private Timer mTimer = null;
	/**
	 * Frame size in pixels handed to init_interface, derived in the constructor from 90% of the
	 * screen size.
	 */
	private int mWidth = 0;
	private int mHeight = 0;
	private ApplicationDemo mParent = null;
	/**
	 * GL view whose queueEvent runs the native callbacks on the GL thread.
	 */
	public Cocos2dxGLSurfaceView mGL = null;
	/**
	 * Created in initHandler without an explicit Looper, so it delivers messages on the thread
	 * that first called singleton().
	 */
	private Handler mHandler = null;
	//html
	public WebView mWebView = null;
    private AlertDialog mDialog = null;
    JavaScriptInterface mJSI = null;
	//anim
	Animation mAnimHide = null;
	//user interface description
	private LinearLayout mMain9 = null; 
    private LinearLayout mInternal9 = null;
    private LinearLayout mTitleBoard = null;
    private FrameLayout mMainFrameLayout = null;
    
    private ImageButton mCloseButton = null;
	//options
    private boolean mUseShell = false;
    /**
     * True after a handled MSG_SHOW and false after MSG_HIDE; read through isOpen().
     */
    private boolean mIsOpen = false;
	
	//singleton
	private Browser(ApplicationDemo context) {
		mParent = context;
		mGL = mParent.mGLView;
		initHandler();	
		
		// initHandler has already run, so mHandler exists before anything posts to it; the WebView
		// gets this object as its client so page events reach the overrides below.
		mWebView = new WebView(mParent);
		mWebView.setWebViewClient(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		
		mJSI = new JavaScriptInterface();
		// Exposes mJSI to page scripts as window.HTMLOUT, which the script built by runJS calls to
		// hand back its result.
		mWebView.addJavascriptInterface(mJSI, "HTMLOUT");
		
	    DisplayMetrics dm = mParent.getResources().getDisplayMetrics();
	    int w = dm.widthPixels;
	    int h = dm.heightPixels;
	    // Screen diagonal in inches, used only in the log line: 1280x720 pixels at 320 dpi gives
	    // sqrt(4^2 + 2.25^2), about 4.59.
	    double dd = Math.sqrt(Math.pow(w/dm.xdpi,2) + Math.pow(h/dm.ydpi,2)); 
	    Log.d(DTAG, "dd = " + dd);
	    // Set unconditionally, so the framed layout is always built below and MSG_SHOW takes its
	    // framed branch.
	    mUseShell = true;
	    // On a 1280x720 screen 0.9*w is 1152 and 0.9*h is 648, each passed with its floor value
	    // (480 or 320) to Utils.IMaxVal.
	    mWidth = Utils.IMaxVal(480, (int)(0.9*w));
	    mHeight = Utils.IMaxVal(320, (int) (0.9*h));

		// Starts on a blank page so nothing stale shows on the first open.
		mWebView.loadData(Utils.getBlankHtml(), "text/html", null);
		mAnimHide = AnimationUtils.loadAnimation(mParent, R.anim.go_prev_out);
		mAnimHide.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				// Detaches the frame only when the hide animation ends, so it stays visible while
				// sliding out.
				mParent.mFlipper.removeAllViews();
				Log.d(DTAG, "removeAll_____");
			}
		});

		if (mUseShell)
			init_interface(mWidth, mHeight, w, h);
	}
	
	public boolean isOpen(){
		return mIsOpen;
	}
	
	// user interface description implementation
	
	private void init_main9(int w, int h){
	    // Builds a 3x3 frame from images raw/window0 to window8 with 32-pixel corners and edges
	    // stretched by FIT_XY; the image index is column*3 + row, so window3 is top-middle and
	    // window1 middle-left. For w=1152, h=648 the rows are 32, 584 and 32 pixels tall and the
	    // middle column is 1088 wide.
	    String uriPath = "android.resource://" + mParent.getApplication().getPackageName() +"/raw/window";
	    mMain9 = new LinearLayout(mParent);
	    mMain9.setOrientation(LinearLayout.VERTICAL);
	    
	    LinearLayout ll_0_3_6 = new LinearLayout(mParent);
	    ll_0_3_6.setOrientation(LinearLayout.HORIZONTAL);
	    ImageView i0 = new ImageView(mParent);
	    i0.setImageURI(Uri.parse(uriPath + "0"));
	    ImageView i3 = new ImageView(mParent);
	    i3.setImageURI(Uri.parse(uriPath + "3"));
	    i3.setScaleType(ScaleType.FIT_XY);
	    ImageView i6 = new ImageView(mParent);
	    i6.setImageURI(Uri.parse(uriPath + "6"));
	    ll_0_3_6.addView(i0, new LinearLayout.LayoutParams(32, 32));
	    ll_0_3_6.addView(i3, new LinearLayout.LayoutParams(w-64, 32));
	    ll_0_3_6.addView(i6, new LinearLayout.LayoutParams(32,32));
	    
	    LinearLayout ll_1_4_7 = new LinearLayout(mParent);
	    ll_1_4_7.setOrientation(LinearLayout.HORIZONTAL);
	    ImageView i1 = new ImageView(mParent);
	    i1.setImageURI(Uri.parse(uriPath + "1"));
	    i1.setScaleType(ScaleType.FIT_XY);
	    ImageView i4 = new ImageView(mParent);
	    i4.setImageURI(Uri.parse(uriPath + "4"));
	    i4.setScaleType(ScaleType.FIT_XY);
	    ImageView i7 = new ImageView(mParent);
	    i7.setImageURI(Uri.parse(uriPath + "7"));
	    i7.setScaleType(ScaleType.FIT_XY);
	    ll_1_4_7.addView(i1, new LinearLayout.LayoutParams(32, h-64));
	    ll_1_4_7.addView(i4, new LinearLayout.LayoutParams(w-64, h-64));
	    ll_1_4_7.addView(i7, new LinearLayout.LayoutParams(32, h-64));
	    
	    LinearLayout ll_2_5_8 = new LinearLayout(mParent);
	    ll_0_3_6.setOrientation(LinearLayout.HORIZONTAL);
	    ImageView i2 = new ImageView(mParent);
	    i2.setImageURI(Uri.parse(uriPath + "2"));
	    ImageView i5 = new ImageView(mParent);
	    i5.setImageURI(Uri.parse(uriPath + "5"));
	    i5.setScaleType(ScaleType.FIT_XY);
	    ImageView i8 = new ImageView(mParent);
	    i8.setImageURI(Uri.parse(uriPath + "8"));
	    ll_2_5_8.addView(i2, new LinearLayout.LayoutParams(32, 32));
	    ll_2_5_8.addView(i5, new LinearLayout.LayoutParams(w-64, 32));
	    ll_2_5_8.addView(i8, new LinearLayout.LayoutParams(32, 32));
	    
	    mMain9.addView(ll_0_3_6, new LinearLayout.LayoutParams(w, 32));
	    mMain9.addView(ll_1_4_7, new LinearLayout.LayoutParams(w, h-64));
	    mMain9.addView(ll_2_5_8, new LinearLayout.LayoutParams(w, 32));
	}
	
	private void init_internal9(int w, int h){
	    // Same 3x3 scheme as init_main9, but with raw/bslot images and 16-pixel borders, so the
	    // edges span w-32 and h-32.
	    String uriPath = "android.resource://" + mParent.getApplication().getPackageName() +"/raw/bslot";
	    mInternal9 = new LinearLayout(mParent);
	    mInternal9.setOrientation(LinearLayout.VERTICAL);
	    
	    LinearLayout ll_0_3_6 = new LinearLayout(mParent);
	    ll_0_3_6.setOrientation(LinearLayout.HORIZONTAL);
	    ImageView i0 = new ImageView(mParent);
	    i0.setImageURI(Uri.parse(uriPath + "0"));
	    ImageView i3 = new ImageView(mParent);
	    i3.setImageURI(Uri.parse(uriPath + "3"));
	    i3.setScaleType(ScaleType.FIT_XY);
	    ImageView i6 = new ImageView(mParent);
	    i6.setImageURI(Uri.parse(uriPath + "6"));
	    ll_0_3_6.addView(i0, new LinearLayout.LayoutParams(16, 16));
	    ll_0_3_6.addView(i3, new LinearLayout.LayoutParams(w-32, 16));
	    ll_0_3_6.addView(i6, new LinearLayout.LayoutParams(16,16));
	    
	    LinearLayout ll_1_4_7 = new LinearLayout(mParent);
	    ll_1_4_7.setOrientation(LinearLayout.HORIZONTAL);
	    ImageView i1 = new ImageView(mParent);
	    i1.setImageURI(Uri.parse(uriPath + "1"));
	    i1.setScaleType(ScaleType.FIT_XY);
	    ImageView i4 = new ImageView(mParent);
	    i4.setImageURI(Uri.parse(uriPath + "4"));
	    i4.setScaleType(ScaleType.FIT_XY);
	    ImageView i7 = new ImageView(mParent);
	    i7.setImageURI(Uri.parse(uriPath + "7"));
	    i7.setScaleType(ScaleType.FIT_XY);
	    ll_1_4_7.addView(i1, new LinearLayout.LayoutParams(16, h-32));
	    ll_1_4_7.addView(i4, new LinearLayout.LayoutParams(w-32, h-32));
	    ll_1_4_7.addView(i7, new LinearLayout.LayoutParams(16, h-32));
	    
	    LinearLayout ll_2_5_8 = new LinearLayout(mParent);
	    ll_0_3_6.setOrientation(LinearLayout.HORIZONTAL);
	    ImageView i2 = new ImageView(mParent);
	    i2.setImageURI(Uri.parse(uriPath + "2"));
	    ImageView i5 = new ImageView(mParent);
	    i5.setImageURI(Uri.parse(uriPath + "5"));
	    i5.setScaleType(ScaleType.FIT_XY);
	    ImageView i8 = new ImageView(mParent);
	    i8.setImageURI(Uri.parse(uriPath + "8"));
	    ll_2_5_8.addView(i2, new LinearLayout.LayoutParams(16, 16));
	    ll_2_5_8.addView(i5, new LinearLayout.LayoutParams(w-32, 16));
	    ll_2_5_8.addView(i8, new LinearLayout.LayoutParams(16, 16));
	    
	    mInternal9.addView(ll_0_3_6, new LinearLayout.LayoutParams(w, 16));
	    mInternal9.addView(ll_1_4_7, new LinearLayout.LayoutParams(w, h-32));
	    mInternal9.addView(ll_2_5_8, new LinearLayout.LayoutParams(w, 16));
	}

	private void init_ll_title_ff(int w){
	    // Title strip made of two fixed 32x36 end caps around a middle piece stretched to w-64,
	    // from raw/title0 to title2.
	    String uriPath = "android.resource://" + mParent.getApplication().getPackageName() +"/raw/title";
	    mTitleBoard = new LinearLayout(mParent);
	    mTitleBoard.setOrientation(LinearLayout.HORIZONTAL);
	    
	    ImageView i0 = new ImageView(mParent);
	    i0.setImageURI(Uri.parse(uriPath + "0"));
	    ImageView i1 = new ImageView(mParent);
	    i1.setImageURI(Uri.parse(uriPath + "1"));
	    i1.setScaleType(ScaleType.FIT_XY);
	    ImageView i2= new ImageView(mParent);
	    i2.setImageURI(Uri.parse(uriPath + "2"));
		mTitleBoard.addView(i0, new LinearLayout.LayoutParams(32, 36));
		mTitleBoard.addView(i1, new LinearLayout.LayoutParams(w-64, 36));
		mTitleBoard.addView(i2, new LinearLayout.LayoutParams(32, 36));
	}	
	
	/**
	 * Stacks the layers in one FrameLayout, each later one drawn over the earlier: outer frame,
	 * inner panel, WebView, title strip, close button. Padding centres each layer in the fw x fh
	 * screen, and the panel and WebView are pushed down a further 45 pixels to clear the title
	 * strip.
	 */
	private void init_interface(int w, int h, int fw, int fh){		
		// Example: fw=1280, fh=720, w=1152, h=648 gives offset_w 64 and offset_h 36.
		int offset_h = (fh - h)/2;
		int offset_w = (fw - w)/2;
		init_main9(w, h);
		// The inner panel is inset 15 pixels per side plus 45 at the top, matching the padding set
		// on it below.
		init_internal9(w-30, h-30-45);
		init_ll_title_ff(w-26-40);
		
		mMainFrameLayout = new FrameLayout(mParent);
		
		mMain9.setPadding(offset_w, offset_h, offset_w, offset_h);
		mMainFrameLayout.addView(mMain9);
		
		mInternal9.setPadding(offset_w+15, offset_h+15+45, offset_w+15, offset_h+15);
		mMainFrameLayout.addView(mInternal9);
		
		LinearLayout ll_wv = new LinearLayout(mParent);
		ll_wv.setOrientation(LinearLayout.VERTICAL);
		// The WebView is inset 20 pixels per side, 5 inside the panel border, plus 45 at the top,
		// which makes it 1112x563 in the example.
		ll_wv.addView(mWebView, new LinearLayout.LayoutParams(w-40, h-40-45));
		ll_wv.setPadding(offset_w+20, offset_h+20+45, offset_w+20, offset_h+20);
		mMainFrameLayout.addView(ll_wv);
		
		mTitleBoard.setPadding(offset_w+13,offset_h+13,offset_w+50, offset_h+h-36-13);
		mMainFrameLayout.addView(mTitleBoard);
		
		LinearLayout ll_btx = new LinearLayout(mParent);
		ll_wv.setOrientation(LinearLayout.VERTICAL);
		mCloseButton = new ImageButton(mParent);		
		mCloseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(DTAG, "Button Pressed!");
                onClose();
            }
        });		
		mCloseButton.setImageURI(Uri.parse("android.resource://" + mParent.getApplication().getPackageName() +"/raw/btnx"));
		ll_btx.addView(mCloseButton, new LinearLayout.LayoutParams(40, 40));		
		// Puts the button 2 pixels right of the title strip, whose width is w-26-40: with the
		// example numbers 64+13+1086+2 = 1165 pixels from the left.
		ll_btx.setPadding(offset_w+13+w-26-40+2,offset_h+13,offset_h+10, offset_h+h-40-13);		
		mMainFrameLayout.addView(ll_btx);
		
		// Keeps key focus on the page rather than on the close button.
		mWebView.setFocusable(true);
		mCloseButton.setFocusable(false);
	}
	
	/**
	 * Builds the instance from ApplicationDemo.__this on the first call, so that object must
	 * already exist with mGLView set, because the constructor reads it.
	 */
	public static Browser singleton(){
		if(__this == null){
			__this = new Browser(ApplicationDemo.__this);
		}
		return __this;
	}
	
	private void initHandler(){
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				processMessage(msg);
			}
		};
	}
	
	/**
	 * Runs on mHandler's thread; MSG_OPEN_URL expects msg.obj to hold the URL, and its toString()
	 * is what gets loaded.
	 */
	public void processMessage(Message msg){
		ViewFlipper flipper = mParent.mFlipper;
		switch (msg.what) {
		case MSG_OPEN_URL:{
			String url = msg.obj.toString();
			Log.d(DTAG, "MSG_OPEN_URL: " + url);
			mWebView.loadUrl(url);
			break;
		}			
		case MSG_SHOW: {
			Log.d(DTAG, "MSG_SHOW");
			flipper.clearAnimation();
			if(mUseShell){
				// A view that already has a parent cannot be added again, so a frame still
				// attached, for example after a show that came before the hide animation ended, is
				// removed first; this relies on that parent being the flipper.
				if(mMainFrameLayout.getParent() != null){
					Log.d(DTAG, "mMainFrameLayout already has parent");
					flipper.removeAllViews();
				}
				flipper.addView(mMainFrameLayout);
				mIsOpen = true;
				mWebView.requestFocus();
				Log.d(DTAG, "flipper.addView");
				flipper.startAnimation(AnimationUtils.loadAnimation(mParent, R.anim.go_prev_in));
			}else{
				if(mWebView.getParent() != null){
					Log.d(DTAG, "mWebView already has parent");
					flipper.removeAllViews();
				}
				flipper.addView(mWebView);
				mIsOpen = true;
				mWebView.requestFocus();
				flipper.startAnimation(AnimationUtils.loadAnimation(mParent, R.anim.go_prev_in));
			}

			break;
		}
		case MSG_HIDE:{
			Log.d(DTAG, "MSG_HIDE");
			// Blanks the page at once; the hide animation's listener detaches the views only when
			// the animation ends.
			mWebView.loadData(Utils.getBlankHtml(), "text/html", null);
			flipper.startAnimation(mAnimHide);
			mIsOpen = false;
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Does not remove the frame itself; it only notifies native code through nativePageClosed on
	 * the GL thread.
	 */
	public  void onClose(){
    	mGL.queueEvent(new Runnable() {
    		@Override
    		public void run() {
    			nativePageClosed();
    		}
    	});
	}
	
	/**
	 * Callable from any thread; the URL is loaded later, when mHandler's thread handles the
	 * message.
	 */
	public static void openURL(String url){
		Browser b = singleton();
		Message msg = Message.obtain(b.mHandler, MSG_OPEN_URL);
		msg.obj = url;
		b.mHandler.sendMessage(msg);
	}
	
	public static void cleanCookies(){
		// Acts on the global cookie store directly, without going through mHandler.
		CookieManager.getInstance().removeAllCookie();
	}

	public static void hide(){
		Browser b = singleton();
		b.mHandler.sendMessage(Message.obtain(b.mHandler, MSG_HIDE));
	}
	
	public static void show(){
		Browser b = singleton();
		b.mHandler.sendMessage(Message.obtain(b.mHandler, MSG_SHOW));
	}
	
	/**
	 * The script must set a variable named res and end with a statement separator: runJS("var
	 * res=document.title;") loads "javascript:var res=document.title;window.HTMLOUT.processHTML(
	 * res );".
	 */
	public static String runJS(String js){
		Browser b = singleton();
		String s = "javascript:" + js + "window.HTMLOUT.processHTML( res );";
		Log.d(DTAG, "runJS: " + s);
		String ret = b.getStringFromJS(s);
		Log.d(DTAG, "ret: " + ret);
		return ret;
	}
	
	/**
	 * Returns an empty string at once if another call holds mJSI's lock; otherwise it loads the
	 * script, returns what mJSI.weitResalt(10.0) yields and releases the lock. It runs on the
	 * caller's thread, not through mHandler.
	 */
	public String getStringFromJS(String js){
		String s = "";
		if( mJSI.tryLock() ){
			mWebView.loadUrl(js);
			s = mJSI.weitResalt(10.0);
			mJSI.unlock();
		}else{
			Log.d(DTAG, "getStringFromJS ERROR:  mJSI is locked");
		}
		return s;
	}
	
	@Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.d(DTAG, "onPageStarted: " + url);
        final String furl = url;
        
        // abort the page load if it takes longer than a minute
        if (mTimer != null)
        	mTimer.cancel();
        // A fresh Timer each time, because a cancelled java.util.Timer can no longer schedule
        // tasks.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the timer's own thread, so the stop and close are posted
				// to mHandler to reach the WebView from the handler's thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mWebView.stopLoading();
						onClose();
					}
				});
			}
		}, 60000L);
        
		// Native callbacks go through queueEvent so they run on the GL thread.
		mGL.queueEvent(new Runnable() {
    		@Override
    		public void run() {
    			nativeStartOpenPage(furl);
    		}
    	});      
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Stops the watchdog so a page that has finished loading is not aborted later.
        mTimer.cancel();
        Log.d(DTAG, "onPageFinished: " + url);
        final String furl = url;
		mGL.queueEvent(new Runnable() {
    		@Override
    		public void run() {
    			nativePageOpend(furl);
    		}
    	});      
    }
    
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// A failed load also stops the watchdog; the error is only logged, and native code is not
		// told.
		mTimer.cancel();
		Log.i(DTAG, "onReceivedError code: " + errorCode + "\n" + "description: " + description + "\n" + "failingUrl: " + failingUrl);
	}
	
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.d(DTAG, "shouldOverrideUrlLoading: " +url);  
		// Loads every link in this same WebView and returns true, so navigation stays in the
		// overlay instead of going to another app.
		view.loadUrl(url);
		return true;
	}

	/**
	 * Implemented in native code and, in this class, called only from events queued on the GL
	 * thread.
	 */
	public static native void nativeStartOpenPage(String url);
	public static native void nativePageOpend(String name);
	public static native void nativePageClosed();

}
