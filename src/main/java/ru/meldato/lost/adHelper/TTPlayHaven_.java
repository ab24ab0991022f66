/*
 * TTPlayHaven.createInstanceWithContext builds this subclass, which moves two methods onto other
 * threads. requestAd_Ui is posted to a Handler created with the object, and parceAppName_Thread
 * runs on BackgroundExecutor. Each wrapper calls the superclass body inside a Runnable and logs
 * any RuntimeException rather than letting it escape.
 */
package ru.meldato.lost.adHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.googlecode.androidannotations.api.BackgroundExecutor;

public final class TTPlayHaven_
    extends TTPlayHaven
{

    private Context context_;
    /**
     * Bound to the looper of the thread that constructs the instance, which decides where
     * requestAd_Ui really runs.
     */
    private Handler handler_ = new Handler();

    private TTPlayHaven_(Context context) {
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

    public static TTPlayHaven_ getInstance_(Context context) {
        return new TTPlayHaven_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void requestAd_Ui() {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    requestAd_Ui_();
                } catch (final RuntimeException e) {
                    Log.e("TTPlayHaven_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

            private void requestAd_Ui_() {
                // The qualified super call reaches the real body. A plain call would re-enter this
                // override and post forever.
                TTPlayHaven_.super.requestAd_Ui();
            }

        });
    }

    @Override
    public void parceAppName_Thread(final String parceString) {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    parceAppName_Thread_(parceString);
                } catch (final RuntimeException e) {
                    Log.e("TTPlayHaven_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

            private void parceAppName_Thread_(String parceString)
                {
                // The body runs on the executor thread, but AppCompair's saveAppNameCB_Ui then
                // posts the result back through its own Handler.
                TTPlayHaven_.super.parceAppName_Thread(parceString);
            }

        });
    }

}
