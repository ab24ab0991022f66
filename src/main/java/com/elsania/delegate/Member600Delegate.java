/*
 * Screen delegate that links the device to an account by id and password. It checks that both
 * fields are filled, shows a confirmation dialog, then calls DataLoader with the saved token and
 * the credentials. Results return through onLoadData, which sends Handler message codes. Code 1
 * records the link in SharedVariable, hides the keyboard and goes back, while 9999 shows an alert.
 * Two other controls switch to the named member search and join views.
 */
package com.elsania.delegate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elsania.data.DataLoader;
import com.elsania.data.SharedVariable;
import com.elsania.event.DataLoaderEvent;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;

public class Member600Delegate extends ViewDelegate implements ILoadDataEventListener, View.OnClickListener{
	/**
	 * Built on the constructing thread's Looper. Code 1 is the only success path; any other code
	 * becomes an alert whose text falls back to a network message when obj is null.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() { 
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					// Saves the linked flag before the view is left.
					SharedVariable.setDidCombine(getActivity(), true);
					Toast toast = Toast.makeText(
		    				getActivity(), "아이디 연동이 완료되었습니다.", Toast.LENGTH_SHORT); 
					toast.show();
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);	
					// Uses memberId's window token, which is the same window as the password
					// field, so the keyboard closes whichever field had focus.
					imm.hideSoftInputFromWindow(memberId.getApplicationWindowToken(),0);
					getController().backView();
				}
					break;
				default:
					String dlgMsg = (msg.obj != null) ? (String) msg.obj : "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
					dlgJoinAlert(dlgMsg).show();
					break;
			}
			return false;
		}
	});
	
	private DataLoader mDataLoader = new DataLoader();
	private TextView title;
	private ImageButton btnLogin;
	private ImageButton btnJoin;
	private TextView memberFind;
	private EditText memberId;
	private EditText memberPw;
	
	public Member600Delegate(ViewController controller, View view) {
		super(controller, view);
		// Registered in the constructor so the result of likedElsaniaId reaches onLoadData.
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
	}
	
	@Override
	public void onCreateView(View view, ViewParams param) {
		title = (TextView)findViewById(903);
		title.setText("비바게임 아이디 연동");
		
		memberFind = (TextView)findViewById(7004);
		memberFind.setOnClickListener(this);
		
		btnLogin = (ImageButton)findViewById(7003);
		btnLogin.setOnClickListener(this);
		
		btnJoin = (ImageButton)findViewById(7005);
		btnJoin.setOnClickListener(this);
		
		memberId = (EditText)findViewById(7001);
		memberPw = (EditText)findViewById(7002);
		// Masks the password field whatever input type the layout sets.
		memberPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
	
	@Override
	public void onLoadView(View view, ViewParams param) {
		getController().dissmisLoading();
	}
	
	@Override
	public void onUnloadView(View view) {
	}

	@Override
	public void onDestroyView(View view) {
		// These casts require com.elsania.view.ImageButton in the layout. A plain ImageButton
		// would throw ClassCastException.
		if(btnLogin != null){
			((com.elsania.view.ImageButton)btnLogin).release();
		}
		if(btnJoin != null){
			((com.elsania.view.ImageButton)btnJoin).release();
		}
		mDataLoader.release();
		mDataLoader = null;
	}
	
	@Override
	public void onClick(View v) {
		// Both start empty, and only the login case fills them.
		String id = "", pw = "";
		switch(v.getId()){
			case 7004:
				changeView("MEMBER_SEARCH_612_VIEW", null);
				break;
			case 7003:
				id = memberId.getText().toString();
				// An empty id stops here with an alert and sends no request.
				if(id == null || id.length()<=0){
					dlgJoinAlert("아이디 확인","아이디를 입력해 주세요.").show();
					return;
				}
				pw = memberPw.getText().toString();
				if(pw == null || pw.length()<=0){
					dlgJoinAlert("비밀번호 확인","비밀번호를 입력해 주세요.").show();
					return;
				}
				// Only the OK button shows the loading indicator and sends the request. It reads
				// both fields again at that moment rather than reusing the checked id and pw.
				new AlertDialog.Builder(v.getContext())
				.setTitle("알림")
				.setMessage("현재 기기에 저장된 게임 데이터는 아이디에 등록된 게임 데이터로 변경됩니다. 정말 연동 하시겠습니까?")
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						dialog.dismiss();
					}
				}).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){ 
					public void onClick(DialogInterface dialog, int which){
						dialog.dismiss();
						getController().showLoading();
						mDataLoader.likedElsaniaId(SharedVariable.getToken(getActivity()), memberId.getText().toString(), memberPw.getText().toString());
					}
				}).show();
				break;
			case 7005:
				changeView("MEMBER_JOIN_601_VIEW", null);
				break;
		}
	}
	
	@Override
	public void onLoadData(DataLoaderEvent event) {
		// Dismisses the indicator that the OK button showed, for every event including a null one.
		getController().dissmisLoading();
		if (event != null) {
			if (event.IsSuccess()) {
				// SEND_COMBINE maps to code 1. ERROR and NULL map to 9999 with the server text or
				// none, and other types send nothing.
				if ("SEND_COMBINE".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 1;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("ERROR".equals(event.DataType())) {
					String message = (String) event.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, message).sendToTarget();
				} else if ("NULL".equals(event.DataType())) {
					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
				}
			} else {
				// A failed event carries its own message to the alert.
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}
}
