/*
 * Shows a PlayHaven ad for the "bank" placement in its own activity, then ends the whole process.
 * startAdActivity launches the activity. onCreate closes at once if PHConfig lacks a token or
 * secret; otherwise it sends a content request with a TTAdActivityDelegate. The delegate starts a
 * 3000 ms kill timer when it is built, and only didDisplayContent cancels it. A failure or a
 * dismissal schedules a separate kill 500 ms later. requestFailed, requestSucceeded,
 * didDismissContent and didDisplayContent each clear AdController's pending flag.
 */
package ru.meldato.lost.adHelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.playhaven.src.common.PHAPIRequest;
import com.playhaven.src.common.PHConfig;
import com.playhaven.src.publishersdk.content.PHContent;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import ru.meldato.lost.Utils;

public class AdActivity extends Activity
{
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
	 super.onCreate(savedInstanceState);

	 // The credentials come from TTPlayHaven.init. If either is null or empty, no request is sent
	 // and the activity simply closes.
	 if (PHConfig.token == null || PHConfig.secret == null || PHConfig.token.length() == 0 || PHConfig.secret.length() == 0)
	 {
		 finish();
		 return;
	 }
	 final PHPublisherContentRequest request = new PHPublisherContentRequest(this, "bank");	
     // The delegate is built before send, so its 3000 ms timeout also covers the time spent
     // fetching the content.
     request.setOnContentListener(new TTAdActivityDelegate(this));
     request.send();
   }	
	
	public static final void startAdActivity(Activity parent)
	{
        Intent i = new Intent();    
        i.setComponent(new ComponentName(parent.getApplicationContext(), AdActivity.class));
        parent.startActivity(i);		
	}
	    
    static class TTAdActivityDelegate implements PHPublisherContentRequest.ContentDelegate
    {
    	
    	Activity mParent = null;
    	Timer mTimeOutTimer = null;
    	
    	public TTAdActivityDelegate(Activity context)
    	{
    		mParent = context;
        	// When the timer fires it finishes mParent, then kills this pid and calls System.exit,
        	// ending the app and not just the activity.
        	mTimeOutTimer = new Timer();
            mTimeOutTimer.schedule(
    				new TimerTask() {          		
    					@Override
    					public void run() 
    					{
							mParent.finish();
						    Log.d("TTAdActivityDelegate", " ________ killProcess by timeout");
						    android.os.Process.killProcess(android.os.Process.myPid());
						    System.exit(0);		                					}
    				}, 3000); 
    	}
    	
    	void killProcess()
    	{
    		// Each call creates a new Timer, so two ending callbacks schedule two kills. Either
    		// kill ends the process 500 ms after the callback.
    		new Timer().schedule(
    				new TimerTask() {          		
    					@Override
    					public void run() 
    					{
							mParent.finish();
						    Log.d("TTAdActivityDelegate", " ________ killProcess for fun");
						    android.os.Process.killProcess(android.os.Process.myPid());
						    System.exit(0);		                
    					}
    				}, 500); 
    	}
    	
    	@Override
    	public void requestFailed(PHAPIRequest request, Exception exception)
    	{
    		AdController.stopWaiting();
    		Utils.log("TTContentDelegate::requestFailed( " + request.toString() + ", " + exception.toString() + " );" );
    		killProcess();
    	}
    	
    	@Override
    	public void requestSucceeded(PHAPIRequest request, JSONObject responseData)
    	{
    		// Success alone neither cancels the timeout nor kills, so unless content is displayed
    		// the 3000 ms timer still ends the process.
    		AdController.stopWaiting();
    		Utils.log("TTContentDelegate::requestSucceeded( " + request.toString() + ", " + responseData.toString() + " );" );
    	}

    	@Override
    	public void didDismissContent(PHPublisherContentRequest request, PHPublisherContentRequest.PHDismissType type)
    	{
    		AdController.stopWaiting();
    		Utils.log("TTContentDelegate::didDismissContent( " + request.toString() + ", " + type.toString() + " );" );
    		killProcess();
    	}

    	@Override
    	public void didDisplayContent(PHPublisherContentRequest request, PHContent content)
    	{
    		AdController.stopWaiting();
    		Utils.log("TTContentDelegate::didDisplayContent( " + request.toString() + ", " + content.toString() + " );" );
    		// Cancelling here keeps a displayed ad alive past 3000 ms. From then on the process
    		// ends only through didDismissContent.
    		mTimeOutTimer.cancel();
    	}

    	@Override
    	public void willDisplayContent(PHPublisherContentRequest request, PHContent content)
    	{
    		Utils.log("TTContentDelegate::willDisplayContent( " + request.toString() + ", " + content.toString() + " );" );
    	}

    	@Override
    	public void willGetContent(PHPublisherContentRequest request)
    	{
    		Utils.log("TTContentDelegate::willGetContent( " + request.toString() + " );" );
    	}
    }
}
