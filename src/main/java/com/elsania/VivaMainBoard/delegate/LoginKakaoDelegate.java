/*
 * Runs a sign-in screen that logs in through the Kakao SDK and starts the main board on success.
 * The Kakao object is created on the first button press and reused. One response handler serves
 * both the login call and onActivityResult, which forwards results from the SDK only once mKakao
 * exists. The handler hides the button while a request runs and shows it again with a toast on
 * error.
 */
package com.elsania.VivaMainBoard.delegate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.elsania.VivaMainBoard.R;
import com.elsania.VivaMainBoard.VivaMainBoard;
import com.elsania.VivaMainBoard.manager.KakaoManager;
import com.elsania.VivaMainBoard.subview.ViewController;
import com.elsania.VivaMainBoard.subview.ViewDelegate;
import com.elsania.VivaMainBoard.subview.ViewParams;
import com.elsania.VivaMainBoard.util.Trace;
import com.elsania.VivaMainBoard.view.Button;
import com.elsania.VivaMainBoard.view.ViewInterface;

import org.json.JSONObject;

public class LoginKakaoDelegate 
extends ViewDelegate 
implements OnClickListener 
{
	private ViewInterface mRootViewInterface;
	private Button mLoginButton;

	private Kakao mKakao;

	/**
	 * Field initializers run right after super returns, so getActivity must already return an
	 * activity here; a null activity would throw NullPointerException during construction.
	 */
	private KakaoResponseHandler loginResponseHandler = new KakaoResponseHandler( getActivity().getApplicationContext()) {
		@Override
		public void onStart() {
			super.onStart();
			// Hiding the button while the request runs stops a second login from being started.
			mLoginButton.setVisibility( View.GONE);
		}

		@Override
		public void onComplete(int statusCode, int errorCode, JSONObject result) {
			// The switch to the main board is posted to the UI thread through runOnUiThread.
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					Activity activity = getActivity();
					// Checked with instanceof, so under any other host activity a successful login
					// changes nothing on screen.
					if ( activity instanceof VivaMainBoard ) {
						((VivaMainBoard)activity).startMainBoard();
					} 
				}
			});
		}

		@Override
		public void onError(int statusCode, int errorCode, JSONObject result) {
			// The button comes back so the user can try again after the toast.
			mLoginButton.setVisibility( View.VISIBLE);
			Toast.makeText(getActivity(), "카카오 인증실패", Toast.LENGTH_SHORT).show();
		}
	};

	public LoginKakaoDelegate( ViewController ViewController, View RootView) {
		super(ViewController, RootView);
		mRootViewInterface = (ViewInterface)RootView;
	}

	@Override
	public void onCreateView(View RootView, ViewParams OnParentView) {
		Trace.Print("onCreateView");
		
		mLoginButton = (Button)RootView.findViewById(R.id.kakaologin_loginbutton);
		mLoginButton.setOnClickListener(this);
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
			getController().showView( "LOGIN_KAKAO_H");
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			getController().showView( "LOGIN_KAKAO_V");
			break;
		}
		
		getController().clearHistory();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results that arrive before any login press are ignored, because mKakao is still null
		// then.
		if ( mKakao != null ) {
			mKakao.onActivityResult(requestCode, resultCode, intent, getActivity(), loginResponseHandler );
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.kakaologin_loginbutton:{
			// Created lazily on first press; later presses reuse the same instance and handler.
			if ( mKakao == null ) {
				mKakao = KakaoManager.getKakao(getActivity());
			}
			mKakao.login(getActivity(), loginResponseHandler );
		}
		break;
		}
	}
}
