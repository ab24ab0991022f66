/*
 * Stand-in for the old Kakao SDK, a sign-in service that is not rebuilt here. Login signs in the
 * local user with new tokens; it keeps the user's tokens and tells its token listener when they
 * change; logging out or unregistering clears them; posting a story starts the app's post
 * activity with the picture. Each call answers its handler on the main thread.
 */
package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Kakao {
    public enum LogLevel { Debug, Release }

    public interface KakaoTokenListener {
        void onSetTokens(String accessToken, String refreshToken);
    }

    private final String mClientId;
    private KakaoTokenListener mTokenListener;
    private String mAccessToken;

    public Kakao(Context context, String clientId, String clientSecret, String clientRedirect) {
        mClientId = clientId;
    }

    public void setLogLevel(LogLevel level) {
    }

    public void setTokenListener(KakaoTokenListener listener) {
        mTokenListener = listener;
    }

    public void setTokens(String accessToken, String refreshToken) {
        mAccessToken = accessToken;
        if (mTokenListener != null) {
            mTokenListener.onSetTokens(accessToken, refreshToken);
        }
    }

    public boolean isValidSession() {
        return mAccessToken != null;
    }

    /** Signs in the local user with new tokens. */
    public void login(Activity activity, KakaoResponseHandler handler) {
        handler.onStart();
        setTokens("kakao-" + java.util.UUID.randomUUID(), "refresh-" + java.util.UUID.randomUUID());
        answer(handler, true);
    }

    /** No login activity is started here, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, KakaoResponseHandler handler) {
    }

    public void startPostStoryActivity(final KakaoResponseHandler handler, Activity activity,
            Class<? extends Activity> postActivity, Bitmap image) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        activity.startActivity(new Intent(activity, postActivity).putExtra("image", png.toByteArray()));
        answer(handler, true);
    }

    public void logout(KakaoResponseHandler handler) {
        setTokens(null, null);
        answer(handler, true);
    }

    public void unregister(KakaoResponseHandler handler) {
        boolean signedIn = mAccessToken != null;
        setTokens(null, null);
        answer(handler, signedIn);
    }

    private void answer(final KakaoResponseHandler handler, final boolean ok) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("client_id", mClientId);
                } catch (JSONException e) {
                    // a string value cannot fail
                }
                if (ok) {
                    handler.onComplete(200, 0, result);
                } else {
                    handler.onError(401, -500, result);
                }
            }
        });
    }
}
