/*
 * Subclass of TTKakao that makes its UI-thread methods return at once and run later through a
 * Handler. Each override posts a Runnable that calls the TTKakao_.super version; calling the plain
 * method there would reach the override again and repost itself endlessly. Runtime exceptions
 * thrown in the posted code are logged and do not propagate. syncNativDelay is posted with a 5000
 * ms delay, the others without.
 */
package ru.meldato.lost.kor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

public final class TTKakao_
    extends TTKakao
{

    private Context context_;
    /**
     * new Handler() binds to the Looper of the constructing thread, so getInstance_ must run on a
     * thread with a Looper, and all posted work runs on that thread.
     */
    private Handler handler_ = new Handler();

    private TTKakao_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (!(context_ instanceof Activity)) {
        }
    }

    public View findViewById(int id) {
        // Requires context_ to be an Activity; any other Context makes the cast throw
        // ClassCastException.
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity context_ = ((Activity)this.context_);
        }
    }

    public static TTKakao_ getInstance_(Context context) {
        // Returns a new object on every call; the single-instance rule is kept by
        // TTKakao.createInstanceWithIntent.
        return new TTKakao_(context);
    }

    public void rebind(Context context) {
        // Only swaps the stored context; mParent in TTKakao keeps the ApplicationDemo given to
        // init.
        context_ = context;
        init_();
    }

    public void logout() {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    TTKakao_.super.logout();
                } catch (RuntimeException e) {
                    Log.e("TTKakao_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    public void unregister() {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    TTKakao_.super.unregister();
                } catch (RuntimeException e) {
                    Log.e("TTKakao_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    public void syncNativDelay() {
        handler_.postDelayed(new Runnable() {
            public void run() {
                try {
                    TTKakao_.super.syncNativDelay();
                } catch (RuntimeException e) {
                    Log.e("TTKakao_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }, 5000L);
    }

    public void post(final String post) {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    TTKakao_.super.post(post);
                } catch (RuntimeException e) {
                    Log.e("TTKakao_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

}
