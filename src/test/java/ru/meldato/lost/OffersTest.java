/*
 * Tests how the game uses the Tapjoy offer wall. Asking for a video opens the offer wall. Points
 * earned on the wall are spent and handed to the game as gems. Posted actions are reported, and
 * the first level-up reports the paid-app action once.
 */
package ru.meldato.lost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tapjoy.TapjoyConnect;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {
    @Test
    public void videoRequestOpensTheTapjoyOfferWall() {
        StartGame.start();
        Statistic.onOpenVideo();
        assertTrue(StatisticTest.logged("TapjoyConnect").contains("offers"));
    }

    @Test
    public void earnedPointsAreSpentAndGivenToTheGameAsGems() throws Exception {
        StartGame.start();
        // the user has earned 50 points on the offer wall
        Field points = TapjoyConnect.class.getDeclaredField("mPoints");
        points.setAccessible(true);
        points.set(TapjoyConnect.getTapjoyConnectInstance(), 50);
        // The points poll runs off the test thread, so the test waits up to 5 s for the gems call
        // instead of asserting right away.
        assertTrue(NativeCalls.await("nativeAddGems(50)"));
        // A balance back at 0 shows that all 50 points were spent, not just read.
        assertEquals(0, points.get(TapjoyConnect.getTapjoyConnectInstance()));
    }

    @Test
    public void actionsAndTheFirstLevelUpAreReported() {
        StartGame.start();
        LostTapjoy.onPostAction("tutorial");
        LostTapjoy.Instance().eventProcessor("Level Up 2");
        LostTapjoy.Instance().eventProcessor("Level Up 3");
        // Runs the work the event processor posted to the main looper, so its Tapjoy logs exist
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StatisticTest.logged("TapjoyConnect").contains("action complete tutorial"));
        // Exactly one paid-action report across "Level Up 2" and "Level Up 3" shows that later
        // level-ups do not report it again.
        assertEquals(1, Collections.frequency(StatisticTest.logged("TapjoyConnect"),
                "action complete YOUR_TAPJOY_PAID_APP_ACTION_ID"));
    }
}
