/*
 * Subclass of LostTapjoy that keeps a Context and a Handler and reroutes eventProcessor. The base
 * method is posted to the Handler's thread, and a RuntimeException it throws is logged there
 * instead of propagating.
 */
package ru.meldato.lost;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

public final class LostTapjoy_
    extends LostTapjoy {

    private Context context_;
    /**
     * Created along with the instance, so it posts to the Looper of the thread that constructs it.
     */
    private Handler handler_ = new Handler();

    private LostTapjoy_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (!(context_ instanceof Activity)) {
        }
    }

    public View findViewById(int id) {
        // Assumes the context is an Activity; any other context fails this cast.
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity context_ = ((Activity) this.context_);
        }
    }

    public static LostTapjoy_ getInstance_(Context context) {
        // Each call builds a new object; LostTapjoy.createInstanceWithContext is what keeps a
        // single one.
        return new LostTapjoy_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void eventProcessor(final String eventName) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    LostTapjoy_.super.eventProcessor(eventName);
                } catch (final RuntimeException e) {
                    Log.e("LostTapjoy_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }
        );
    }

}
