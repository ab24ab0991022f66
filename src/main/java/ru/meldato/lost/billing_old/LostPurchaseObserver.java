/*
 * Receives Google Play billing callbacks through the PurchaseObserver base and passes them on to
 * InApp. onBillingSupported keeps isEnabled up to date, and InApp.buy reads it before it requests
 * a purchase. Each purchase state change is forwarded with its signed data and signature. A
 * missing request or a non-OK purchase response is reported as a failure with an empty item id,
 * while restore responses are only logged.
 */
package ru.meldato.lost.billing_old;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.billing_old.BillingService;
import com.billing_old.Consts;
import com.billing_old.PurchaseObserver;

import ru.meldato.lost.Utils;

public class LostPurchaseObserver extends PurchaseObserver {
	static String TAG = "LostPurchaseObserver";
	Activity mParent	= null;
	InApp mDelegat		= null;
	/**
	 * Starts false, so billing counts as unavailable until support is reported.
	 */
	boolean isEnabled = false;

	public LostPurchaseObserver(Activity app, InApp delegat) {
		// new Handler() binds to the calling thread's Looper, so the constructor must run on a
		// thread that has one, such as the UI thread.
		super(app, new Handler());
		mDelegat = delegat;
		mParent = app;
	}

	@Override
	public void onBillingSupported(boolean supported, String type) {
		Log.i(TAG, "supported: "+supported);
		if(supported) {
			isEnabled = true;
		}else {
			isEnabled = false;
			Utils.showMessageBox("Warning", "Billing unavailable, please check your \"Play Market\" version");
		}
	}

	@Override
	public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity,
			long purchaseTime, String developerPayload, String signedData, String signature) {

		Log.d(TAG, "\n\n onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);
		// Only the item id, the state name, the signed data and the signature reach InApp;
		// quantity, purchaseTime and developerPayload are dropped.
		mDelegat.onPurchaseStateChange(itemId, purchaseState.toString(), signedData, signature);
		Log.d(TAG, "\n\n call nativeTransactionCompleted() ");
	}

	@Override
	public void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {

		if (request != null) Log.d(TAG, request.mProductId + ": " + responseCode);
		if (request == null) {
			// A null request is reported with the state string SENDING_ERROR.
			mDelegat.onPurchaseStateChange("","SENDING_ERROR");
		} else if (responseCode != Consts.ResponseCode.RESULT_OK) {
			mDelegat.onPurchaseStateChange("", responseCode.toString());
		}
	}

	@Override
	public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode) {

		if (responseCode == Consts.ResponseCode.RESULT_OK) {
			Log.d(TAG, "onRestoreTransactionsResponse() completed RestoreTransactions request");
		} else {
			Log.d(TAG, "onRestoreTransactionsResponse() RestoreTransactions error: "	+ responseCode);
		}
	}	
}
