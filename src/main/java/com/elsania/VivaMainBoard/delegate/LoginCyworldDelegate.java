/*
 * Drives a sign-in screen that hands authentication to the shared CyworldManager and moves the
 * activity to its main board when the manager reports success. The constructor attaches a listener
 * to the manager, onCreateView makes the single button start the login, and onConfigurationChanged
 * passes rotations to any open auth dialog before swapping between the landscape and portrait
 * versions of this screen.
 */
package com.elsania.VivaMainBoard.delegate;

import android.content.res.Configuration;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.elsania.VivaMainBoard.R;
import com.elsania.VivaMainBoard.VivaMainBoard;
import com.elsania.VivaMainBoard.manager.CyworldManager;
import com.elsania.VivaMainBoard.manager.CyworldManager.CyworldAuthDialog;
import com.elsania.VivaMainBoard.manager.CyworldManager.CyworldManagerListener;
import com.elsania.VivaMainBoard.subview.ViewController;
import com.elsania.VivaMainBoard.subview.ViewDelegate;
import com.elsania.VivaMainBoard.subview.ViewParams;
import com.elsania.VivaMainBoard.util.Trace;
import com.elsania.VivaMainBoard.view.Button;
import com.elsania.VivaMainBoard.view.ViewInterface;

public class LoginCyworldDelegate 
extends ViewDelegate 
implements OnClickListener 
{
	private ViewInterface mRootViewInterface;
	private Button mLoginButton;
	
	private CyworldManager mCyworldManager;
	
	/**
	 * Callbacks from the manager: success hands control to the hosting VivaMainBoard activity, and
	 * cancel does nothing, so the screen stays and the button can be pressed again.
	 */
	private CyworldManagerListener mCyworldListener = new CyworldManagerListener() {
		@Override
		public void onAuthSuccess() {
			((VivaMainBoard)getActivity()).startMainBoard();
		}
		
		@Override
		public void onAuthException(Exception Ex) {
			// Failure only shows a short toast; the exception itself is not read.
			Toast.makeText(getActivity(), "싸이월드 인증실패", Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onAuthCancel() {
		}
	};
	
	public LoginCyworldDelegate( ViewController ViewController, View RootView) {
		super(ViewController, RootView);
		mRootViewInterface = (ViewInterface)RootView;
		mCyworldManager = CyworldManager.getInstance(getActivity());
		mCyworldManager.setListener(mCyworldListener);
	}

	@Override
	public void onCreateView(View RootView, ViewParams OnParentView) {
		Trace.Print("onCreateView");
		
		mLoginButton = (Button)RootView.findViewById(R.id.cyworldlogin_loginbutton);
		mLoginButton.setOnClickListener(this);
	}

	@Override
	public void onLoadView(View RootView, ViewParams OnParentView) {
		Trace.Print("onLoadView");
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
		CyworldAuthDialog dialog = mCyworldManager.getAuthDialog();
		// The manager may have no auth dialog, so it is checked before being told about the new
		// configuration.
		if(dialog != null){
			dialog.onConfigurationChanged(newConfig);
		}
		
		// Any orientation other than landscape or portrait leaves the current view as it is.
		switch(newConfig.orientation){
		case Configuration.ORIENTATION_LANDSCAPE:
			getController().showView( "LOGIN_CYWORLD_H");
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			getController().showView( "LOGIN_CYWORLD_V");
			break;
		}
		
		// History is cleared after the swap, so back navigation cannot step through the layout
		// change.
		getController().clearHistory();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cyworldlogin_loginbutton:{
			mCyworldManager.login();
		}
		break;
		}
	}
}
