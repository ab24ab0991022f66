/*
 * Adapts Google Play billing callbacks from PurchaseObserver to the InApp delegate. Purchase state
 * changes pass straight through with their signed data and signature. A failed purchase request is
 * reported as an empty item ID with either SENDING_ERROR, when there is no request, or the
 * response code's name. Billing support is stored in isEnabled, and a warning box appears when
 * billing is unsupported.
 */
package ru.meldato.lost.billing;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.billing.BillingService;
import com.billing.Consts;
import com.billing.PurchaseObserver;

import ru.meldato.lost.Utils;

public class LostPurchaseObserver extends PurchaseObserver {

	static String TAG 				= "LostPurchaseObserver";
	Activity 		mParent 		= null;
	InApp			mDelegat 		= null;
	boolean			isEnabled 	= false;

	public LostPurchaseObserver(Activity activity, InApp delegat) {
		// The no-argument Handler binds to the calling thread's Looper, so the constructor must
		// run on a thread that has one, such as the UI thread.
		super(activity, new Handler());
		mDelegat = delegat;
		mParent = activity;
	}

	@Override
	public void onBillingSupported(boolean supported, String type) {
		Log.i(TAG, "supported: " + supported);
		if (supported) {
			isEnabled = true;
		} else {
			isEnabled = false;
			Utils.showMessageBox("Warning", "Billing unavailable, please check your \"Play Market\" version");
		}
	}

	@Override
	public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload, String signedData, String signature) {
		Log.d(TAG, "\n\n onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);
		mDelegat.onPurchaseStateChange(itemId, purchaseState.toString(), signedData, signature);
		Log.d(TAG, "\n\n call nativeTransactionCompleted() ");
	}

	@Override
	public void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
		if (request != null) {
			Log.d(TAG, request.mProductId + ": " + responseCode);
		}
		if (request == null) {
			mDelegat.onPurchaseStateChange("", "SENDING_ERROR");
		}else{
			// RESULT_OK produces no delegate call from this method; only non-OK codes are
			// reported, as their enum name.
			if (responseCode != Consts.ResponseCode.RESULT_OK) {
				mDelegat.onPurchaseStateChange("", responseCode.toString());
			}
		}
	}

	@Override
	public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode) {
		// Restore outcomes are only logged and never reach the delegate.
		if (responseCode == Consts.ResponseCode.RESULT_OK) {
			Log.d(TAG, "onRestoreTransactionsResponse() completed RestoreTransactions request");
		} else {
			Log.d(TAG, "onRestoreTransactionsResponse() RestoreTransactions error: " + responseCode);
		}
	}
}
