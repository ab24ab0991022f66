/*
 * Stand-in for the in-app billing helper's product details: the price as a number and its
 * currency code.
 */
package com.billing;

public class SkuDetails {
    private final String mSku;
    private final double mPrice;
    private final String mCurrencyCode;

    public SkuDetails(String sku, double price, String currencyCode) {
        mSku = sku;
        mPrice = price;
        mCurrencyCode = currencyCode;
    }

    public double getDoublePrice() {
        return mPrice;
    }

    public String getCurrenyCode() {
        return mCurrencyCode;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + mSku + " " + mPrice + " " + mCurrencyCode;
    }
}
