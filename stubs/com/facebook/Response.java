/*
 * Stand-in for the Facebook SDK 3 response: a graph object or an error.
 */
package com.facebook;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONObject;

public class Response {
    private final JSONObject mJson;
    private final FacebookRequestError mError;

    Response(JSONObject json, FacebookRequestError error) {
        mJson = json;
        mError = error;
    }

    public FacebookRequestError getError() {
        return mError;
    }

    public GraphObject getGraphObject() {
        // Answers always come back as a GraphUser here; the SDK gives a plain GraphObject.
        return (mJson != null) ? user(mJson) : null;
    }

    static GraphUser user(final JSONObject json) {
        return new GraphUser() {
            public JSONObject getInnerJSONObject() {
                return json;
            }

            public String getId() {
                return json.optString("id", null);
            }

            public String getName() {
                return json.optString("name", null);
            }
        };
    }
}
