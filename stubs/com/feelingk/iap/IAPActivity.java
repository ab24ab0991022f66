/*
 * Stand-in for the T-store in-app purchase library's activity, a billing service that is not
 * here. Its purchase dialog names the product and offers only Cancel, so a purchase always
 * answers unpaid: Cancel reports onDlgPurchaseCancel, and closing the dialog otherwise reports
 * onPurchaseDismiss.
 */
package com.feelingk.iap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class IAPActivity extends Activity {
    private IAPLibSetting mSetting;

    protected void IAPLibInit(IAPLibSetting setting) throws Exception {
        if (setting.AppID == null || setting.ClientListener == null) {
            throw new IllegalArgumentException("AppID and ClientListener are required");
        }
        mSetting = setting;
    }

    protected void popPurchaseDlg(String productId, String tId, String bpInfo, String encodedData) {
        final IAPLib.OnClientListener listener = mSetting.ClientListener;
        final boolean[] cancelled = { false };
        new AlertDialog.Builder(this)
                .setTitle("T store")
                .setMessage(productId)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cancelled[0] = true;
                        listener.onDlgPurchaseCancel();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        if (!cancelled[0]) {
                            listener.onPurchaseDismiss();
                        }
                    }
                })
                .show();
    }
}
