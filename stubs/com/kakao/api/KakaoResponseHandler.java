/*
 * Stand-in for the old Kakao SDK's response handler.
 */
package com.kakao.api;

import android.content.Context;

import org.json.JSONObject;

public abstract class KakaoResponseHandler {
    protected final Context context;

    public KakaoResponseHandler(Context context) {
        this.context = context;
    }

    /** Called before the request goes out. */
    public void onStart() {
    }

    public abstract void onComplete(int httpStatus, int kakaoStatus, JSONObject result);

    public abstract void onError(int httpStatus, int kakaoStatus, JSONObject result);
}
