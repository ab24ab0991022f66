/*
 * Stand-in for Flurry's AppCircle ads (no ad server here): a hook is a plain banner view, and the
 * catalog (CatalogActivity) is started with the intent name given to
 * FlurryAgent.setCatalogIntentName.
 */
package com.flurry.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class AppCircle {
    static final String HOOK_NAME = "hookName";

    AppCircle() {}

    public View getHook(Context context, String hookName, int type) {
        TextView banner = new TextView(context);
        banner.setText(hookName);
        return banner;
    }

    public void openCatalog(Context context, String hookName) {
        Log.i(FlurryAgent.TAG, "catalog " + hookName);
        Intent intent = new Intent(FlurryAgent.getCatalogIntentName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(HOOK_NAME, hookName);
        if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            context.startActivity(intent);
        }
    }
}
