/*
 * Stand-in for the Nate auth library's user store: the access token of the signed-in user, kept
 * in the app's preferences.
 */
package com.sollara.infra.auth.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollara.infra.auth.xauth.AccessToken;

public class UserDataFactory {
    static final String PREFS = "com.sollara.infra.auth";
    private final Context mContext;

    public UserDataFactory(Context context) {
        mContext = context;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveAuthedData(AccessToken token) {
        prefs(mContext).edit().putString("token", token.getToken()).commit();
    }

    public void delUserDataLogout() {
        prefs(mContext).edit().clear().commit();
    }
}
