/*
 * Handles GCM callbacks. A new registration ID is passed to native code on the GL thread through
 * the app's static instance. An incoming message is logged, shown as toasts and posted as a
 * status-bar notification that opens ApplicationDemo. Unregistration, deleted messages and errors
 * are only logged.
 */
package ru.meldato.lost.ok;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;

import ru.meldato.lost.ApplicationDemo;
import ru.meldato.lost.R;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

    @SuppressWarnings("hiding")
    private static final String TAG = "lost GCMIntentService";

    public static void onPostNewPushId(final String pushId) {
        final ApplicationDemo me = ApplicationDemo.__this;

        // If the app instance does not exist yet, the registration ID is dropped.
        if (me != null) {
            // Queuing the work keeps the native call on the GL render thread.
            me.mGLView.queueEvent(new Runnable() {

                @Override
                public void run() {
                    nativePostNewPushId(pushId);
                }
            });
        }
    }

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.d(TAG, "Device registered");

        onPostNewPushId(registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.d(TAG, "Device unregistered");
    }

    static native void nativePostNewPushId(String newPushId);

    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.d(TAG, "Received new message" + intent.toString() + " extras: " + intent.getExtras().toString());
        Toast.makeText(context, intent.toString(), Toast.LENGTH_LONG).show();

        try {
            String message = intent.getExtras().getString("message");
            String title = context.getString(R.string.app_name);
            Intent notificationIntent = new Intent(context, ApplicationDemo.class);
            // With request code 0 and no flags, the notification opens ApplicationDemo.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
            Notification notification = new Notification(R.drawable.icon, title, System.currentTimeMillis());
            notification.setLatestEventInfo(context, title, message, contentIntent);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed ID 1 makes each new message replace the previous notification instead of
            // adding another.
            notificationManager.notify(1, notification);

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure while building the notification only logs, and the first toast has
            // already been shown.
            Log.d(TAG, "There was an error somewhere, but we still received an alarm");
            e.printStackTrace();
        }
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.d(TAG, "Received deleted messages notification");
    }

    @Override
    public void onError(Context context, String errorId) {
        Log.d(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.d(TAG, "Received recoverable error: " + errorId);
        // The base class result decides whether registration is retried.
        return super.onRecoverableError(context, errorId);
    }
}
