package ru.meldato.lost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the market's INSTALL_REFERRER broadcast and keeps its referrer as the ad source of the
 * install.
 */
public class TTReferralReceiver extends BroadcastReceiver {
    static final String PREFS = "TTReferralReceiver";
    static final String KEY_REFERRER = "referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra(KEY_REFERRER);
        Utils.log("install referrer: " + referrer);
        if (referrer != null)
            context.getSharedPreferences(PREFS, 0).edit().putString(KEY_REFERRER, referrer).commit();
    }

    /**
     * The referrer of the install, or null when none was received.
     */
    public static String getAdSource(Context context) {
        return context.getSharedPreferences(PREFS, 0).getString(KEY_REFERRER, null);
    }
}
