/*
 * Stand-in for the in-app billing helper's purchase record.
 */
package com.billing;

public class Purchase {
    private final String mSku;
    private final String mOriginalJson;
    private final String mSignature;

    /**
     * The sku is passed in; the real class reads it from the JSON.
     */
    public Purchase(String sku, String originalJson, String signature) {
        mSku = sku;
        mOriginalJson = originalJson;
        mSignature = signature;
    }

    public String getSku() {
        return mSku;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        return "Purchase: " + mOriginalJson;
    }
}
