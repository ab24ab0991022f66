/*
 * Stand-in for the Chartboost ad SDK (no ad server here): install reports the app id and
 * signature, and showInterstitial the interstitial it is asked to show, to the log under the
 * tag "ChartBoost".
 */
package com.chartboost.sdk;

import android.content.Context;
import android.util.Log;

public class ChartBoost {
    private static ChartBoost sShared;
    private String mAppId;
    private String mAppSignature;

    private ChartBoost() {}

    public static ChartBoost getSharedChartBoost(Context context) {
        if (sShared == null) {
            sShared = new ChartBoost();
        }
        return sShared;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setAppSignature(String appSignature) {
        mAppSignature = appSignature;
    }

    public void install() {
        Log.i("ChartBoost", "install " + mAppId + " " + mAppSignature);
    }

    public void showInterstitial() {
        Log.i("ChartBoost", "showInterstitial " + mAppId);
    }
}
