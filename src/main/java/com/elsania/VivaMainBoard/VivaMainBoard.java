/*
 * Runs a board screen that signs the user in and then shows either the main board or a platform
 * login view. onCreate reads the "aid" extra, registers for the user-agreement notification,
 * builds the controller and loader, and calls login. Each loader result comes back through
 * onLoadData, which posts a numbered message to a main-looper handler. The handler chains the
 * steps: login, then my-info, then an optional coupon code, then platformLoginProcess.
 * platformLoginProcess either goes straight to the board or shows the agreement view, whose
 * notification starts a rotation-dependent platform login view or closes the screen. Token, ids
 * and flags are shared through SharedVariable, while views are shown through mMainController.
 */
package com.elsania.VivaMainBoard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.localytics.android.LocalyticsSession;
import com.elsania.VivaMainBoard.data.DataLoader;
import com.elsania.VivaMainBoard.data.LoginData;
import com.elsania.VivaMainBoard.data.SDKConfigData;
import com.elsania.VivaMainBoard.data.SharedVariable;
import com.elsania.VivaMainBoard.data.UserData;
import com.elsania.VivaMainBoard.delegate.IParentActivity;
import com.elsania.VivaMainBoard.event.DataLoaderEvent;
import com.elsania.VivaMainBoard.interfaces.ILoadDataEventListener;
import com.elsania.VivaMainBoard.manager.CyworldManager;
import com.elsania.VivaMainBoard.manager.KakaoManager;
import com.elsania.VivaMainBoard.notification.NotificationCenter;
import com.elsania.VivaMainBoard.notification.NotificationConstSet;
import com.elsania.VivaMainBoard.notification.NotificationData;
import com.elsania.VivaMainBoard.subview.ViewDelegate;
import com.elsania.VivaMainBoard.subview.ViewParams;
import com.elsania.VivaMainBoard.util.StringUtils;
import com.elsania.VivaMainBoard.util.Trace;

import java.util.HashMap;
import java.util.Map;

public class VivaMainBoard extends Activity implements IParentActivity,ILoadDataEventListener {
	
	/**
	 * REQUEST_MAINBOARD is the request code openBoard uses when the caller is an Activity;
	 * RESULT_GAMESTART is returned by startMainBoard when the board is disabled.
	 */
	public static final int REQUEST_MAINBOARD = 20000;
	public static final int RESULT_GAMESTART = 10004;
	public static final int RESULT_LOGOUT = 10005;
	
	private MainController mMainController;
	private DataLoader mDataLoader;
	private LocalyticsSession localyticsSession;
	private ProgressDialog mProgressDialog;
	
	/**
	 * Bound to the main looper so loader callbacks, from whatever thread, update views and dialogs
	 * on the UI thread. Codes: 1 is login, 2 is my-info, 3 is coupon code, and anything else, such
	 * as 9999, shows an error alert.
	 */
	private Handler dataLoadCompleteHandler = new Handler(Looper.getMainLooper()) {
    	@Override
		public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case 1:{
    				LoginData loginData = (LoginData) msg.obj;
					// The token is stored before getMyInfomation so the request reads the new
					// token back from SharedVariable rather than a stale one.
					SharedVariable.setToken(VivaMainBoard.this, loginData.getToken());
    				SharedVariable.setLocalyticsKey(VivaMainBoard.this, loginData.getLocalytics());
    				mMainController.setLoginData(loginData);
    				mDataLoader.getMyInfomation(SharedVariable.getToken(VivaMainBoard.this), "");
    			}
    			break;
    		case 2:{
    				UserData userData = (UserData) msg.obj;
    				mMainController.setUserData(userData);
    				SharedVariable.setUserId(VivaMainBoard.this, userData.getUid());
    				LoginData loginData = mMainController.getLoginData();
    				// Only the exact, case-sensitive value "on" fetches a coupon code, and
    				// platformLoginProcess then runs from case 3; any other value records false
    				// and continues at once.
    				if(loginData.getCoupon().equals("on")){
    					SharedVariable.setCoupon(VivaMainBoard.this, true);
    					mDataLoader.getCouponCode(SharedVariable.getToken(VivaMainBoard.this));
    				}else{
    					SharedVariable.setCoupon(VivaMainBoard.this, false);
    					platformLoginProcess();
    				}
    			}
    			break;
    		case 3:{
    				String code = (String) msg.obj;
    				SharedVariable.setRecommendCode(VivaMainBoard.this, code);
    				platformLoginProcess();
    			}
    			break;
    		default:{
    				String errMsg;
    				// A message with no text, from the "NULL" data type, falls back to the fixed
    				// network message below.
    				if(msg.obj != null){
    					errMsg = (String) msg.obj;
    				}else{
    					errMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요."; 
    				}
    				VivaMainBoard.this.dlgJoinAlert(errMsg).show();
    			}
    			break;
    		}
    	}
    	
    };
    
    /**
     * Registered in onCreate and removed in onDestroy; the notification's data must be a Boolean,
     * since it is unboxed directly.
     */
    private NotificationCenter.NotificationHandler mNotifyHandler = new NotificationCenter.NotificationHandler() {
		
		@Override
		public void notification(NotificationData notificationData) {
			String notifyName = notificationData.getNotifyName();
			Object data =  notificationData.getData();
			
			if(NotificationConstSet.NOTIFY_USERAGREE.equalsIgnoreCase(notifyName)){
				boolean isAgree = (Boolean)data;
				if(isAgree){
					SDKConfigData configData = SharedVariable.getSDKConfigData(VivaMainBoard.this);
					SDKConfigData.PlatformType appType = configData.platformType;
					Trace.Print("PlatformType: " + appType.name());
					switch(appType){
						// ElsaNia never reaches the agreement view in platformLoginProcess, so
						// nothing is needed here.
						case ElsaNia:
							break;
						case Kakao:
							startKakaoLogin();
							break;
						case Cyworld:
							startCyworldLogin();
							break;
					}
				}else{
					finish(); //유저가 동의하지 않은 경우 보드 종료
				}
			}
		}
	};

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	mProgressDialog = new ProgressDialog(this);
    	mProgressDialog.setMessage("loading...");
    	// Turns off HTTP keep-alive for the whole process through the standard system property,
    	// set before the first loader request.
    	System.setProperty("http.keepAlive", "false");
    	String aid = getIntent().getStringExtra("aid");
    	// Without an aid, nothing is registered or created; the screen returns RESULT_OK and
    	// closes.
    	if(aid != null && aid.length()>0){
    		NotificationCenter.getDefaultCenter().addObserver(NotificationConstSet.NOTIFY_USERAGREE, mNotifyHandler);
    		SharedVariable.setAppid(this, aid);
    		mMainController = new MainController(this);
        	mDataLoader = new DataLoader();
        	mDataLoader.setContext(this);
        	mDataLoader.addListener(this);
        	
        	String token = SharedVariable.getToken(this);
        	// Logs in with whatever token an earlier session stored, which may be absent on first
        	// run.
        	mDataLoader.login(aid, token);
    	}else{
    		setResult(Activity.RESULT_OK);
    		finish();
    	}
    }
    
    @Override
	protected void onPause() {
    	// The session field is only assigned in platformLoginProcess, so until then these calls
    	// throw; the exception is caught and logged and the pause goes on.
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
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	NotificationCenter.getDefaultCenter().removeObserver(mNotifyHandler);
    	// Drops queued loader results so a message arriving after destruction does not reach the
    	// controller or show a dialog.
    	dataLoadCompleteHandler.removeCallbacksAndMessages(null);
    	// controller and loader are not created when the board was opened without an aid
    	if(mMainController != null){
    		mMainController.release();
    	}
    	if(mDataLoader != null){
    		mDataLoader.cancel();
    		mDataLoader.release();
    		mDataLoader = null;
    	}
    }
    
	@Override
    public void onBackPressed() {
		// Default back handling, which finishes the activity, runs only when the controller's
		// backView returns false.
		if(mMainController.backView() == false){
			super.onBackPressed();
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from activities started by a sub view are passed to whichever view delegate is
		// current.
		ViewDelegate delegate = mMainController.getCurrentViewDelegate();
		if(delegate != null){
			delegate.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void tagEvent(String event) {
		String localyticsKey = SharedVariable.getLocalyticsKey(this);
		// Events are tagged only when an analytics key was saved from the login response.
		if(StringUtils.isEmpty(localyticsKey) == false){
			try {
				localyticsSession.tagEvent(event);
			} catch (Exception e) {
				Trace.Error(e.toString());
			}
		}
	}
	
	@Override
	public void tagEvent(String event, String key, String value) {
		// Wraps the single key/value pair as the attribute map the analytics call expects.
		Map<String,String> values = new HashMap<String, String>();
		values.put(key, value);
		try {
			localyticsSession.tagEvent(event, values);
		} catch (Exception e) {
			Trace.Error(e.toString());
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ViewDelegate delegate = mMainController.getCurrentViewDelegate();
		if(delegate != null){
			delegate.onConfigurationChanged(newConfig);
		}
	}
	
	public static void openBoard(Context context, String token, String aid){
		Intent intent = new Intent(context, VivaMainBoard.class);
		intent.putExtra("aid", aid);
		// From an Activity the board is opened for a result under REQUEST_MAINBOARD; any other
		// context needs FLAG_ACTIVITY_NEW_TASK and gets no result back.
		if (context instanceof Activity) {
			((Activity)context).startActivityForResult(intent, REQUEST_MAINBOARD);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	@Override
	public void setSubView(View view) {
		// Each sub view replaces the whole content view and fills the window in both directions.
		setContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void changeSubView(String viewId, ViewParams parameter) {
	}
	
	@Override
	public void changeSubViewWithoutCache(String viewId, ViewParams parameter) {
	}

	@Override
	public void rootSubView(String viewId, ViewParams parameter) {
	}
	
	@Override
	public void topSubView(String viewId, ViewParams parameter) {
	}

	@Override
	public void setTab(int tabId) {
	}

	@Override
	public void setHeaderTitle(String title) {
	}

	@Override
	public void showLoading() {
		// Shows and hides the one ProgressDialog created in onCreate.
		mProgressDialog.show();
	}

	@Override
	public void dissmisLoading() {
		mProgressDialog.dismiss();
	}
	
	@Override
	public void executePackage(String aid) {
	}

	@Override
	public void onLoadData(DataLoaderEvent event) {
		
		// Maps the event's DataType to a handler code. "ERROR" and "NULL" both become 9999, the
		// latter with no text; unrecognised types are dropped. A failed event sends its own
		// message as the error text.
		if(event != null){
			if(event.IsSuccess()){
				// 로그인
				if("LOGIN".equals(event.DataType())){
					Message msg = dataLoadCompleteHandler.obtainMessage();					
					msg.what = 1;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				}else if("MY_INFO".equals(event.DataType())){
					Message msg = dataLoadCompleteHandler.obtainMessage();					
					msg.what = 2;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);					
				}else if("GET_COUPON".equals(event.DataType())){
					Message msg = dataLoadCompleteHandler.obtainMessage();					
					msg.what = 3;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				}else if("ERROR".equals(event.DataType())){
					String message = (String) event.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, message).sendToTarget();
				}else if("NULL".equals(event.DataType())){
					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
				}
			}else{
				Message msg = dataLoadCompleteHandler.obtainMessage();					
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Opens and uploads the analytics session with the stored key; if that throws, it is logged
	 * and login continues without a session.
	 */
	private void platformLoginProcess(){
		String key = SharedVariable.getLocalyticsKey(VivaMainBoard.this);
		try {
			localyticsSession = new LocalyticsSession(this, key);
			localyticsSession.open();
			localyticsSession.upload();
		}catch (Exception e) {
			Trace.Error(e.toString());
		}
		
		SDKConfigData configData = SharedVariable.getSDKConfigData(this);
		SDKConfigData.PlatformType appType = configData.platformType;
		Trace.Print("PlatformType: " + appType.name());
		// Kakao and Cyworld skip the agreement view when their manager already holds a valid
		// session; ElsaNia always goes straight to the board.
		switch(appType){
			case ElsaNia:
				startMainBoard();
				break;
			case Kakao:
				if(KakaoManager.getKakao(this).isValidSession() == true){
					startMainBoard();
				}else{
					mMainController.showView("USER_AGREEMENT_VIEW",null);
				}
				break;
			case Cyworld:
				if(CyworldManager.getInstance(this).isValidSession() == true){
					startMainBoard();
				}else{
					mMainController.showView("USER_AGREEMENT_VIEW",null);
				}
				break;
		}
	}
	

	public void startMainBoard(){
		SDKConfigData data = SharedVariable.getSDKConfigData(VivaMainBoard.this);
		// When the board is disabled, the caller receives RESULT_GAMESTART and the screen closes
		// without showing any view.
		if(data.isBoardEnable == false){
			setResult(VivaMainBoard.RESULT_GAMESTART);
			finish();
		}else{
			mMainController.showView("MAIN_BOARD_VIEW", null);
			// History is cleared only after the main board view has been shown.
			mMainController.clearHistory();
		}
	}
	
	public void startKakaoLogin(){
		
		//접속한 폰의 방향이 가로인지 세로인지 체크
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
				
		// getRotation returns 0 to 3 for 0, 90, 180 and 270 degrees from the display's natural
		// orientation. For example, 0 or 2 picks the vertical layout and 1 or 3 picks the
		// horizontal one.
		switch (disp.getRotation()) {
			case 0:
			case 2:
				// 세로(Portrait) 
				mMainController.showView("LOGIN_KAKAO_V");
				break;
			case 1:
			case 3:
				// 가로(Landscape)
				mMainController.showView("LOGIN_KAKAO_H");
				break;
		}
	}
	public void startCyworldLogin(){
		//접속한 폰의 방향이 가로인지 세로인지 체크
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
				
		// Uses the same rotation mapping as startKakaoLogin, for example rotation 3 (270 degrees)
		// selects LOGIN_CYWORLD_H.
		switch (disp.getRotation()) {
			case 0:
			case 2:
				// 세로(Portrait) 
				mMainController.showView("LOGIN_CYWORLD_V");
				break;
			case 1:
			case 3:
				// 가로(Landscape)
				mMainController.showView("LOGIN_CYWORLD_H");
				break;
		}
	}
	
	/**
	 * Its only button cancels the dialog and nothing else, so after an error the screen stays open
	 * and the user must leave with back.
	 */
	public Dialog dlgJoinAlert(String msg) {
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setTitle("알림")
 				.setMessage(msg)
 				.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
 					public void onClick(DialogInterface dialog, int which) {
 						dialog.cancel();
 					}
 			 });
		 return builder.create();
	}
}
