/*
 * Checks that creating TTViva with a token also makes TTVivaBilling available, and that opening
 * the board starts com.elsania.Vivamain with the token as an extra. Within five seconds of looper
 * time, the same token must also reach the game through nativeSetToken.
 */
package ru.meldato.lost.kor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.meldato.lost.ApplicationDemo;
import ru.meldato.lost.NativeCalls;
import ru.meldato.lost.StartGame;

@RunWith(RobolectricTestRunner.class)
public class TTVivaTest {
    @Test
    public void boardOpensVivaWithTheTokenAndTheGameGetsIt() {
        ApplicationDemo game = StartGame.start();
        TTViva.createInstanceWithContext(game, "tok-7"); // as initSocial does for the Viva publishers
        assertTrue(TTVivaBilling.Instance() != null);
        TTViva.onOpenBoard();
        shadowOf(Looper.getMainLooper()).idle();
        Intent viva = shadowOf(game).getNextStartedActivity();
        assertEquals("com.elsania.Vivamain", viva.getComponent().getClassName());
        assertEquals("tok-7", viva.getStringExtra("token"));
        // Moves the main looper's clock five seconds ahead, so work delayed when the board opened
        // gets to run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(NativeCalls.calls.contains("nativeSetToken(tok-7)"));
    }
}
