/*
 * Connects an activity's lifecycle to the Facebook SDK's active Session through one static
 * instance, which also serves as the session's status callback. createInstanceWithContext must run
 * first: it stores the parent and sets up FaceBookTaskList once, and later calls are ignored. The
 * static lifecycle methods forward to Session.getActiveSession() with that parent, and call only
 * logs each state change.
 */
package ru.meldato.fb;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

import ru.meldato.lost.ApplicationDemo;

/**
 * Holds the game's Facebook session. Only createInstanceWithContext makes the instance; the static
 * lifecycle calls do nothing while there is none.
 */
public class TTFacebook implements Session.StatusCallback {
    static final String TAG = "TTFacebook";
    /**
     * Set once and never cleared, so it keeps the first parent for the rest of the process.
     */
    static TTFacebook __this = null;

    ApplicationDemo mParent = null;

    private TTFacebook(ApplicationDemo parent) {
        mParent = parent;
    }

    public static void createInstanceWithContext(ApplicationDemo parent) {
        if (__this == null) {
            __this = new TTFacebook(parent);
            FaceBookTaskList.createInstanceWithContext(parent);
        }
    }

    public static TTFacebook Instance() {
        return __this;
    }

    public Session getSession() {
        return Session.getActiveSession();
    }

    /**
     * Restores the session saved with the activity's state, or opens the active one.
     */
    public static void onCreate(Bundle savedInstanceState) {
        if (__this == null)
            return;
        Session session = null;
        // A session restored from the saved bundle wins. Only when there is no bundle, or the
        // restore gives null, does openActiveSession run, and passing true lets it show the login
        // UI.
        if (savedInstanceState != null)
            session = Session.restoreSession(__this.mParent, null, __this, savedInstanceState);
        if (session != null)
            Session.setActiveSession(session);
        else
            Session.openActiveSession(__this.mParent, true, __this);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the activity result to the session so it can finish opening; this is skipped when
        // no session is active.
        if (__this != null && __this.getSession() != null)
            __this.getSession().onActivityResult(__this.mParent, requestCode, resultCode, data);
    }

    public static void onResume() {
        // onResume adds this callback and onPause removes it, so state changes are logged only
        // between those two calls.
        if (__this != null && __this.getSession() != null)
            __this.getSession().addCallback(__this);
    }

    public static void onPause() {
        if (__this != null && __this.getSession() != null)
            __this.getSession().removeCallback(__this);
    }

    public static void onSaveInstanceState(Bundle outState) {
        if (__this != null)
            Session.saveSession(__this.getSession(), outState);
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        // Only logs the new state and any exception; the session is not changed here.
        Log.d(TAG, "session " + state + (exception != null ? " " + exception : ""));
    }
}
