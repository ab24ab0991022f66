/*
 * Stand-in for the MobileAppTracker SDK's response callback.
 */
package com.mobileapptracker;

import org.json.JSONObject;

public interface MATResponse {
    void didSucceedWithData(JSONObject data);
}
