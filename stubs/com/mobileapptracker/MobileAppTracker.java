/*
 * Stand-in for the MobileAppTracker SDK (no tracking server here): each tracked install, action
 * and purchase is written to the log under the tag "MobileAppTracker" and answered through the
 * MATResponse with the data it carried.
 */
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileAppTracker {
    static final String TAG = "MobileAppTracker";
    private final String mAdvertiserId;
    private String mReferrer;
    private MATResponse mResponse;

    public MobileAppTracker(Context context, String advertiserId, String key) {
        mAdvertiserId = advertiserId;
    }

    public void setEventReferrer(String referrer) {
        mReferrer = referrer;
    }

    public void setMATResponse(MATResponse response) {
        mResponse = response;
    }

    public void trackInstall() {
        track("install", new JSONObject());
    }

    public void trackAction(String event, Map<String, String> eventItems) {
        track(event, new JSONObject(eventItems));
    }

    public void trackPurchase(String event, int eventId, double revenue, String currency) {
        try {
            track(event, new JSONObject().put("revenue", revenue).put("currency", currency));
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
    }

    private void track(String event, JSONObject data) {
        try {
            data.put("event", event).put("advertiser_id", mAdvertiserId).put("referrer", mReferrer);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        Log.i(TAG, data.toString());
        if (mResponse != null) {
            mResponse.didSucceedWithData(data);
        }
    }
}
