/*
 * Runs InApp's buy and processUncompleted as runnables posted to a Handler, processUncompleted 500
 * ms late, and logs any RuntimeException they throw instead of letting it escape. It also keeps
 * the context it was built or rebound with.
 */
package ru.meldato.lost.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

public final class InApp_
    extends InApp
{

    private Context context_;
    /**
     * A no-argument Handler binds to the Looper of the thread creating the object, so posted work
     * runs on that thread.
     */
    private Handler handler_ = new Handler();

    private InApp_(Context context) {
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
            Activity activity_ = ((Activity) context_);
        }
    }

    /**
     * Makes a new object on every call; InApp.createInstanceWithContext keeps just the first.
     */
    public static InApp_ getInstance_(Context context) {
        return new InApp_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void buy(final String iid) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    // Calls InApp.buy directly, bypassing this override so the work is not posted
                    // again.
                    InApp_ .super.buy(iid);
                } catch (RuntimeException e) {
                    Log.e("InApp_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void processUncompleted(final String[] vec) {
        handler_.postDelayed(new Runnable() {


            public void run() {
                try {
                    // Runs the base processUncompleted, whose own retry goes back through the
                    // singleton and so is delayed another 500 ms.
                    InApp_ .super.processUncompleted(vec);
                } catch (RuntimeException e) {
                    Log.e("InApp_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        , 500);
    }

}
