/*
 * Stand-in for the T-store in-app purchase library's client callbacks.
 */
package com.feelingk.iap;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

/**
 * Only onDlgPurchaseCancel and onPurchaseDismiss are ever called, by this IAPActivity's dialog.
 */
public class IAPLib {
    public interface OnClientListener {
        void onItemAuthInfo(ItemAuthInfo itemAuth);
        void onItemPurchaseComplete();
        void onDlgError();
        Boolean onItemQueryComplete();
        void onWholeQuery(ItemAuth[] items);
        void onDlgPurchaseCancel();
        void onError(int errCode, int extCode);
        void onDlgAutoPurchaseInfoCancel();
        void onItemUseQuery(ItemUse item);
        void onJoinDialogCancel();
        void onPurchaseDismiss();
    }
}
