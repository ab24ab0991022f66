/*
 * Checks under Robolectric that a login started through TTOdnokl reaches the game as exactly one
 * nativeHandleCodeLogin call, carrying an authorize redirect whose code is 36 hex digits or
 * dashes.
 */
package ru.meldato.lost.kor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.meldato.lost.NativeCalls;
import ru.meldato.lost.StartGame;

@RunWith(RobolectricTestRunner.class)
public class TTOdnoklTest {
    @Test
    public void loginHandsTheAuthorizationCodeToTheGame() {
        TTOdnokl.createInstanceWithContext(StartGame.start());
        TTOdnokl.onStartLogin();
        // Runs the work posted to the main looper, so the native call is recorded before the
        // assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, NativeCalls.calls.size());
        assertTrue(NativeCalls.calls.get(0).matches("nativeHandleCodeLogin\\(okYOUR_OK_APP_ID://authorize\\?code=[-0-9a-f]{36}&\\)"));
    }
}
