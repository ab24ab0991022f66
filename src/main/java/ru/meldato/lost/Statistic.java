/*
 * Wraps Flurry analytics and banners and MobileAppTracker tracking behind static entry points that
 * use the single instance. The constructor starts a Flurry session, records an install, adds a
 * bottom-centered banner layout to the parent's mBannerView and sizes the banner width. Banner and
 * tracker calls move to the UI thread through runOnUiThread. onPause and onResume end and restart
 * the Flurry session, and onResume also sends the referral ad source once.
 */
package ru.meldato.lost;

import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flurry.android.AppCircle;
import com.flurry.android.FlurryAgent;
import com.mobileapptracker.MATResponse;
import com.mobileapptracker.MobileAppTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import ru.meldato.lost.adHelper.AdController;

public class Statistic {
	static final String TAG = "Statistic";
	static final String sFluryID = "YOUR_FLURRY_API_KEY";
	static final String mCatalogID = "CatalogID";
	static final String mBanerID = "BanerID";
	static Statistic __this = null;

	ApplicationDemo mParent = null;

	public Statistic(final ApplicationDemo parent) {
		mParent = parent;
		FlurryAgent.setCatalogIntentName("ru.meldato.flurry.catalog");
		FlurryAgent.onStartSession(parent, sFluryID);

		mAD = FlurryAgent.getAppCircle();

		mMobileAppTracker = new MobileAppTracker(parent, "YOUR_MAT_ADVERTISER_ID",
				"YOUR_MAT_KEY");
		mMobileAppTracker.trackInstall();
		mMobileAppTracker.setEventReferrer(mParent.getCallingPackage());
		MyMATResponse response = new MyMATResponse();
		mMobileAppTracker.setMATResponse(response);

		mLayout = new LinearLayout(mParent);
		mLayout.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);
		parent.mBannerView.addView(mLayout);
		
		DisplayMetrics dm = parent.getResources().getDisplayMetrics();
		int w = dm.widthPixels;		
		// Screens 480 px wide or narrower get the full width. Wider screens get 70% of the
		// width, capped at 480. For example, 600 gives 420 and 1080 gives 480.
		if (w > 480){
			mWidth = Utils.IMinVal(480, (int)(w * 0.7));
		} else {
			mWidth = w;
		}		
	}

	public static void createInstanceWithContext(final ApplicationDemo parent) {
		if (__this == null) {
			__this = new Statistic(parent);
		}
	}

	/**
	 * vec holds flat key/value pairs. For example, {"level","3","mode","hard"} gives level=3 and
	 * mode=hard. A repeated key keeps its last value, and an odd length throws when reading the
	 * missing value.
	 */
	public static void onPostEvent(String name, String[] vec) {
		Map<String, String> map = new HashMap<String, String>();

		for (int i = 0; i < vec.length;) {
			map.put(vec[i], vec[i + 1]);
			i += 2;
		}

		FlurryAgent.logEvent(name, map);
		// The same map goes to both Flurry and GoogleAnalitics.
		GoogleAnalitics.Instance().trackFlurryEvent(name, map);
	}

	public static void onPostUser(String name) {		
		FlurryAgent.setUserId(name);
	}

	public static void onLogError(String message, String errorId) {
		Log.d(TAG, "onLogError: "+ message + " : " + errorId);
		FlurryAgent.onError(errorId, message, "");
	}

	/**
	 * This and the other static banner calls need createInstanceWithContext to have run, since
	 * they read __this directly.
	 */
	public static void onOpenCatalog() {
		FlurryAgent.getAppCircle().openCatalog(__this.mParent, mCatalogID);
	}

	public static void onShowBaner() {
		__this.mParent.runOnUiThread(new Runnable() {
			public void run() {
				__this.showBaner();
			}
		});
	}
	
	public static void onOpenVideo() {
		AdController.onShowAd();
	}
	
	void showBaner() {
		// A new hook is fetched only when none is held, so repeated shows don't stack banners. A
		// null hook adds nothing, and the next call tries again.
		if (mBaner == null) {
			mBaner = mAD.getHook(mParent, mBanerID, 2);
			if (mBaner != null) {
				float test = mBaner.getHeight();
				Log.d(TAG, "showBaner, height = " + String.valueOf(test));
				// Fixed 70 px height with the width computed in the constructor.
				mLayout.addView(mBaner, new ViewGroup.LayoutParams(mWidth, 70));

			}
		}
	}

	public static void onHideBaner() {
		__this.mParent.runOnUiThread(new Runnable() {
			public void run() {
				__this.hideBaner();
			}
		});
	}

	void hideBaner() {
		if (mBaner != null) {
			ViewGroup view = (ViewGroup) mBaner.getParent();
			if (view != null) {
				view.removeView(mBaner);
				// Cleared only when the banner was attached, which lets the next showBaner fetch a
				// fresh hook.
				mBaner = null;
			}
		}
	}

	public class MyMATResponse implements MATResponse {
		@Override
		public void didSucceedWithData(JSONObject data) {
			Utils.log("MyMATResponse " + data.toString());
		}
	}

	/**
	 * Shows start after 3 minutes and repeat every 3 minutes, and each hide runs 10 seconds after
	 * its show. For example, show at 180 s, hide at 190 s, show at 360 s. Shows depend on
	 * nativeIsAdEnable; hides run regardless.
	 */
	void initTimers() {
		Timer timerShow = new Timer();
		Timer timerHide = new Timer();
		
		long startDelay = 1000 * 60 * 3;
		long showTime = 1000 * 10;
		long showDelay = startDelay;
		
		timerShow.schedule(new TimerTask() {
			@Override
			public void run() {
				if (Utils.nativeIsAdEnable()){
					onShowBaner();
				}
			}
		}, startDelay, showDelay);

		timerHide.schedule(new TimerTask() {
			@Override
			public void run() {
				onHideBaner();
			}
		}, startDelay + showTime, showDelay);
	}

	AppCircle mAD = null;
	MobileAppTracker mMobileAppTracker = null;
	View mBaner = null;
	LinearLayout mLayout = null;
	private int mWidth = 0;

	public static void onPause() {
		if (__this != null)
			FlurryAgent.onEndSession(__this.mParent);
	}

	public static void onResume() {
		if (__this != null) {
			FlurryAgent.onStartSession(__this.mParent, sFluryID);
			__this.processAdSource();
		}
	}

	public static void onPostEventToAppTracker(final String name, final String[] vec) {
		if (__this != null) {
			__this.mParent.runOnUiThread(new Runnable() {
				public void run() {
					__this.postEventToAppTracker(name, vec);
				}
			});
		}
	}

	void postEventToAppTracker(String name, String[] vec){
		HashMap<String, String> map = new HashMap<String, String>();

		// Same flat key/value pairing as onPostEvent, so an odd-length vec throws here too.
		for (int i = 0; i < vec.length;) {
			map.put(vec[i], vec[i + 1]);
			i += 2;
		}	

		mMobileAppTracker.trackAction(name, map);
	}
	public static void onPostTransactionToAppTracker(final String name, final double cost) {
		if (__this != null) {
			__this.mParent.runOnUiThread(new Runnable() {
				public void run() {
					__this.postTransactionToAppTracker(name, cost);
				}
			});
		}
	}
	void postTransactionToAppTracker(String name, double cost) {
		Utils.log("post transaction " + name + " cost " +String.valueOf(cost));
		// The price is always sent with the USD currency code.
		mMobileAppTracker.trackPurchase(name, 0, cost, "USD");
	}
	void processAdSource(){
		String adSource = TTReferralReceiver.getAdSource(mParent);
		// Posts only when a non-empty source exists and hasn't been flagged. The flag is set after
		// posting, so the source goes out once for as long as the stored preference survives.
		if (!isAdSourceSended() && adSource != null && adSource.length() > 0){
			String[] args = {"adSource", adSource};
			onPostEvent("adSource", args);
			setAdSourceSended();
		}			
	}
	/**
	 * Both flag methods use the adSourceSync preferences and lock on this instance.
	 */
	synchronized Boolean isAdSourceSended() {
		SharedPreferences storage = mParent.getSharedPreferences("adSourceSync", 0);
		return  storage.getBoolean("adSourceSynced", false);
	}
	synchronized void setAdSourceSended() {
		SharedPreferences storage = mParent.getSharedPreferences("adSourceSync", 0);
		SharedPreferences.Editor editor = storage.edit();
		editor.putBoolean("adSourceSynced", true);
		editor.commit();
	}
}
