/*
 * Subclass of TTViva that moves openViva, openBoard and syncNativTokenDelay onto a Handler. Each
 * override posts a Runnable calling the TTViva_.super version, so the base code runs once instead
 * of reposting, and any runtime exception is logged. syncNativTokenDelay waits 5000 ms before
 * running; the others are posted without delay. TTViva.init reaches the delayed override through
 * dynamic dispatch.
 */
package ru.meldato.lost.kor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

public final class TTViva_
    extends TTViva
{

    private Context context_;
    /**
     * Bound to the Looper of the thread that builds the instance.
     */
    private Handler handler_ = new Handler();

    private TTViva_(Context context) {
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

    public static TTViva_ getInstance_(Context context) {
        return new TTViva_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void openViva() {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    TTViva_.super.openViva();
                } catch (RuntimeException e) {
                    Log.e("TTViva_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    public void syncNativTokenDelay() {
        // Only after this 5000 ms wait does the base method queue nativeSetToken on the GL thread.
        handler_.postDelayed(new Runnable() {
            public void run() {
                try {
                    TTViva_.super.syncNativTokenDelay();
                } catch (RuntimeException e) {
                    Log.e("TTViva_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }, 5000L);
    }

    public void openBoard() {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    TTViva_.super.openBoard();
                } catch (RuntimeException e) {
                    Log.e("TTViva_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

}
