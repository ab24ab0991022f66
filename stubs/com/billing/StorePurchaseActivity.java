/*
 * Stand-in for the store's purchase screen, which IabHelper.launchPurchaseFlow starts for a
 * result. No store is here and nobody pays: it answers RESULT_CANCELED at once.
 */
package com.billing;

import android.app.Activity;
import android.os.Bundle;

public class StorePurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
