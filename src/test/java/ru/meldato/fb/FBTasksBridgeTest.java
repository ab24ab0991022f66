/*
 * Exercises FBTasksBridge's pool protocol. onFBTaskList creates a named pool, the task calls add
 * tasks to it, and onFBTaskListRun executes them, with results and errors recorded in
 * NativeCalls.calls. Each test idles the main looper before checking, so results queued there are
 * recorded.
 */
package ru.meldato.fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.meldato.lost.NativeCalls;
import ru.meldato.lost.StartGame;

@RunWith(RobolectricTestRunner.class)
public class FBTasksBridgeTest {
    @Test
    public void graphTasksOfAPoolHandTheirResultsToTheGame() {
        // The game is started before any bridge call.
        StartGame.start();
        FBTasksBridge.onFBTaskList("p1");
        FBTasksBridge.onGetNameIdTask("p1", "me");
        FBTasksBridge.onGetFriendsTask("p1", "friends");
        FBTasksBridge.onGetPhotoTask("p1", "photo", "100002", 50, 60);
        FBTasksBridge.onFBTaskListRun("p1");
        shadowOf(Looper.getMainLooper()).idle();
        // Each result echoes the pool and task names.
        assertTrue(NativeCalls.calls.contains("nativeGetNameIdResult(p1, me, 100001, Local Player)"));
        assertTrue(NativeCalls.calls.contains("nativeGetFriendsResult(p1, friends, [100002, 100003], [Anna Local, Boris Local])"));
        // The photo URL contains the requested width and height, 50x60.
        assertTrue(NativeCalls.calls.contains("nativePhotoUrlGetResult(p1, photo, https://graph.example/pictures/100002_50x60.png)"));
    }

    @Test
    public void failedAndUnplacedTasksReportErrors() {
        StartGame.start();
        // A task for a pool that was never created fails at once, without any run call.
        FBTasksBridge.onGetNameIdTask("nopool", "t1");
        FBTasksBridge.onFBTaskList("p2");
        // The unknown user id 999 yields an error that names the path.
        FBTasksBridge.onGetPhotoTask("p2", "t2", "999", 50, 50);
        FBTasksBridge.onFBTaskListRun("p2");
        shadowOf(Looper.getMainLooper()).idle();
        FBTasksBridge.onFBTaskList("p3");
        FBTasksBridge.onPostToWallTask("p3", "t3", new String[] { "only message" });
        // A wall post with only one field fails as soon as it is added; the whole record must hold
        // exactly these three errors, in this order.
        assertEquals("[nativeTaskError(nopool, t1, Unable to construct task), "
                + "nativeTaskError(p2, t2, Unknown path: 999/picture), "
                + "nativeTaskError(p3, t3, похерились данные поста на фейсбук)]", NativeCalls.calls.toString());
    }

    @Test
    public void wallPostIsSharedThroughTheFeedDialog() {
        StartGame.start();
        FBTasksBridge.onFBTaskList("p3");
        FBTasksBridge.onPostToWallTask("p3", "post", new String[] { "I won", "Level 5", "http://app.example/p.png", "Lost" });
        FBTasksBridge.onFBTaskListRun("p3");
        AlertDialog feed = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Running the post shows a feed dialog whose message is the first field.
        assertEquals("I won", shadowOf(feed).getMessage().toString());
        feed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button completes the task, and no error is recorded.
        assertEquals("[nativeTaskComplete(p3, post)]", NativeCalls.calls.toString());
    }
}
