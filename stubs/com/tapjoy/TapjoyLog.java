/*
 * Stand-in for the Tapjoy SDK's log switch.
 */
package com.tapjoy;

import android.util.Log;

public class TapjoyLog {
    private static boolean sEnabled;

    public static void enableLogging(boolean enable) {
        sEnabled = enable;
    }

    static void i(String message) {
        if (sEnabled) {
            Log.i("TapjoyConnect", message);
        }
    }
}
