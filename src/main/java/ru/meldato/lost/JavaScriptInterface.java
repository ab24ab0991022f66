package ru.meldato.lost;

import android.webkit.JavascriptInterface;

import java.util.concurrent.Semaphore;

/**
 * Browser's "HTMLOUT" bridge. One caller at a time holds it (tryLock/unlock) and waits in
 * weitResalt for the page to hand a result to processHTML.
 */
public class JavaScriptInterface {
    private final Semaphore mLock = new Semaphore(1);
    private String mResult = null;

    public boolean tryLock() {
        if (!mLock.tryAcquire())
            return false;
        synchronized (this) {
            mResult = null;
        }
        return true;
    }

    /**
     * Returns what the page handed over, or "" when nothing came within sec seconds.
     */
    public synchronized String weitResalt(double sec) {
        long end = System.currentTimeMillis() + (long) (sec * 1000);
        while (mResult == null) {
            long left = end - System.currentTimeMillis();
            if (left <= 0)
                return "";
            try {
                wait(left);
            } catch (InterruptedException e) {
                return "";
            }
        }
        return mResult;
    }

    public void unlock() {
        mLock.release();
    }

    @JavascriptInterface
    public synchronized void processHTML(String html) {
        mResult = (html != null) ? html : "";
        notifyAll();
    }
}
