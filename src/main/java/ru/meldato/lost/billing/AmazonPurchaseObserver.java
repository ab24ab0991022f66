/*
 * Receives callbacks from the Amazon in-app purchasing SDK and relays purchase outcomes to an
 * InApp delegate. Once the SDK reports it is available, a user-ID request is started. That
 * response, and each purchase response, is handed to an AsyncTask whose doInBackground does the
 * work off the callback thread. Both tasks write the shared currentUserId field, which the
 * purchase task passes to the delegate along with the receipt's SKU and purchase token. Failed and
 * invalid-SKU purchases reach the delegate as an empty SKU paired with RESULT_ERROR.
 */
package ru.meldato.lost.billing;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.billing.Consts;

public class AmazonPurchaseObserver extends BasePurchasingObserver {
	private static final String TAG = "AmazonPurchaseObserver";

	public AmazonPurchaseObserver(Context context, InApp delegat) {
		super(context);
		mDelegat = delegat;
	}

	private InApp mDelegat = null;

	/**
	 * Null until a successful user-ID response or any purchase response sets it, and written from
	 * background task threads.
	 */
	private String currentUserId;

	/**
	 * This is the callback for {@link PurchasingManager#initiateGetUserIdRequest()}
	 * 
	 * @param getUserIdResponse
	 *          describes the request id, it's status and the current user
	 */
	@Override
    public void onGetUserIdResponse(final GetUserIdResponse getUserIdResponse) {
	    Log.v(TAG, "onGetUserIdResponse recieved: Response -" + getUserIdResponse);
	    Log.v(TAG, "RequestId:" + getUserIdResponse.getRequestId());
	    Log.v(TAG, "IdRequestStatus:" + getUserIdResponse.getUserIdRequestStatus());

	    final GetUserIdResponse response = getUserIdResponse;

	    new GetUserIdAsyncTask().execute(response);

    }

	@Override
    public void onPurchaseResponse(final PurchaseResponse purchaseResponse) {
	    Log.v(TAG, "onPurchaseResponse recieved");
	    Log.v(TAG, "PurchaseRequestStatus:" + purchaseResponse.getPurchaseRequestStatus());

	    new PurchaseAsyncTask().execute(purchaseResponse);
    }

	@Override
    public void onSdkAvailable(final boolean isSandboxMode) {
	    Log.v(TAG, "onSdkAvailable recieved: Response -" + isSandboxMode);
	    // Requesting the user ID as soon as the SDK is ready lets currentUserId be known before
	    // the first purchase response.
	    PurchasingManager.initiateGetUserIdRequest();
    }

	private class GetUserIdAsyncTask extends AsyncTask<GetUserIdResponse, Void, Boolean> {

		@Override
		protected Boolean doInBackground(GetUserIdResponse... params) {

			final GetUserIdResponse response = (GetUserIdResponse) params[0];
			boolean result = false;
			if (response.getUserIdRequestStatus() == GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL) {
				currentUserId = response.getUserId();

				Log.v(TAG, "onGetUserIdResponse: Current user - " + currentUserId);
				result = true;
			} else {
				Log.v(TAG, "onGetUserIdResponse: Unable to get user ID.");
			}
			return result;

		}

	}

	private class PurchaseAsyncTask extends AsyncTask<PurchaseResponse, Void, Boolean> {

		@SuppressWarnings({ "incomplete-switch" })
		@Override
		protected Boolean doInBackground(PurchaseResponse... params) {

			final PurchaseResponse response = (PurchaseResponse) params[0];
			// Adopts the purchase's user ID whenever it differs, including when currentUserId is
			// still null, so the delegate gets the ID of whoever made this purchase.
			if (!response.getUserId().equals(currentUserId)) {
				currentUserId = response.getUserId();
			}
			boolean result = false;
			// Statuses without a case here leave result false and make no delegate call.
			switch (response.getPurchaseRequestStatus()) {

			case SUCCESSFUL:
				final Receipt receipt = response.getReceipt();
				// Only consumable receipts are forwarded to the delegate; other successful item
				// types skip the call but still return true.
				if (receipt.getItemType() == Item.ItemType.CONSUMABLE) {
					Log.v(TAG, "== Successful purchase, receipt info ==");
					Log.v(TAG, "sku: " + receipt.getSku().toString());
					Log.v(TAG, "userId: " + currentUserId);
					Log.v(TAG, "token: " + (receipt.getPurchaseToken() != null ? "***" : "null"));
					mDelegat.onAmazonPurchaseStateChange(
							receipt.getSku(),
							Consts.PurchaseState.PURCHASED.toString(),
							currentUserId,
							receipt.getPurchaseToken()
							);
					result = true;
				}
				result = true;
				break;

			case FAILED:
				Log.v(TAG, "Failed purchase for request " + response.getRequestId());

				// The two-argument overload carries no SKU, user ID or token, just an empty SKU
				// and the error code's name.
				mDelegat.onAmazonPurchaseStateChange("", Consts.ResponseCode.RESULT_ERROR.toString());
				result = false;
				break;

			case INVALID_SKU:
				Log.v(TAG, "Invalid Sku for request " + response.getRequestId());
				mDelegat.onAmazonPurchaseStateChange("", Consts.ResponseCode.RESULT_ERROR.toString());
				result = false;
				break;
			}
			return result;
		}

	}

}
