/*
 * Stand-in for the Odnoklassniki SDK's thread helper: runs a Runnable on the main thread.
 */
package ru.ok.android.sdk.util;

import android.os.Handler;
import android.os.Looper;

public final class OkThreadUtil {
    private OkThreadUtil() {}

    public static void executeOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
