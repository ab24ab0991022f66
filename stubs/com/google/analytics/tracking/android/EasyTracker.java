/*
 * Stand-in for Google Analytics v2's EasyTracker (no analytics server here): it counts the
 * started activities and hands out the one Tracker.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker {
    private static final EasyTracker sInstance = new EasyTracker();
    private static final Tracker sTracker = new Tracker();
    private int mActivities;

    public static EasyTracker getInstance() {
        return sInstance;
    }

    public static Tracker getTracker() {
        return sTracker;
    }

    public void activityStart(Activity activity) {
        mActivities++;
        Log.i(Tracker.TAG, "start " + activity.getLocalClassName() + " (" + mActivities + ")");
    }

    public void activityStop(Activity activity) {
        mActivities--;
        Log.i(Tracker.TAG, "stop " + activity.getLocalClassName() + " (" + mActivities + ")");
    }
}
