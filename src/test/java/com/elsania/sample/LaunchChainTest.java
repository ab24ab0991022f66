/*
 * Walks the launch chain from KakaoLogoActivity through LogoActivity to VivaMainBoard and back
 * again. Robolectric records each started intent instead of starting activities, so the test
 * builds every next activity from the captured intent. next() waits for a start and consumes it.
 * The board's result code is handed back to LogoActivity with receiveResult, and this starts the
 * game with the stored token as the intent action.
 */
package com.elsania.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elsania.VivaHost;
import com.elsania.VivaMainBoard.VivaMainBoard;
import com.elsania.data.SharedVariable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {
    @Rule
    public final VivaHost.Server server = new VivaHost.Server();

    /** Waits for the activity to start another and returns its intent. */
    static Intent next(final Activity from) {
        // Peeking lets the test wait without consuming the start; get then removes it, so the next
        // call sees the following one.
        VivaHost.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void logosOpenTheBoardAndStartGameStartsTheGameWithTheToken() {
        Activity kakaoLogo = Robolectric.buildActivity(KakaoLogoActivity.class).setup().get();
        Intent logoIntent = next(kakaoLogo);
        assertEquals(LogoActivity.class.getName(), logoIntent.getComponent().getClassName());
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, logoIntent).setup().get();
        shadowOf(logo).getNextStartedActivityForResult(); // the plain start of LogoActivity itself
        VivaHost.await(() -> shadowOf(logo).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult board = shadowOf(logo).getNextStartedActivityForResult();
        // The board is started for a result with request code 20000, which is needed later to
        // route the result.
        assertEquals(20000, board.requestCode);

        org.robolectric.android.controller.ActivityController<VivaMainBoard> boardController =
                Robolectric.buildActivity(VivaMainBoard.class, board.intent).setup();
        final VivaMainBoard mainBoard = boardController.get();
        // first run: the login dialog asks for an id; as a guest, the terms come first
        VivaHost.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(0x205) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(0x205).performClick();
        VivaHost.await(() -> mainBoard.findViewById(104) != null && mainBoard.findViewById(104).isShown());
        // By the time 104 is shown, the guest path has recorded two conditions requests.
        assertEquals(2, server.sent("conditions").size());
        mainBoard.findViewById(104).performClick();
        VivaHost.await(() -> mainBoard.findViewById(504) != null && mainBoard.findViewById(504).isShown());
        assertTrue(SharedVariable.getToken(mainBoard).startsWith("tok-"));
        mainBoard.findViewById(504).performClick();
        // Clicking 504 sets the board's result code to 10004.
        assertEquals(10004, shadowOf(mainBoard).getResultCode());
        boardController.pause().stop().destroy(); // stops the banner rotation

        // Hands the board's result to LogoActivity, which then starts ApplicationDemo.
        shadowOf(logo).receiveResult(board.intent, 10004, null);
        Intent game = shadowOf(logo).getNextStartedActivity();
        assertEquals("ru.meldato.lost.ApplicationDemo", game.getComponent().getClassName());
        // The token travels as the intent action and not as an extra.
        assertEquals(SharedVariable.getToken(mainBoard), game.getAction());
    }

    @Test
    public void backOnTheLogoCancelsTheTimer() throws Exception {
        Activity kakaoLogo = Robolectric.buildActivity(KakaoLogoActivity.class).setup().get();
        kakaoLogo.onBackPressed();
        Thread.sleep(2500);
        // Back cancels the pending start; after sleeping 2500 ms no activity has started, so the
        // timer did not fire.
        assertNull(shadowOf(kakaoLogo).getNextStartedActivity());
    }
}
