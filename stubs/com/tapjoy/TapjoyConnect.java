/*
 * Stand-in for the Tapjoy SDK's connection (no Tapjoy server here). The connect succeeds at once;
 * the user's point balance is kept in memory, starting at 0, and is spent here. The offer wall
 * and completed actions are written to the log.
 */
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

public class TapjoyConnect {
    static final String CURRENCY = "points";
    private static TapjoyConnect sInstance;
    private int mPoints;
    private TapjoyEarnedPointsNotifier mEarnedPointsNotifier;

    private TapjoyConnect() {}

    public static void requestTapjoyConnect(Context context, String appId, String secretKey,
            Hashtable<String, String> flags, TapjoyConnectNotifier notifier) {
        TapjoyLog.i("connect " + appId);
        if (sInstance == null) {
            sInstance = new TapjoyConnect();
        }
        notifier.connectSuccess();
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return sInstance;
    }

    public void enablePaidAppWithActionID(String actionId) {
        TapjoyLog.i("paid app action " + actionId);
    }

    public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
        mEarnedPointsNotifier = notifier;
    }

    public void actionComplete(String actionId) {
        TapjoyLog.i("action complete " + actionId);
    }

    public void showOffers() {
        TapjoyLog.i("offers");
    }

    public void sendShutDownEvent() {
        TapjoyLog.i("shutdown");
    }

    public synchronized void getTapPoints(TapjoyNotifier notifier) {
        notifier.getUpdatePoints(CURRENCY, mPoints);
    }

    public synchronized void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
        if (amount < 0 || amount > mPoints) {
            notifier.getSpendPointsResponseFailed("balance too low");
        } else {
            mPoints -= amount;
            notifier.getSpendPointsResponse(CURRENCY, mPoints);
        }
    }
}
