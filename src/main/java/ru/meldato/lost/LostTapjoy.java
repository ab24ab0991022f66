/*
 * Connects to Tapjoy once, then turns the user's Tapjoy points into in-game gems. The connect
 * success callback sets mInited, registers this object for earned points and calls onResume, whose
 * timer asks for the balance every minute until onPause. getUpdatePoints stores the balance in
 * mGemsCount and spends all of it. getSpendPointsResponse then sends the amount spent to native
 * code on the GL thread. eventProcessor reports a paid-app action on the first level-up event.
 */
package ru.meldato.lost;

import android.content.SharedPreferences;
import android.util.Log;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.UiThread;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;

import java.util.Timer;
import java.util.TimerTask;

@EBean
public class LostTapjoy implements TapjoyNotifier, TapjoySpendPointsNotifier, TapjoyEarnedPointsNotifier, TapjoyVideoNotifier {
static LostTapjoy __this = null;
static Boolean mInited = false;

ApplicationDemo mParent = null;

public static void createInstanceWithContext(ApplicationDemo parent) {
	if (__this == null) {
		// The instance is the LostTapjoy_ subclass, so eventProcessor calls are posted through its
		// Handler.
		__this = LostTapjoy_.getInstance_(parent);
		__this.init(parent);
	}
}
/**
 * Returns null until createInstanceWithContext has run.
 */
public static LostTapjoy Instance(){
	return __this;
}
void init(ApplicationDemo parent) {
	mParent = parent;

	TapjoyLog.enableLogging(true);
	TapjoyConnect.requestTapjoyConnect(parent, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY", null, new TapjoyConnectNotifier(){
	public void connectSuccess() {	
		mInited = true;
		TapjoyConnect.getTapjoyConnectInstance().enablePaidAppWithActionID("YOUR_TAPJOY_PAID_APP_ACTION_ID");
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(__this);
		// Polling cannot start before this point, because onResume does nothing while mInited is
		// false.
		onResume();
	}
	public void connectFail() {}
	});
}

int mGemsCount = 0;
public static void onPostAction(String action) {
	TapjoyConnect.getTapjoyConnectInstance().actionComplete(action);
}
public static void onShow(){
	TapjoyConnect.getTapjoyConnectInstance().showOffers();                	
}
protected void onExit() {
	TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
}

Timer mTimer = null;
/**
 * Any previous timer is cancelled first, so only one poll schedule runs. The first poll comes
 * after one second, then every 60 seconds.
 */
protected void onResume() {
	if (mInited) {
		if (mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}					
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				TapjoyConnect.getTapjoyConnectInstance().getTapPoints(LostTapjoy.Instance());          	
			}
		}, 1000, 60000);
	}
}

protected void onPause() {
	if (mTimer != null){
		mTimer.cancel();
		mTimer = null;
	}
}
public static final String sLevelUpEventName = "Level Up";
public static native void nativeAddGems(int count); 
@UiThread
public void eventProcessor(String eventName) {
	// Any event name that contains the text matches, not only an exact match.
	if (eventName.contains(sLevelUpEventName)){
		SharedPreferences pref = mParent.getSharedPreferences("LostTapjoy", 0);
		// A flag under the same key in the LostTapjoy preferences limits the report to calls made
		// while the flag is still unset.
		Boolean isLevelUnlocked = pref.getBoolean(sLevelUpEventName, false);
		if (!isLevelUnlocked){
			TapjoyConnect.getTapjoyConnectInstance().actionComplete("YOUR_TAPJOY_PAID_APP_ACTION_ID");
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(sLevelUpEventName, true);
			editor.commit();
		}
	}
}
// TapjoyNotifier
@Override
public void getUpdatePoints(String currencyName, int pointTotal) {
	Log.i("EASY_APP", "currencyName: " + currencyName);
	Log.i("EASY_APP", "pointTotal: " + pointTotal);
	mGemsCount = pointTotal;
	TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(mGemsCount, this);          	
}
@Override
public void getUpdatePointsFailed(String error) {
	Log.i("EASY_APP", "getTapPoints error: " + error);
	mGemsCount = -1;
}
@Override
public void earnedTapPoints(int amount) {}
@Override
public void getSpendPointsResponse(String currencyName, int pointTotal) {
	Log.i("EASY_APP", "currencyName: " + currencyName);
	Log.i("EASY_APP", "pointTotal: " + pointTotal);
	// The balance before spending minus what remains is the amount spent. For example, 50 before
	// and 0 after gives 50 gems. Zero or a negative result sends nothing.
	final int earndPoints = mGemsCount - pointTotal;
	if (earndPoints > 0){
		mParent.mGLView.queueEvent(new Runnable() {
			public void run() {
				nativeAddGems(earndPoints);
			}
		});
	}
	mGemsCount = pointTotal;
}
@Override
public void getSpendPointsResponseFailed(String error) {
	Log.i("EASY_APP", "spendTapPoints error: " + error);
}
//VideoNotifier
@Override
public void videoStart() {
}
@Override
public void videoError(int statusCode) {
	Log.i("EASY_APP","VIDEO ERROR: "+statusCode);
}
@Override
public void videoComplete() {
	Log.i("EASY_APP","VIDEO COMPLETE");
}
}
