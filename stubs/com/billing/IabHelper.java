/*
 * Stand-in for the in-app billing helper and the store behind it (no store here). Setup succeeds;
 * the store's products and what the user owns are kept in memory, both empty at first. A
 * purchase starts the store's purchase screen (StorePurchaseActivity) for a result, which answers
 * unpaid; a RESULT_OK from the store, with the purchase data and signature, would make the
 * purchase owned. Consuming an owned purchase removes it.
 */
package com.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    /** The store's products, by sku. */
    static final Map<String, SkuDetails> sProducts = new HashMap<String, SkuDetails>();
    /** What the user owns in the store. */
    static final List<Purchase> sOwned = new ArrayList<Purchase>();

    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * Both arguments are ignored; the sample helper keeps the key to verify purchase signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Reports success at once on the calling thread, while the sample helper binds to the
        // billing service and answers later, failing if it is missing.
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
            QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        synchronized (sOwned) {
            inventory.mPurchases.addAll(sOwned);
        }
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                if (sProducts.containsKey(sku)) {
                    inventory.mSkuMap.put(sku, sProducts.get(sku));
                }
            }
        }
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        act.startActivityForResult(new Intent(act, StorePurchaseActivity.class).putExtra("sku", sku), requestCode);
    }

    /**
     * No signature check is made here; the sample helper verifies the signature against the public
     * key before accepting a purchase.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPurchaseListener == null || requestCode != mRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        String json = (data != null) ? data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA) : null;
        if (resultCode != Activity.RESULT_OK || json == null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
            return true;
        }
        try {
            Purchase purchase = new Purchase(new JSONObject(json).getString("productId"), json,
                    data.getStringExtra(RESPONSE_INAPP_SIGNATURE));
            synchronized (sOwned) {
                sOwned.add(purchase);
            }
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Bad purchase data: " + json), null);
        }
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, consume(purchase));
    }

    public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
        List<IabResult> results = new ArrayList<IabResult>();
        for (Purchase purchase : purchases) {
            results.add(consume(purchase));
        }
        listener.onConsumeMultiFinished(purchases, results);
    }

    /**
     * Does nothing; the sample helper unbinds from the billing service.
     */
    public void dispose() {
    }

    private IabResult consume(Purchase purchase) {
        synchronized (sOwned) {
            if (sOwned.remove(purchase)) {
                return new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
            }
        }
        return new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
    }
}
