/*
 * Stand-in for Flurry's AppCircle catalog screen (no ad server here): it shows the hook name
 * that the catalog was opened with.
 */
package com.flurry.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CatalogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hook = new TextView(this);
        hook.setText(getIntent().getStringExtra(AppCircle.HOOK_NAME));
        setContentView(hook);
    }
}
