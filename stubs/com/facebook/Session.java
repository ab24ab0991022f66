/*
 * Stand-in for the Facebook SDK 3 Session, a sign-in service that is not rebuilt here. Opening
 * the active session signs in the local user at once, with a new access token; a session can be
 * saved to and restored from a Bundle. Status callbacks hear each change of state.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {
    static final String SAVED_TOKEN = "com.facebook.Session.token";

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session sActive;
    private final List<StatusCallback> mCallbacks = new ArrayList<StatusCallback>();
    private SessionState mState = SessionState.CREATED;
    private String mAccessToken;

    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return sActive;
    }

    public static void setActiveSession(Session session) {
        sActive = session;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(activity);
        session.addCallback(callback);
        setActiveSession(session);
        session.open(UUID.randomUUID().toString());
        return session;
    }

    public static void saveSession(Session session, Bundle bundle) {
        if (session != null && session.isOpened()) {
            bundle.putString(SAVED_TOKEN, session.mAccessToken);
        }
    }

    public static Session restoreSession(Context context, TokenCachingStrategy cachingStrategy,
            StatusCallback callback, Bundle bundle) {
        String token = bundle.getString(SAVED_TOKEN);
        if (token == null) {
            return null;
        }
        Session session = new Session(context);
        session.addCallback(callback);
        session.open(token);
        return session;
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false; // no login activity is ever started here
    }

    public void addCallback(StatusCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeCallback(StatusCallback callback) {
        mCallbacks.remove(callback);
    }

    public boolean isOpened() {
        return mState.isOpened();
    }

    private void open(String token) {
        mAccessToken = token;
        mState = SessionState.OPENED;
        for (StatusCallback callback : new ArrayList<StatusCallback>(mCallbacks)) {
            callback.call(this, mState, null);
        }
    }
}
