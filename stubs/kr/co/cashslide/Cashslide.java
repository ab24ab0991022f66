/*
 * Stand-in for the Cashslide ad SDK (no ad server here): the first launch is written to the log
 * under the tag "Cashslide".
 */
package kr.co.cashslide;

import android.content.Context;
import android.util.Log;

public class Cashslide {
    private final String mAppId;

    public Cashslide(Context context, String appId) {
        mAppId = appId;
    }

    public void appFirstLaunched() {
        Log.i("Cashslide", "first launch " + mAppId);
    }
}
