package ru.meldato.lost;

import android.util.Log;

/**
 * Calls a BoostAd_'s base showAd through superShowAd and logs any RuntimeException from it instead
 * of rethrowing.
 */
class ShowAdRunnable
        implements Runnable {

    final BoostAd_ owner;

    ShowAdRunnable(BoostAd_ owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.superShowAd();
        } catch (RuntimeException e) {
            Log.e("BoostAd_", "A runtime exception was thrown while executing code in a runnable", e);
        }
    }
}
