/*
 * AppCompair.createInstanceWithContext instantiates this subclass, which moves three methods onto
 * other threads. saveAppNameCB_Ui is posted to a Handler, killGame is posted with an 8000 ms
 * delay, and getAppName_Thread runs on BackgroundExecutor. Each wrapper calls the superclass body
 * inside a Runnable. Any RuntimeException is logged rather than rethrown, so the caller never sees
 * it.
 */
package ru.meldato.lost.adHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.googlecode.androidannotations.api.BackgroundExecutor;

public final class AppCompair_
    extends AppCompair
{

    private Context context_;
    /**
     * new Handler() binds to the looper of the thread that builds the object, and every posted
     * body runs on that thread.
     */
    private Handler handler_ = new Handler();

    private AppCompair_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if ((context_ instanceof Activity)) {
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if ((context_ instanceof Activity)) {
        }
    }

    public static AppCompair_ getInstance_(Context context) {
        return new AppCompair_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void saveAppNameCB_Ui(final String appName) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    saveAppNameCB_Ui_();
                } catch (final RuntimeException e) {
                    Log.e("AppCompair_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

            private void saveAppNameCB_Ui_() {
                // The qualified super call reaches the real body. A plain call would re-enter this
                // override and post again without end.
                AppCompair_.super.saveAppNameCB_Ui(appName);
            }

        });
    }

    @Override
    public void killGame() {
        // The 8000 ms delay here is the delay declared on AppCompair.killGame.
        handler_.postDelayed(new Runnable() {


            public void run() {
                try {
                    killGame_();
                } catch (final RuntimeException e) {
                    Log.e("AppCompair_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

            private void killGame_() {
                AppCompair_.super.killGame();
            }

        }, 8000);
    }

    @Override
    public void getAppName_Thread(final String url) {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    getAppName_Thread_(url);
                } catch (final RuntimeException e) {
                    Log.e("AppCompair_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

            private void getAppName_Thread_(String url)
                {
                // This runs on an executor thread, so the network fetch inside tryGetAppName stays
                // off the Handler's thread.
                AppCompair_.super.getAppName_Thread(url);
            }

        });
    }

}
