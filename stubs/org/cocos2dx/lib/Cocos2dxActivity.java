/*
 * Stand-in for the cocos2d-x 1.x engine's Cocos2dxActivity (the engine and its native library
 * are absent). It keeps the package name that the game hands it and shows message boxes; it
 * renders nothing.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sActivity;
    private static String sPackageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
    }

    protected void setPackageName(String packageName) {
        sPackageName = packageName;
    }

    public static void showMessageBox(final String title, final String message) {
        final Cocos2dxActivity activity = sActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                        .setPositiveButton("Ok", null).show();
            }
        });
    }
}
