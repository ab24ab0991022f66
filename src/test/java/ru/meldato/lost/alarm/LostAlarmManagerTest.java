/*
 * Tests LostAlarmManager reminders. A scheduled build reminder becomes an alarm; delivering that
 * alarm's intent to AlarmReceiver posts notification 1 and a toast. Resuming the activity, or
 * calling clearAll from a new manager, cancels every pending alarm.
 */
package ru.meldato.lost.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import ru.meldato.lost.ApplicationDemo;
import ru.meldato.lost.StartGame;

@RunWith(RobolectricTestRunner.class)
public class LostAlarmManagerTest {
    @Test
    public void reminderFiresANotificationAndAToast() {
        ApplicationDemo game = StartGame.start();
        // The clock is read before scheduling, so the trigger time can be checked against a fixed
        // lower bound.
        long now = ShadowSystem.currentTimeMillis();
        LostAlarmManager.onScheduleBuild("Barracks built", 60);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The delay is given in seconds: 60 becomes a trigger at least 60000 ms after now.
        assertTrue(alarm.getTriggerAtMs() >= now + 60000);

        // Sends the intent saved in the alarm's PendingIntent straight to the receiver, as if the
        // alarm had fired.
        new AlarmReceiver().onReceive(game, shadowOf(alarm.operation).getSavedIntent());
        NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("Barracks built", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The toast puts the app name "Lost" on its own line above the reminder text.
        assertEquals("Lost\nBarracks built", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resumeClearsEveryReminderAndTheBar() {
        ApplicationDemo game = StartGame.start();
        LostAlarmManager.onScheduleExplore("Cave explored", 30);
        LostAlarmManager.onNotify(2, "Storm", 10);
        LostAlarmManager.onScheduleWarning("Attack!", 90);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        // onNotify also schedules an alarm, so the explore reminder, the notification and the
        // warning make three.
        assertEquals(3, alarms.getScheduledAlarms().size());
        // A pause followed by a resume is enough to cancel all three alarms.
        StartGame.controller.pause().resume();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void warningsAreClearedAfterARestart() {
        ApplicationDemo game = StartGame.start();
        LostAlarmManager.onScheduleWarning("Attack!", 90);
        // 3000000 s lies far ahead, yet both warnings must still be pending at trigger times later
        // than now.
        LostAlarmManager.onScheduleWarning("Siege!", 3000000);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
            assertTrue(a.getTriggerAtMs() > ShadowSystem.currentTimeMillis());

        // A manager built fresh on the same context clears the alarms the earlier calls scheduled,
        // so clearing does not depend on the instance that set them.
        new LostAlarmManager(game).clearAll(); // as the next start does on resume
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
