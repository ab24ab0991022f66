/*
 * Confirmation screen for Cyworld sign-out. The logout button ends the Cyworld session, resets the
 * stored terms-agreement flag and finishes the activity with result code 10005. The close button
 * returns to the previous view without touching the session. Rotation swaps between the landscape
 * and portrait versions of the screen, and unlike the login screens it leaves the history as it
 * is.
 */
package com.elsania.VivaMainBoard.delegate;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.View.OnClickListener;

import com.elsania.VivaMainBoard.R;
import com.elsania.VivaMainBoard.data.SharedVariable;
import com.elsania.VivaMainBoard.manager.CyworldManager;
import com.elsania.VivaMainBoard.subview.ViewController;
import com.elsania.VivaMainBoard.subview.ViewDelegate;
import com.elsania.VivaMainBoard.subview.ViewParams;
import com.elsania.VivaMainBoard.view.Button;
import com.elsania.VivaMainBoard.view.ViewInterface;

public class LogoutCyworldDelegate 
extends ViewDelegate 
implements OnClickListener 
{
	private ViewInterface mRootViewInterface;
	private Button mLogoutButton;
	private Button mCloseButton;
	
	
	public LogoutCyworldDelegate( ViewController ViewController, View RootView) {
		super(ViewController, RootView);
		mRootViewInterface = (ViewInterface)RootView;
	}

	@Override
	public void onCreateView(View RootView, ViewParams OnParentView) {
		mLogoutButton = (Button)RootView.findViewById(R.id.cyworldlogout_logoutbutton);
		mLogoutButton.setOnClickListener(this);
		mCloseButton = (Button)RootView.findViewById(R.id.cyworldlogout_closebutton);
		mCloseButton.setOnClickListener(this);
	}

	@Override
	public void onLoadView(View RootView, ViewParams OnParentView) {
		
	}

	@Override
	public void onUnloadView(View RootView) {
	}

	@Override
	public void onDestroyView(View RootView) {
		mRootViewInterface.release();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		switch(newConfig.orientation){
		case Configuration.ORIENTATION_LANDSCAPE:
			getController().showView( "LOGOUT_CYWORLD_H");
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			getController().showView( "LOGOUT_CYWORLD_V");
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cyworldlogout_logoutbutton:{
			Activity activity = getActivity();
			// The manager is fetched again through getInstance rather than kept in a field, since
			// only this click needs it.
			CyworldManager cyworldManager = CyworldManager.getInstance(activity);
			cyworldManager.logout();
			// 약관동의 해제
			SharedVariable.setUserAgressment(activity, false);
			// Result 10005 goes back to the caller of this activity; the Kakao logout screen sends
			// the same code, so the caller sees one value for either provider.
			activity.setResult(10005);
			activity.finish();
		}
		break;
		case R.id.cyworldlogout_closebutton:{
			// Close only steps back in the controller's history.
			getController().backView();
		}
		break;
		}
	}
}
