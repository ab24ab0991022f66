/*
 * Wraps the EasyTracker analytics tracker behind one static instance. createInstanceWithContext
 * builds it once through GoogleAnalitics_.getInstance_ and runs init, which starts activity
 * tracking and reads the referrer; Instance() returns null until then.
 */
package ru.meldato.lost;

import com.google.analytics.tracking.android.EasyTracker;
import com.googlecode.androidannotations.annotations.EBean;

import java.util.Map;

@EBean
public class GoogleAnalitics {
	
	static GoogleAnalitics __this = null;
	ApplicationDemo mParent = null;	
	EasyTracker mTracker = null;
	
	String mReferrer = null;

    public static void createInstanceWithContext(ApplicationDemo context)
    {
        if(__this == null){
            __this = GoogleAnalitics_.getInstance_(context);
            __this.init(context);
        }
    }

    public static GoogleAnalitics Instance(){
        return  __this;
    }

	void init(ApplicationDemo context)
	{
		mParent = context;
		mTracker = EasyTracker.getInstance();
		mTracker.activityStart(mParent);
        mReferrer = EasyTracker.getTracker().get("referrer");
	}
	
    public void onStart(){
		mTracker.activityStart( mParent ); 
    }
    
    public void onStop(){
    	mTracker.activityStop( mParent );
    }
    
    // only the first argument pair is sent as the event's action and label
    public void trackFlurryEvent(final String name, Map<String,String> args){
        // With an empty map the loop never runs, so the event goes out with an empty action and
        // label; which entry counts as first depends on the map's iteration order.
        for (Map.Entry<String, String> entry : args.entrySet()){
            EasyTracker.getTracker().trackEvent(name, entry.getKey(), entry.getValue(), 0L);
            return;
        }
        EasyTracker.getTracker().trackEvent(name, "", "", 0L);
    }
}
