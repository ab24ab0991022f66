/*
 * Stand-in for the PlayHaven SDK's request base. There is no PlayHaven server here: a request is
 * written to the log under the tag "PlayHaven" with the configured token.
 */
package com.playhaven.src.common;

import android.util.Log;

public class PHAPIRequest {
    private final String mName;

    protected PHAPIRequest(String name) {
        mName = name;
    }

    public void send() {
        Log.i("PlayHaven", mName + " token=" + PHConfig.token);
    }

    @Override
    public String toString() {
        return mName;
    }
}
