/*
 * Tests the splash screen. A hide request from the native side removes the splash from the
 * activity's flipper. A run of requests that the UI thread cannot carry out ends with the app
 * finishing.
 */
package ru.meldato.lost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void nativeHideStepHidesTheSplash() {
        ApplicationDemo game = StartGame.start();
        Splash.singleton().onHideSplash();
        // onHideSplash posts its work to the main looper, so the looper must be idled before the
        // splash state changes.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Splash.singleton().isSplash());
        // Hiding removes the splash view, leaving the flipper with no children.
        assertEquals(0, game.mFlipper.getChildCount());
    }

    @Test
    public void splashThatCannotBeHiddenClosesTheApp() throws Exception {
        StartGame.start();
        // the GL thread keeps asking while the UI thread has not run the hides yet
        Thread gl = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 30; i++)
                    Splash.singleton().onHideSplash();
            }
        });
        gl.start();
        gl.join();
        // Thirty unanswered requests are still not enough to close the app.
        assertFalse(NativeCalls.calls.contains("finish"));
        // One more request while the hides remain unrun ends in finish.
        Splash.singleton().onHideSplash();
        assertTrue(NativeCalls.calls.contains("finish"));
    }
}
