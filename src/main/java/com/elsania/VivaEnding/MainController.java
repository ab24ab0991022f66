/*
 * Controller for the ending board screen that keeps the current login data and builds views on
 * request by key. The only key it recognizes, ENDING_BOARD_VIEW, yields a clickable frame holding
 * an image view, with an EndingDelegate attached and the controller registered on the view.
 */
package com.elsania.VivaEnding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elsania.VivaMainBoard.data.LoginData;
import com.elsania.VivaEnding.data.ViewId;
import com.elsania.VivaEnding.delegate.EndingDelegate;
import com.elsania.VivaEnding.subview.ViewController;

@SuppressLint("ParserError")
public class MainController extends ViewController {
	/**
	 * Stays null until setLoginData is called; IsExistsLoginData reports whether it is non-null.
	 */
	private LoginData mCurrentLoginData = null;
	public MainController( Activity activity ) {
		super( activity );
	}
	@Override
	public boolean IsExistsLoginData() {
		if ( mCurrentLoginData == null  ) {
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public void setLoginData(LoginData data){
		mCurrentLoginData = data;
	}
	
	@Override
	public LoginData getLoginData (){
		return mCurrentLoginData;
	}
	
	@Override
	protected View requestViewByKey(String viewKey) {
		View returnValue = null;
		Context ctx = this.getContext();
		
		// The key match ignores case; any other key leaves returnValue null, so nothing is
		// registered and null is returned.
		if ( "ENDING_BOARD_VIEW".equalsIgnoreCase( viewKey ) )
		{
			FrameLayout endingBoardView 	= new FrameLayout( ctx );
			ImageView adView = new ImageView( ctx );
			
			endingBoardView.setId( ViewId.EndingBoard_FrameLayout );
			adView.setId( ViewId.EndingBoard_ImageView );
			endingBoardView.addView( adView );
			returnValue 		= endingBoardView;
			returnValue.setTag("TOP");
			this.RegistDelegate(returnValue, new EndingDelegate(this, returnValue) );
		}	
		
		if ( returnValue != null)  {
			returnValue.setClickable(true);
			this.RegistController(returnValue);
		}
		return returnValue;
	}
	@Override
	public View requestRootView() {
		this.clearHistory();
		return null;
	}

}
