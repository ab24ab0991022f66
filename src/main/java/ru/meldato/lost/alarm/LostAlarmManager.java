/*
 * Schedules and cancels wake-up alarms whose broadcasts reach AlarmReceiver. One instance, made by
 * createInstanceWithContext, backs the static entry points. Build and explore messages reuse fixed
 * request codes, so a new one replaces the pending alarm, while each warning gets a fresh key from
 * 1000 up. Those keys are kept in shared preferences, so clearAll can cancel them even after a
 * restart.
 */
package ru.meldato.lost.alarm;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Vector;

import ru.meldato.lost.ApplicationDemo;

public class LostAlarmManager {
	final static String mTagKey = "mUnicTags";
	final static int mMinKey = 1000;
	final static String TAG = "NotificationManager";
	
	ApplicationDemo mParent = null;
	
	Vector<Integer> mKeyList = null;
	
	SharedPreferences   mPref=null;
		
	/**
	 * Post-increment gives each constant the counter value before it rises, so TYPE_BUILD is 0,
	 * TYPE_EXPLORE 1, TYPE_WARN 2 and TYPE_END 3, all below the 1000 where warning keys start.
	 */
	static int _en_id = 0;	
	final static int TYPE_START = _en_id;	
	final static int TYPE_BUILD = _en_id++;
	final static int TYPE_EXPLORE = _en_id++;
	final static int TYPE_WARN = _en_id++;
	final static int TYPE_END = _en_id++;
	/**
	 * Constructor
	 */
	public LostAlarmManager(ApplicationDemo parent){
		mParent = parent; 
		mKeyList = new Vector<Integer>();
		mPref = mParent.getSharedPreferences("LostAlarmManager", Context.MODE_PRIVATE);
		loadKeyList();
	}
	
	
	
	//
	//singleton
	//	
	static LostAlarmManager __this = null;
	
	/**
	 * Returns null until createInstanceWithContext has run; every static scheduling method
	 * dereferences it, so creation must come first.
	 */
	public static LostAlarmManager Instance(){
		return __this;		
	}
	
	public static void createInstanceWithContext(ApplicationDemo context){
		if (__this == null)
			__this = new LostAlarmManager(context);
	}

	//
	//static
	//
	public static void onScheduleBuild(String message, int dt_s){
		onNotify(TYPE_BUILD, message, dt_s);
	}
	
	public static void onScheduleExplore(String message, int dt_s){
		onNotify(TYPE_EXPLORE, message, dt_s);
	}
	
	public static void onScheduleWarning(String message, int dt_s){
		// dt_s is seconds from now; 1000L keeps the product in long, so 3600 gives an alarm one
		// hour ahead.
		long time = System.currentTimeMillis()+(dt_s*1000L);
		__this.schedule(__this.createNewKey(),message, time);
	}
	
	public static void onNotify(int id, String message, long dt_s){
		long time = System.currentTimeMillis()+(1000*dt_s);
		__this.schedule(id,message, time);
	}
	
	public static void onClearAll(){
		__this.clearAll();
	}
	
	
	
	public void schedule(int id, String message, long time){
		
		Log.d(TAG, "notify:"+String.valueOf(id)+" ) ["+String.valueOf(time)+"] "+message);
		Intent i = new Intent(mParent, AlarmReceiver.class);
		i.putExtra("alarm_message", message);
		// Matching uses the target class and request code, not extras, so reusing an id returns
		// the same PendingIntent, FLAG_UPDATE_CURRENT swaps in the new message, and set() replaces
		// its earlier alarm.
		PendingIntent senderBuild = PendingIntent.getBroadcast(mParent, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) mParent.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, time, senderBuild);
	}
	
	public void clearAll() {
		clearBar();
		clearUnic();
		// Cancels request codes 0 to 2, covering the build, explore and warning type ids.
		for (int i = TYPE_START; i < TYPE_END; i++)
			clearNotif(i);
		
	}
	
	public void clearBar(){
		NotificationManager nm = (NotificationManager)mParent.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}
	
	void clearNotif(int id){
		AlarmManager am = (AlarmManager) mParent.getSystemService(Context.ALARM_SERVICE);
	    Intent intent = new Intent(mParent, AlarmReceiver.class);
	    // An intent without extras still matches the scheduled one, since extras take no part in
	    // PendingIntent matching.
	    PendingIntent notif = PendingIntent.getBroadcast(mParent, id, intent, 0);
	    
	    if (notif != null){
	    	am.cancel(notif);
	    	notif.cancel();
	    }	
	}
	
	void clearUnic(){
		int size = mKeyList.size();
		for ( int i=0; i<size; i++)
			clearNotif( mKeyList.elementAt(i));
		
		mKeyList.clear();
		saveKeyList();
	}
	
	/**
	 * Returns one above the largest key, or 1000 when the list is empty: [1003, 1000] gives 1004.
	 * The key list is saved at once, so clearAll can cancel the alarm after a restart.
	 */
	int createNewKey(){
		int newTag = mMinKey;
		
		int size = mKeyList.size();		
		for ( int i=0; i<size; i++){
			if (mKeyList.elementAt(i) >= newTag)
				newTag = mKeyList.elementAt(i) +1;
		}		
		mKeyList.add( new Integer( newTag));
		saveKeyList();
		return newTag;
	}
	
	
	void saveKeyList(){
		
		// Joins keys with commas, e.g. [1000, 1001] becomes "1000,1001"; an empty list stores "".
		String dump = "";
		final int size = mKeyList.size();
		for ( int i=0; i<size; i++){
			if (i != 0) 
				dump += ",";
			dump += mKeyList.elementAt(i).toString();
		}	
		
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString( mTagKey, dump);
		editor.commit();
	}
	
	
	void loadKeyList(){
		mKeyList.clear();
		String[] tList = mPref.getString( mTagKey, "").split(",");
		final int size = tList.length;
		for ( int i=0; i<size; i++){
			// Splitting "" yields one empty element, which this check skips, so an empty stored
			// string loads as an empty list.
			if (tList[i].length() > 0)
				mKeyList.add( Integer.valueOf(tList[i]));
		}
	}
	
}
