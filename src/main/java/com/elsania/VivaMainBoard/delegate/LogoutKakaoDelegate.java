/*
 * Kakao version of the logout screen, but signing out here is asynchronous. The terms flag is
 * reset and the activity is finished with result 10005 only when the SDK reports completion. On
 * error a toast is shown and the activity stays open, so the user can retry or close the screen.
 * The close button returns to the previous view, and rotation swaps between the orientation
 * layouts.
 */
package com.elsania.VivaMainBoard.delegate;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.elsania.VivaMainBoard.R;
import com.elsania.VivaMainBoard.data.SharedVariable;
import com.elsania.VivaMainBoard.manager.KakaoManager;
import com.elsania.VivaMainBoard.subview.ViewController;
import com.elsania.VivaMainBoard.subview.ViewDelegate;
import com.elsania.VivaMainBoard.subview.ViewParams;
import com.elsania.VivaMainBoard.view.Button;
import com.elsania.VivaMainBoard.view.ViewInterface;

import org.json.JSONObject;

public class LogoutKakaoDelegate 
extends ViewDelegate 
implements OnClickListener 
{
	private ViewInterface mRootViewInterface;
	private Button mLogoutButton;
	private Button mCloseButton;
	
	
	public LogoutKakaoDelegate( ViewController ViewController, View RootView) {
		super(ViewController, RootView);
		mRootViewInterface = (ViewInterface)RootView;
	}

	@Override
	public void onCreateView(View RootView, ViewParams OnParentView) {
		mLogoutButton = (Button)RootView.findViewById(R.id.kakaologout_logoutbutton);
		mLogoutButton.setOnClickListener(this);
		mCloseButton = (Button)RootView.findViewById(R.id.kakaologout_closebutton);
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
			getController().showView( "LOGOUT_KAKAO_H");
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			getController().showView( "LOGOUT_KAKAO_V");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.kakaologout_logoutbutton:{
			// Declared final so the anonymous handler can still use the activity when the SDK
			// calls back later.
			final Activity activity = getActivity();
			Kakao kakao = KakaoManager.getKakao(activity);
			// This handler is built with the activity itself, while the login screen builds its
			// handler with the application context.
			kakao.logout(new KakaoResponseHandler( activity ) {
				@Override
				public void onError(int statuscode, int requestCode, JSONObject jsonObject) {
					// Nothing is reset on failure, so the stored agreement and the open screen
					// stay as they were.
					Toast.makeText(activity, "카카오 연결 해제에 실패했습니다.", Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onComplete(int statuscode, int requestCode, JSONObject jsonObject) {
					// 약관동의 해제
					SharedVariable.setUserAgressment(activity, false);
					// Same result code as the Cyworld logout, finishing only after the SDK
					// confirms.
					activity.setResult(10005);
					activity.finish();
				}
			});
		}
		break;
		case R.id.kakaologout_closebutton:{
			getController().backView();
		}
		break;
		}
	}
}
