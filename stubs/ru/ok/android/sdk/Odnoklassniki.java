/*
 * Stand-in for the Odnoklassniki SDK (with the game's modified listener), a sign-in service that
 * is not rebuilt here. Authorization signs in the local user at once: it answers on the main
 * thread with a new authorization code, as the SDK does when the code login returns to the app.
 */
package ru.ok.android.sdk;

import android.content.Context;

import java.util.UUID;

import ru.ok.android.sdk.util.OkThreadUtil;

public class Odnoklassniki {
    public interface TokenRequestListener {
        void onSuccess(String accessToken);
        void onError();
        void onCancel();
        void onHandleCodeLogin(String code);
    }

    private final String mAppId;

    public Odnoklassniki(Context context, String appId, String appSecret, String appKey) {
        mAppId = appId;
    }

    public void requestAuthorization(Context context, final TokenRequestListener listener,
            boolean useSso, String... permissions) {
        if (mAppId == null || permissions.length == 0) {
            listener.onError();
            return;
        }
        final String code = UUID.randomUUID().toString();
        OkThreadUtil.executeOnMain(new Runnable() {
            public void run() {
                listener.onHandleCodeLogin(code);
            }
        });
    }
}
