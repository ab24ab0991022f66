/*
 * Shows and hides a splash frame in the parent's flipper: a stretched background under a centered
 * logo, both loaded from raw resources chosen by publisher mode. singleton builds the frame once.
 * showSplash attaches it and sets mSplashShowing, and hideSplash clears the flipper. onHideSplash
 * is meant to be called repeatedly and ends by closing the app if the splash never goes away.
 */
package ru.meldato.lost;

import android.net.Uri;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class Splash {
	static final String sEPLogo = "logo_ep";			//everplay logo
	static final String sCBLogo = "logo_cb";
	static final String sViLogo = "logo_viva";
	static final String sEPLogoBg = "logo_bg_ep";
	static final String sCBLogoBg = "logo_bg_cb";
	static final String sViLogoBg = "logo_bg_ep";

	public static volatile Splash __this = null;
	private static String TAG = "SplashJava";
	boolean mSplashShowing = false;
	boolean mIsFirstStart = true;
	String mLogo = null;
	String mLogoBg = null;
	private ApplicationDemo mParent = null;
	int mTimerStep = 0;
	
	private FrameLayout mMainFrameLayout = null;

	private Splash(final ApplicationDemo parent) {
		mParent = parent;
		init();
	}

	public static Splash singleton() {
		if (__this == null) {
			// Needs ApplicationDemo.__this set beforehand, since init builds its views with it.
			__this = new Splash(ApplicationDemo.__this);
		}
		return __this;
	}

	// GUI build
	public void init() {
		selectLogo();
		mMainFrameLayout = new FrameLayout(mParent);

		Log.d(TAG, "init enter");
		ImageView img = new ImageView(mParent);
		img.setImageURI(Uri.parse("android.resource://"
				+ mParent.getApplication().getPackageName() + "/raw/" + mLogo));
		img.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);

		ImageView bg = new ImageView(mParent);
		bg.setImageURI(Uri.parse("android.resource://"
				+ mParent.getApplication().getPackageName() + "/raw/" + mLogoBg));
		bg.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		
		Log.d(TAG, "init exit");
		// The background is added first so the logo draws above it.
		mMainFrameLayout.addView(bg);
		mMainFrameLayout.addView(img);
	}

	void selectLogo() {	
		// EVERPLAY and the final branch both select the cb pair; only viva mode or KAKAO selects
		// the viva pair.
		if(Utils.sPublisher == PubMode.EVERPLAY){
			mLogo = sCBLogo;
			mLogoBg = sCBLogoBg;
		} else
			if(Utils.sVivaMode || Utils.sPublisher == PubMode.KAKAO) {
				mLogo = sViLogo;
				mLogoBg = sViLogoBg;
			} else {//ODNOKL
				mLogo = sCBLogo;
				mLogoBg = sCBLogoBg;
			}
	}

	public boolean isSplash() {
		return mSplashShowing;
	}

	public void showSplash() {
		mTimerStep = 0;
		Log.d(TAG, "showSplash enter");

		if (!mSplashShowing) {
			Log.d(TAG, "!mSplashShowing");

			// Skips adding when the frame already has a parent, since Android refuses to add a
			// view to a second parent.
			if (mMainFrameLayout.getParent() == null) {
				mParent.mFlipper.addView(mMainFrameLayout);
			}
			mSplashShowing = true;
		}
		Log.d(TAG, "showSplash exit");
	}

	public void hideSplash() {
		Log.d(TAG, "hideSplash enter");
		if (mSplashShowing) {
			Log.d(TAG, "hideSplash mSplashShowing");
			// Removes every view in the flipper, not only the splash frame.
			mParent.mFlipper.removeAllViews();

			mSplashShowing = false;
		}
		Log.d(TAG, "hideSplash exit");
	}

	public void onHideSplash() {
		if (mSplashShowing) {
			try {
				Log.d(TAG, "onHideSplash mSplashShowing");
				if (mIsFirstStart) {
					// Only the first call waits 500 ms, and it blocks the calling thread while it
					// waits.
					Thread.sleep(500);
				}
				mIsFirstStart = false;
				// While the splash is still showing, calls 1 to 10 post a hide and calls 11 to 30
				// only count. Call 31 closes the app. showSplash resets the count.
				if (mTimerStep < 10) {
					Log.d(TAG, "onHideSplash after sleep");
					mParent.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							hideSplash();
						}
					});
					mTimerStep++;
				} else {
					if (mTimerStep < 30) {
						Log.d(TAG, "wait");
						mTimerStep++;
					} else {
						Log.d(TAG, "can't hide Splash, close application");
						ApplicationDemo.closeApp();
					}
				}

			} catch (InterruptedException e) {
				Log.d(TAG, "onHideSplash ebok");
				e.printStackTrace();
			}
		}
	}
}
