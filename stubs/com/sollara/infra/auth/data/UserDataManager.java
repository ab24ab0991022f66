/*
 * Stand-in for the Nate auth library's session check.
 */
package com.sollara.infra.auth.data;

import android.content.Context;

public class UserDataManager {
    private static final UserDataManager sInstance = new UserDataManager();

    public static UserDataManager getInstance() {
        return sInstance;
    }

    public boolean isLogin(Context context) {
        return UserDataFactory.prefs(context).contains("token");
    }
}
