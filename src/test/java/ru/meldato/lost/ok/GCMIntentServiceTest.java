/*
 * Checks the GCM push path under Robolectric. Starting the game must ask the C2DM service to
 * register with the sender id. A REGISTRATION broadcast must hand the registration id to the game
 * and to GCMRegistrar, and a restarted game must post the stored id again. A RECEIVE broadcast
 * with a message must become notification 1. deliver passes each broadcast through
 * GCMBroadcastReceiver and then runs the started GCMIntentService by hand, because Robolectric
 * only records started services.
 */
package ru.meldato.lost.ok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBroadcastReceiver;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.meldato.lost.ApplicationDemo;
import ru.meldato.lost.NativeCalls;
import ru.meldato.lost.StartGame;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
    /** Hands a GCM broadcast to the receiver and runs the service it starts. */
    static void deliver(ApplicationDemo game, Intent broadcast) {
        new GCMBroadcastReceiver().onReceive(game, broadcast);
        Intent started = shadowOf(game.getApplication()).getNextStartedService();
        // The receiver must route to this package's GCMIntentService; the tests then wait for its
        // results by polling instead of asserting at once.
        assertEquals("ru.meldato.lost.ok.GCMIntentService", started.getComponent().getClassName());
        Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void registrationIdReachesTheGame() throws Exception {
        ApplicationDemo game = StartGame.start();
        Intent register = shadowOf(game.getApplication()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertEquals("YOUR_GCM_SENDER_ID", register.getStringExtra("sender"));

        deliver(game, new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
        assertTrue(NativeCalls.await("nativePostNewPushId(reg-1)"));
        assertEquals("reg-1", GCMRegistrar.getRegistrationId(game));

        NativeCalls.calls.clear();
        // Tears the first game activity down, so the second start acts as a fresh launch with the
        // id already stored.
        StartGame.controller.pause().stop().destroy();
        StartGame.start(); // already registered: the id is posted again
        assertTrue(NativeCalls.await("nativePostNewPushId(reg-1)"));
    }

    @Test
    public void messageBecomesANotification() throws Exception {
        ApplicationDemo game = StartGame.start();
        // Removes the REGISTER request from the started-service queue, so deliver's
        // getNextStartedService finds the service the broadcast starts.
        shadowOf(game.getApplication()).getNextStartedService();
        deliver(game, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Your army is ready"));
        NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 100 times, 50 ms apart (about 5 seconds in all), for notification id 1 to
        // appear.
        for (int i = 0; i < 100 && shadowOf(nm).getNotification(1) == null; i++)
            Thread.sleep(50);
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("Your army is ready", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
