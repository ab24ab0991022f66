/*
 * Tests TTKakao. Kakao user data from the starting intent reaches the game. A post opens
 * KakaoPostActivity with an image and the text. Logout starts ApplicationDemo anew and finishes
 * the current activity.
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
public class TTKakaoTest {
    @Test
    public void kakaoDataReachesTheGameAStoryIsPostedAndLogoutRestarts() {
        ApplicationDemo game = StartGame.start();
        // the Kakao launcher starts the game with the token as the action and the user as extras
        TTKakao.createInstanceWithIntent(game, new Intent("kakao-token").putExtra("id", "k1")
                .putExtra("name", "Kim").putExtra("friends", new String[] { "f1", "f2" }));
        // Handing the data to the game is delayed work, so the main looper is advanced by five
        // seconds before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(NativeCalls.calls.contains("nativeSetKakaoData(kakao-token, k1, Kim, [f1, f2])"));

        TTKakao.onPost("I found the treasure");
        shadowOf(Looper.getMainLooper()).idle();
        Intent post = shadowOf(game).getNextStartedActivity();
        assertEquals(KakaoPostActivity.class.getName(), post.getComponent().getClassName());
        // The post intent must carry image bytes, not just an empty array.
        assertTrue(post.getByteArrayExtra("image").length > 0);
        // The text is passed through the static KakaoPostActivity.postString, not as an intent
        // extra.
        assertEquals("I found the treasure", KakaoPostActivity.postString);

        TTKakao.onLogout();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout first starts ApplicationDemo again and then finishes the running activity, which
        // is recorded as "finish".
        assertEquals(ApplicationDemo.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(NativeCalls.calls.contains("finish"));
    }
}
