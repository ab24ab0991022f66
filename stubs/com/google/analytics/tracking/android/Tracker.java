/*
 * Stand-in for Google Analytics v2's Tracker: no field is ever set, and events are written to the
 * log under the tag "GoogleAnalytics".
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
    static final String TAG = "GoogleAnalytics";
    Tracker() {}

    public String get(String key) {
        return null; // no field is set here
    }

    public void trackEvent(String category, String action, String label, Long value) {
        Log.i(TAG, "event " + category + "/" + action + "/" + label + "/" + value);
    }
}
