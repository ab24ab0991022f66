/*
 * Subclass created by TTVivaBilling.createInstanceWithContext that keeps the context. Unlike the
 * other wrappers it has no Handler and no overrides, so buy and receiveResult run on the caller's
 * thread.
 */
package ru.meldato.lost.kor;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class TTVivaBilling_
    extends TTVivaBilling
{

    private Context context_;

    private TTVivaBilling_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (!(context_ instanceof Activity)) {
        }
    }

    public View findViewById(int id) {
        // Casts context_ to Activity, which throws ClassCastException for any other Context.
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity context_ = ((Activity)this.context_);
        }
    }

    public static TTVivaBilling_ getInstance_(Context context) {
        return new TTVivaBilling_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
