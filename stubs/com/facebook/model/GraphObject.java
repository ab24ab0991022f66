/*
 * Stand-in for the Facebook SDK 3 graph object: a JSON answer.
 */
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
    JSONObject getInnerJSONObject();
}
