/*
 * Subclass that keeps the Context it was built with; getInstance_ returns a new object on every
 * call, and rebind swaps in another context. findViewById casts that context to Activity, so it
 * throws ClassCastException when the context is not one.
 */
package ru.meldato.lost;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class GoogleAnalitics_
    extends GoogleAnalitics
{

    private Context context_;

    private GoogleAnalitics_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (!(context_ instanceof Activity)) {
            return ;
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity context_ = ((Activity) this.context_);
        }
    }

    public static GoogleAnalitics_ getInstance_(Context context) {
        return new GoogleAnalitics_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
