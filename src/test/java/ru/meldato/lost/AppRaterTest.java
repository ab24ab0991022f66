/*
 * Checks that AppRater counts launches in the apprater preferences and prompts on the configured
 * launch. With 2 as the second setup argument, the first sendAppLaunched shows nothing and the
 * second shows the dialog. The dialog's second button opens the market page, sets dontshowagain
 * and asks native code for a reward.
 */
package ru.meldato.lost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    @Test
    public void promptsOnTheNthLaunchAndYesOpensTheMarketAndRewards() {
        ApplicationDemo game = StartGame.start();
        AppRater.setup(-1, 2, "Like it?", "Rate", "Yes", "No", "Later");
        AppRater.sendAppLaunched();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        AppRater.sendAppLaunched();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        SharedPreferences prefs = game.getSharedPreferences("apprater", 0);
        // launch_count has reached 2 after two calls.
        assertEquals(2, prefs.getLong("launch_count", 0));

        ViewGroup buttons = (ViewGroup) dialog.findViewById(android.R.id.content);
        ((ViewGroup) buttons.getChildAt(0)).getChildAt(1).performClick();
        // The market link is built from the package name ru.meldato.lost.ok.
        assertEquals("market://details?id=ru.meldato.lost.ok",
                shadowOf(game).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("dontshowagain", false));
        assertTrue(NativeCalls.calls.contains("nativeTryGiveRevard()"));
    }
}
