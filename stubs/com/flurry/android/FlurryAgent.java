/*
 * Stand-in for the Flurry analytics SDK (no Flurry server here): sessions, events, the user id
 * and errors are written to the log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    static final String TAG = "FlurryAgent";
    private static final AppCircle sAppCircle = new AppCircle();
    private static String sCatalogIntentName;

    private FlurryAgent() {}

    public static void setCatalogIntentName(String intentName) {
        sCatalogIntentName = intentName;
    }

    static String getCatalogIntentName() {
        return sCatalogIntentName;
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "session start " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session end");
    }

    public static AppCircle getAppCircle() {
        return sAppCircle;
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, "event " + eventId + " " + parameters);
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "user " + userId);
    }

    public static void onError(String errorId, String message, String errorClass) {
        Log.i(TAG, "error " + errorId + ": " + message + " " + errorClass);
    }
}
