/*
 * Stand-in for the Localytics analytics session (no analytics server here): tagged events are
 * written to the log under the tag "Localytics" while the session is open.
 */
package com.localytics.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class LocalyticsSession {
    static final String TAG = "Localytics";
    private final String mKey;
    private boolean mOpen;

    public LocalyticsSession(Context context, String key) {
        mKey = key;
    }

    public void open() {
        mOpen = true;
    }

    public void close() {
        mOpen = false;
    }

    public void upload() {
        Log.i(TAG, "upload " + mKey);
    }

    public void tagEvent(String event) {
        tagEvent(event, null);
    }

    public void tagEvent(String event, Map<String, String> attributes) {
        if (mOpen) {
            Log.i(TAG, "event " + event + (attributes != null ? " " + attributes : ""));
        }
    }
}
