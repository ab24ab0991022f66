/*
 * Holds the single billing bridge between the Java app and its native code.
 * createInstanceWithContext must run before instance() or onBuy, because __this is null until
 * then. The constructor registers a LostPurchaseObserver with ResponseHandler and asks
 * BillingService whether in-app billing is supported. buy sends a purchase request only when the
 * observer has marked billing enabled. Results from either store arrive through the two
 * state-change overload pairs, which record failures with Statistic and queue the outcome through
 * the GL view to a native callback.
 */
package ru.meldato.lost.billing_old;

import android.util.Log;

import com.billing_old.BillingService;
import com.billing_old.Consts;
import com.billing_old.ResponseHandler;

import ru.meldato.lost.ApplicationDemo;
import ru.meldato.lost.Statistic;
import ru.meldato.lost.Utils;

public class InApp {

    public static final boolean sUseAmazonPurchase = false;

	/**
	 * Set only by createInstanceWithContext; a later call replaces it.
	 */
	static InApp __this = null;
	static String TAG = "InApp";

	LostPurchaseObserver mObserver = null;
	ApplicationDemo mParent = null;
	BillingService mBillingService = null;
	AmazonPurchaseObserver mAmazonPurchaseObserver = null;

    private InApp(ApplicationDemo parent) {
		mParent = parent;
		mObserver = new LostPurchaseObserver(mParent, this);
		mBillingService = new BillingService();
		mBillingService.setContext( mParent );

		// The observer is registered before the support check is sent; its onBillingSupported sets
		// isEnabled, which buy reads.
		ResponseHandler.register(mObserver);
		if(!mBillingService.checkBillingSupported("inapp" ) ) {
			Utils.showMessageBox("error", "Billing Service connection error");
		}
	}

	public static void createInstanceWithContext(ApplicationDemo parent) {
		__this = new InApp(parent);
	}
	
	public static InApp instance() {
		return __this;
	}
	
	void buy(String iid) {
		// isEnabled is false until onBillingSupported reports support, so a buy made before that
		// answer takes the else branch.
		if(mObserver.isEnabled) {
			mBillingService.requestPurchase(iid, "inapp", null);
		}else {
			Utils.showMessageBox("Warning", "Billing unavailable, please check your \"Play Market\" version");
			// The refusal is reported as CANCELED, so native code still gets a not-ok callback for
			// this item.
			onPurchaseStateChange(iid, Consts.PurchaseState.CANCELED.toString());
		}
	}
	
	static void onBuy(final String iid) {
		// Throws NullPointerException if createInstanceWithContext has not run.
		InApp.instance().buy(iid);
	}

	public void onPurchaseStateChange(final String iid, final String state) {
		// Empty strings fill the signed data and signature on paths that have none.
		onPurchaseStateChange(iid, state, "", "");
	}

	public void onPurchaseStateChange(final String iid, final String state, final String signedData, final String signature ) {
		boolean ok = false;

		// Only PURCHASED counts as ok, matched with == against the string PURCHASED.toString()
		// returns. Any other state, such as SENDING_ERROR or a response code name, is logged as an
		// error.
		if(state == Consts.PurchaseState.PURCHASED.toString()) {
			ok = true;
		}

		if(!ok) {
			Log.d(TAG, "ERROR: onPurchaseStateChange: " + iid + " to: " + state);
        	String[] vec = {"msg", state};
            // Posts the failure as an onPurchaseError event with the pair "msg" and the state.
            Statistic.onPostEvent("onPurchaseError", vec);
		}else {
			Log.d(TAG, "onPurchaseStateChange: " + iid + " to: " + state);
		}

		final boolean fok = ok;

		// The native call is not made directly; it is queued through mParent.mGLView.queueEvent,
		// and fok carries the result into the Runnable.
		mParent.mGLView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeStateChange(iid, fok, signedData, signature);
			}
		});
	}

	public void onAmazonPurchaseStateChange(final String iid, final String state) {
		onAmazonPurchaseStateChange(iid, state, "", "");
	}

	public void onAmazonPurchaseStateChange(final String iid, final String state, final String userId, final String purchaseToken ) {
		boolean ok = false;

		if(state == Consts.PurchaseState.PURCHASED.toString()) {
			ok = true;
		}

		if(!ok) {
			Log.d(TAG, "ERROR: onAmazonPurchaseStateChange: " + iid + " to: " + state);
            String[] vec = {"msg", state};
            Statistic.onPostEvent("onPurchaseError", vec);
		}else {
			Log.d(TAG, "onAmazonPurchaseStateChange: " + iid + " to: " + state);
		}

		final boolean fok = ok;

		mParent.mGLView.queueEvent(new Runnable() {
			@Override
			public void run() {
				// Amazon results go to a separate native entry that takes userId and purchaseToken
				// instead of signed data and signature.
				nativeAmazonStateChange(iid, fok, userId, purchaseToken);
			}
		});
	}

	public void stop() {
		// Unbinds the billing service; resume does not bind it again.
		mBillingService.unbind();
	}	

	public void resume() {
	}
	
	public static native void nativeStateChange(String iid, boolean ok, String signedData, String signature);
	public static native void nativeAmazonStateChange(String iid, boolean ok, String userId, String purchaseToken);
}
