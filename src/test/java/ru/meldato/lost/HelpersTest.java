/*
 * Tests the ApplicationDemo helpers that the native side calls: closing the app, launching another
 * installed app, reporting network, version and Wi-Fi address, opening a URL, and routing key
 * presses. Each test first gets a fresh activity from StartGame.start. It then checks the result
 * through Robolectric shadows, the NativeCalls record and the ShadowLog tags.
 */
package ru.meldato.lost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void closeAppEndsTheSessionsAndFinishes() {
        // The returned activity is not needed, since closeApp is static and its effects show up
        // only in the shared call record and the log tags.
        StartGame.start();
        // closeApp must log the Flurry "session end" and the Tapjoy "shutdown", and must reach
        // finish, which the NativeCalls shadow records as "finish".
        ApplicationDemo.closeApp();
        assertTrue(NativeCalls.calls.contains("finish"));
        assertTrue(StatisticTest.logged("FlurryAgent").contains("session end"));
        assertTrue(StatisticTest.logged("TapjoyConnect").contains("shutdown"));
    }

    @Test
    public void runAppStartsOnlyAnInstalledLauncher() {
        ApplicationDemo game = StartGame.start();
        // An uninstalled package makes runApp return false and start nothing, so the next started
        // activity is null.
        assertFalse(ApplicationDemo.runApp("com.absent.app"));
        assertNull(shadowOf(game).getNextStartedActivity());
        // "ru.meldato.lost.ok" is the package StartGame.start registers. Its launcher resolves to
        // ApplicationDemo, so that is the component started.
        assertTrue(ApplicationDemo.runApp("ru.meldato.lost.ok"));
        assertEquals(ApplicationDemo.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceFacts() {
        ApplicationDemo game = StartGame.start();
        assertEquals(1, ApplicationDemo.isOnline());
        // Clearing the active network makes isOnline answer 0 instead of 1, so the result follows
        // the ConnectivityManager's current state.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, ApplicationDemo.isOnline());
        assertEquals("1.0", ApplicationDemo.getVersion());
        // getDeviceId_2 returns the Wi-Fi connection's MAC address exactly as the WifiManager
        // reports it.
        shadowOf(((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()).setMacAddress("aa:bb:cc:dd:ee:ff");
        assertEquals("aa:bb:cc:dd:ee:ff", ApplicationDemo.getDeviceId_2());
    }

    @Test
    public void openUrlStartsAViewerUnlessEmpty() {
        ApplicationDemo game = StartGame.start();
        // An empty URL is refused before any intent is built, so no activity is started.
        assertFalse(ApplicationDemo.openUrl(""));
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(ApplicationDemo.openUrl("http://app.example/"));
        // A non-empty URL is passed unchanged as the data of the started viewer intent.
        assertEquals("http://app.example/", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void deleteIsLeftToTheSystemAndOtherKeysGoToTheGlView() {
        ApplicationDemo game = StartGame.start();
        // onKeyDown returns false for KEYCODE_DEL, leaving delete to the system.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        // Handling a key other than delete also leaves mGLView holding focus.
        assertTrue(game.mGLView.isFocused());
    }
}
