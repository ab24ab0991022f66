/*
 * Activity that shows the ending board and reports how it closed. onCreate creates a
 * MainController and asks it for ENDING_BOARD_VIEW, then opens a LocalyticsSession. onPause closes
 * the session and onResume reopens it, with uploads on create and on pause. Back presses open a
 * confirm dialog whose buttons set RESULT_FINISH or RESULT_CANCELED before finishing. Most
 * IParentActivity callbacks are empty; setSubView fills the window with the given view, and
 * tagEvent forwards analytics events.
 */
package com.elsania.VivaEnding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.localytics.android.LocalyticsSession;
import com.elsania.VivaEnding.data.SharedVariable;
import com.elsania.VivaEnding.delegate.IParentActivity;
import com.elsania.VivaEnding.subview.ViewParams;
import com.elsania.VivaEnding.util.StringUtils;
import com.elsania.VivaEnding.util.Trace;

import java.util.HashMap;
import java.util.Map;

public class VivaEnding extends Activity implements IParentActivity {
	private LocalyticsSession localyticsSession;
	private MainController mMainController;
	public static final int RESULT_FINISH = 1004;
	/**
	 * The class's identity hash masked to 0..65535. It is computed at class load and can differ
	 * between process runs, so compare results against this constant rather than a literal.
	 */
	public static final int REQUEST_ENDING_POPUP = VivaEnding.class.hashCode() & 0xffff;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.mMainController 	= new MainController( this );
		this.mMainController.showView( "ENDING_BOARD_VIEW" );
		
		String localyticsKey;
		
		localyticsKey = SharedVariable.getLocalyticsKey( this );
		
		// If the session constructor throws, localyticsSession stays null, and the catches in
		// onPause, onResume and tagEvent log the exceptions that follow.
		try {
            localyticsSession = new LocalyticsSession( this, localyticsKey );
            localyticsSession.open();
            localyticsSession.upload();
        } catch (Exception e) {
        	Trace.Error(e.toString());
        }
	}
	
	@Override
	protected void onPause(){
     
		try {
            localyticsSession.close();
            localyticsSession.upload();
		} catch (Exception e) {
			Trace.Error(e.toString());
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
            localyticsSession.open();
		} catch (Exception e) {
			Trace.Error(e.toString());
		}
		super.onResume();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}	
	
	public static void openPopup( Context context, String identifier ) {
		Intent intent = new Intent(context, VivaEnding.class);
		// Only an Activity context gets a result back through REQUEST_ENDING_POPUP. Other
		// contexts, such as an application context, need FLAG_ACTIVITY_NEW_TASK to start an
		// activity and receive no result.
		if( context instanceof Activity ) {
			((Activity) context).startActivityForResult(intent, REQUEST_ENDING_POPUP);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}	
	
	@Override
	public void onBackPressed() {
		this.getFinishConfirmDialog().show();
	}
	
	public AlertDialog getFinishConfirmDialog() {
		// Both buttons finish the activity and only the result code differs, so a caller of
		// openPopup tells Yes from No by RESULT_FINISH versus RESULT_CANCELED.
		final AlertDialog diaFinishConfirm = new AlertDialog.Builder(this)
        .setMessage("종료하시겠습니까?")

        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
               VivaEnding.this.setResult( RESULT_FINISH );
               finish();
            }
        })

        .setNegativeButton("No", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int whichButton) {
            	VivaEnding.this.setResult( Activity.RESULT_CANCELED );
            	finish();
            }
        })
		.create();
		return diaFinishConfirm;
	}	
	
	@Override
	public void changeSubView(String viewKey, ViewParams params) {
		
	}
	
	@Override
	public void changeSubViewWithoutCache(String viewKey, ViewParams params) {
		
	}
	
	@Override
	public void setSubView(View view) {
		this.setContentView( view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
	}
	
	@Override
	public void setTab( int tabId ) {
		
	}
	
	@Override
	public void setHeaderTitle(String title) {

	}
	
	@Override
	public void showLoading() {
		
	}

	@Override
	public void dissmisLoading() {

	}

	@Override
	public void executePackage(String packageName) {
		
	}

	@Override
	public void topSubView(String viewKey, ViewParams params) {

	}

	@Override
	public void rootSubView(String viewKey, ViewParams params) {

	}

	@Override
	public void tagEvent(String eventName) {
		String localyticsKey = SharedVariable.getLocalyticsKey( this );
		
		// Events are tagged only when a Localytics key is configured, and the key is read again on
		// every call.
		if ( StringUtils.isEmpty(localyticsKey) == false ) {
			try {
	            localyticsSession.tagEvent(eventName);
			} catch (Exception e) {
				Trace.Error(e.toString());
			}
		}
	}

	@Override
	public void tagEvent(String eventName, String attributeName, String attributeValue) {
		String localyticsKey = SharedVariable.getLocalyticsKey( this );
		
		if ( StringUtils.isEmpty(localyticsKey) == false ) {
			// The single attribute is wrapped in a one-entry map; for example, name ad with value
			// shown becomes {ad=shown}.
			Map<String, String> adWhat = new HashMap<String, String>();
			adWhat.put(attributeName, attributeValue);
			try {
	            localyticsSession.tagEvent(eventName, adWhat);
			} catch (Exception e) {
				Trace.Error(e.toString());
			}
		}
	}
}
