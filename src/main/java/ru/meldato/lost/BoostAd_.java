package ru.meldato.lost;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

/**
 * Concrete BoostAd that getInstance_ builds anew on each call, keeping the context for
 * findViewById. showAd is overridden to post the base implementation to a Handler, so the
 * interstitial shows on the looper of the thread that built the object, and any RuntimeException
 * is logged instead of thrown.
 */
public final class BoostAd_
        extends BoostAd {

    private Context context_;

    private BoostAd_(Context context) {
        context_ = context;
        init_();
    }

    public static BoostAd_ getInstance_(Context context) {
        return new BoostAd_(context);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity _activity = (Activity) context_;
        }
    }

    /**
     * Casts the stored context, so this needs the context to be an Activity.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    /**
     * Initialized before the constructor body runs, so it binds to the constructing thread's
     * looper.
     */
    private Handler handler_ = new Handler();

    public void rebind(Context context) {
        // Replaces the context that later findViewById calls use.
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
        }
    }

    @Override
    public void showAd() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    superShowAd();
                } catch (final RuntimeException e) {
                    Log.e("BoostAd_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }
        );
    }

    // calls the base implementation, used by ShowAdRunnable
    void superShowAd() {
        super.showAd();
    }
}
