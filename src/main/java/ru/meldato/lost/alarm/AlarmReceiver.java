/*
 * Turns a fired alarm into a status-bar notification and a short toast. The text comes from the
 * "alarm_message" extra that LostAlarmManager.schedule puts on the broadcast, the app name serves
 * as ticker and title, and tapping the notification opens ApplicationDemo.
 */
package ru.meldato.lost.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import ru.meldato.lost.ApplicationDemo;
import ru.meldato.lost.R;

public class AlarmReceiver extends BroadcastReceiver {
	final static String TAG = "ru.meldato.lost.alarm.AlarmReceiver";	
	
	@Override	
	public void onReceive(Context context, Intent intent) {

		 try {
			String message = intent.getExtras().getString("alarm_message");
			String ticket = context.getString(R.string.app_name);
			
			Intent contentIntent = new Intent(context, ApplicationDemo.class);
			PendingIntent pending = PendingIntent.getActivity(context, 0, contentIntent, 0);
			
			Notification notification = new Notification(R.drawable.icon, ticket, System.currentTimeMillis());        
            notification.setLatestEventInfo(context, ticket, message, pending);           
            
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Fixed id 1: each alarm replaces the notification left by the previous one instead of
            // adding a new entry.
            notificationManager.notify(1, notification);     
            
            Toast.makeText(context, ticket+"\n"+message, Toast.LENGTH_SHORT).show();
            
		} catch (Exception e) {
			// Any failure, such as a broadcast with no extras making getExtras() return null, is
			// only logged so the receiver does not crash.
			Log.d(TAG, "There was an error somewhere, but we still received an alarm");
			e.printStackTrace();
		}		 		
		
	}
	
}
