/*
 * Subclass of TTOdnokl whose startLogin override posts the base startLogin to a Handler. As a
 * result, onStartLogin returns at once and the authorization request runs later on the handler's
 * thread. Runtime exceptions there are logged and not thrown.
 */
package ru.meldato.lost.kor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

public final class TTOdnokl_
    extends TTOdnokl
{

    private Context context_;
    /**
     * Bound to the Looper of the constructing thread, which must have one.
     */
    private Handler handler_ = new Handler();

    private TTOdnokl_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (!(context_ instanceof Activity)) {
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity context_ = ((Activity)this.context_);
        }
    }

    public static TTOdnokl_ getInstance_(Context context) {
        return new TTOdnokl_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void startLogin() {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    // The super call reaches TTOdnokl.startLogin; calling startLogin directly
                    // would post again.
                    TTOdnokl_.super.startLogin();
                } catch (RuntimeException e) {
                    Log.e("TTOdnokl_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

}
