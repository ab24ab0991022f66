/*
 * Sets up PlayHaven for the app and requests content for the "bank" placement.
 * createInstanceWithContext builds the TTPlayHaven_ subclass and calls init. init stores the
 * parent, writes the token and secret into PHConfig and sends an open request. requestAd_Ui runs
 * on the subclass's Handler and sends a content request with TTContentDelegate, whose callbacks
 * clear AdController's pending flag. parceAppName_Thread extracts a package name in the background
 * and passes it to AppCompair.
 */
package ru.meldato.lost.adHelper;

import android.app.Activity;

import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.UiThread;
import com.playhaven.src.common.PHAPIRequest;
import com.playhaven.src.common.PHConfig;
import com.playhaven.src.publishersdk.content.PHContent;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;
import com.playhaven.src.publishersdk.open.PHPublisherOpenRequest;

import org.json.JSONObject;

import ru.meldato.lost.ApplicationDemo;
import ru.meldato.lost.Utils;

@EBean
public class TTPlayHaven
{
	/**
	 * These values are copied into PHConfig by init. AdActivity proceeds only when both are
	 * non-empty.
	 */
	final static String sToken = "YOUR_PLAYHAVEN_TOKEN";
	final static String sSecret = "YOUR_PLAYHAVEN_SECRET";

	
	static TTPlayHaven	__this = null;
	ApplicationDemo 	mParent = null;
	
	public static void	createInstanceWithContext( ApplicationDemo parent )
	{
		if ( __this == null )
		{
			__this = TTPlayHaven_.getInstance_( parent );
			__this.init( parent );
		}
	}	
	
	public static TTPlayHaven	Instance()
	{
		// A message box is shown, but null is still returned to callers such as AdController.
		if ( __this == null ) Utils.showMessageBox( "error", "TTPlayHaven.Instance() == NULL" ); 
		return __this;
	}	
	
	void init(ApplicationDemo parent)
	{
		mParent = parent;
		
		// PHConfig must be set before the open request below, which is sent with these
		// credentials.
		PHConfig.token = sToken;
    	PHConfig.secret = sSecret;
    	
    	PHPublisherOpenRequest request = new PHPublisherOpenRequest( mParent );
    	request.send();		
	}     
    
	@UiThread
	public void	requestAd_Ui()
	{
    	final PHPublisherContentRequest request = new PHPublisherContentRequest(mParent, "bank");	
     	request.setOnContentListener( new TTContentDelegate() );
     	request.send();
	}

	@Background
	public void	parceAppName_Thread(String parceString)
	{
		Utils.log("parceAppName_Thread(" + parceString + ")");
		String appName =  UrlAppNameGetter.parseAppName(parceString);
		// Null or empty names are dropped. AppCompair.Instance() must already exist, or this call
		// has no target.
		if (appName!=null && appName.length()>0)
			AppCompair.Instance().saveAppNameCB_Ui( appName );
	}
	    
    public static void showEndingAd(Activity parent)
    {
    }
    
    /**
     * Unlike AdActivity's delegate, this one never ends the process. Four of its callbacks clear
     * the pending flag, and all six log.
     */
    static class TTContentDelegate implements PHPublisherContentRequest.ContentDelegate
    {
    	@Override
    	public void requestFailed(PHAPIRequest request, Exception exception)
    	{
    		AdController.stopWaiting();
    		
    		Utils.log("TTContentDelegate::requestFailed( " + request.toString() + ", " + exception.toString() + " );" );
    	}
    	
    	@Override
    	public void requestSucceeded(PHAPIRequest request, JSONObject responseData)
    	{
    		AdController.stopWaiting();
    		Utils.log("TTContentDelegate::requestSucceeded( " + request.toString() + ", " + responseData.toString() + " );" );
    	}

    	@Override
    	public void didDismissContent(PHPublisherContentRequest request, PHPublisherContentRequest.PHDismissType type)
    	{
    		AdController.stopWaiting();
    		Utils.log("TTContentDelegate::didDismissContent( " + request.toString() + ", " + type.toString() + " );" );
    	}

    	@Override
    	public void didDisplayContent(PHPublisherContentRequest request, PHContent content)
    	{
    		AdController.stopWaiting();
    		Utils.log("TTContentDelegate::didDisplayContent( " + request.toString() + ", " + content.toString() + " );" );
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
