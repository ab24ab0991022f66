package com.billing;

import android.content.Intent;

/**
 * Test-only: sets up the store stand-in's products and what the user owns, and makes the answer a
 * store gives to a paid purchase.
 */
public class Store {
    public static void clear() {
        IabHelper.sProducts.clear();
        IabHelper.sOwned.clear();
    }

    public static void addProduct(String sku, double price, String currency) {
        IabHelper.sProducts.put(sku, new SkuDetails(sku, price, currency));
    }

    public static void own(String sku) {
        IabHelper.sOwned.add(new Purchase(sku, json(sku), "sig-" + sku));
    }

    public static Intent paid(String sku) {
        return new Intent().putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, json(sku))
                .putExtra(IabHelper.RESPONSE_INAPP_SIGNATURE, "sig-" + sku);
    }

    static String json(String sku) {
        return "{\"productId\":\"" + sku + "\"}";
    }
}
