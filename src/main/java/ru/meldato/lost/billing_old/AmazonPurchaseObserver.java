/*
 * Receives callbacks from the Amazon in-app purchasing SDK and passes consumable purchase results
 * to an InApp delegate. When the SDK reports it is available, the observer asks for the current
 * user id. The user-id response and the purchase response are each handed to an AsyncTask, so
 * their handling runs off the UI thread. Both tasks share currentUserId: the user-id task stores
 * it, and the purchase task reads it and replaces it when the response carries a different user.
 */
package ru.meldato.lost.billing_old;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.billing_old.Consts;

public class AmazonPurchaseObserver extends BasePurchasingObserver {

	private static final String TAG = "AmazonPurchaseObserver";

	private InApp mDelegat = null;
	/**
	 * Written by both background tasks; it is null until a successful user-id response arrives.
	 */
	private String currentUserId; /* save current userId*/

    public AmazonPurchaseObserver(Context app, InApp delegat) {
		super(app);
		mDelegat = delegat;
	}	
	
	@Override
	public void onSdkAvailable(final boolean isSandboxMode) {
		Log.v(TAG, "onSdkAvailable recieved: Response -" + isSandboxMode);		
        // Starts the user-id request, whose answer comes back through onGetUserIdResponse.
        PurchasingManager.initiateGetUserIdRequest();
	}

    /*
     * (non-Javadoc)
     * @see com.amazon.inapp.purchasing.BasePurchasingObserver#onGetUserIdResponse(com.amazon.inapp.purchasing.GetUserIdResponse)
     */
	@Override
	public void onGetUserIdResponse(final GetUserIdResponse getUserIdResponse) {
		Log.v(TAG, "onGetUserIdResponse recieved: Response -" + getUserIdResponse);
		Log.v(TAG, "RequestId:" + getUserIdResponse.getRequestId());
		Log.v(TAG, "IdRequestStatus:" + getUserIdResponse.getUserIdRequestStatus());		
		
		// execute returns at once; the status check and the currentUserId update happen in the
		// task's background step.
		new GetUserIdAsyncTask().execute(getUserIdResponse);
	}
	
    /*
     * (non-Javadoc)
     * @see com.amazon.inapp.purchasing.BasePurchasingObserver#onPurchaseResponse(com.amazon.inapp.purchasing.PurchaseResponse)
     */
	@Override
	public void onPurchaseResponse(final PurchaseResponse purchaseResponse) {
		Log.v(TAG, "onPurchaseResponse recieved");
		Log.v(TAG, "PurchaseRequestStatus:" + purchaseResponse.getPurchaseRequestStatus());	
		
		new PurchaseAsyncTask().execute(purchaseResponse);
	}
	
	/**
	 * AsyncTask to process the GetUserIdResponse off of the UI thread.
	 */
	private class GetUserIdAsyncTask extends AsyncTask<GetUserIdResponse, Void, Boolean> {		
	    @Override
		protected Boolean doInBackground(final GetUserIdResponse... params) {
			final GetUserIdResponse getUserIdResponse = params[0];
			boolean result = false;
			
			// Only a SUCCESSFUL status updates currentUserId; any other status keeps the earlier
			// value and yields false.
			if (getUserIdResponse.getUserIdRequestStatus() == GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL) {
				currentUserId = getUserIdResponse.getUserId();
				Log.v(TAG, "onGetUserIdResponse: Current user - " + currentUserId);
				result = true;
			} else {
				Log.v(TAG, "onGetUserIdResponse: Unable to get user ID.");
			}
			
			return result;
	    }		
    }
	
	/**
	 * AsyncTask to process the PurchaseResponse off of the UI thread.
	 */
	private class PurchaseAsyncTask extends AsyncTask<PurchaseResponse, Void, Boolean> {		
	    @Override
		protected Boolean doInBackground(final PurchaseResponse... params) {
			final PurchaseResponse purchaseResponse = params[0];
			boolean result = false;
			
			// If no user id has been fetched yet, currentUserId is null and equals returns false,
			// so the id from the response is adopted.
			if (!purchaseResponse.getUserId().equals(currentUserId)) {
				// User has switched in the middle of the purchase flow.
				currentUserId = purchaseResponse.getUserId();
			}
			
			switch (purchaseResponse.getPurchaseRequestStatus()) {
				case SUCCESSFUL:
					final Receipt receipt = purchaseResponse.getReceipt();
					
					// Only consumable receipts reach the delegate; other item types still set
					// result to true but notify nothing.
					if (receipt.getItemType() == Item.ItemType.CONSUMABLE) {
						Log.v(TAG, "== Successful purchase, receipt info ==");
						Log.v(TAG, "sku: " + receipt.getSku().toString());
						Log.v(TAG, "userId: " + currentUserId);
						Log.v(TAG, "token: " + receipt.getPurchaseToken());
						// Sends the PURCHASED state name, which InApp treats as ok, with
						// currentUserId and the purchase token as the extra arguments for
						// nativeAmazonStateChange.
						mDelegat.onAmazonPurchaseStateChange(receipt.getSku(), Consts.PurchaseState.PURCHASED.toString(), currentUserId, receipt.getPurchaseToken());
					}
					result = true;
					break;
				case FAILED:
					Log.v(TAG, "Failed purchase for request " + purchaseResponse.getRequestId());
					// FAILED and INVALID_SKU both report RESULT_ERROR with an empty item id, which
					// InApp logs as an onPurchaseError event and passes to native code as not ok.
					mDelegat.onAmazonPurchaseStateChange("", Consts.ResponseCode.RESULT_ERROR.toString());
					result = false;
					break;
				case INVALID_SKU:
					Log.v(TAG, "Invalid Sku for request " + purchaseResponse.getRequestId());
					mDelegat.onAmazonPurchaseStateChange("", Consts.ResponseCode.RESULT_ERROR.toString());
					result = false;
					break;
				// Any other status is not reported to the delegate and leaves result false.
				default:
					break;
			}
			
			return result;
	    }		
    }

}
