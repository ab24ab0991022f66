/*
 * Finds a forgotten account ID by email, or resets a password and mails the new one. Each request
 * goes through DataLoader; onLoadData turns finished loads into Handler messages with codes 46,
 * 47, 48, 49 or 9999, and handleMessage both shows the results and starts the next request. A
 * reset is a chain: FIND_PW yields a serial, a random password is set via changeElsaniaPwBySDK,
 * its success triggers sendEmail with the password kept in newPw, and SEND_EMAIL shows a
 * confirmation. Closing posts NOTIFY_CLOSE_FINDVIEW and releases the loader.
 */
package com.elsania.VivaMainBoard.delegate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.elsania.VivaMainBoard.R;
import com.elsania.VivaMainBoard.data.DataLoader;
import com.elsania.VivaMainBoard.data.SharedVariable;
import com.elsania.VivaMainBoard.event.DataLoaderEvent;
import com.elsania.VivaMainBoard.interfaces.ILoadDataEventListener;
import com.elsania.VivaMainBoard.notification.NotificationCenter;
import com.elsania.VivaMainBoard.notification.NotificationConstSet;
import com.elsania.VivaMainBoard.subview.ViewController;
import com.elsania.VivaMainBoard.subview.ViewDelegate;
import com.elsania.VivaMainBoard.subview.ViewParams;
import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.PasswordFactory;
import com.elsania.VivaMainBoard.util.StringUtils;
import com.elsania.VivaMainBoard.view.ViewInterface;

import java.util.ArrayList;

public class MemberSearch612Delegate 
extends ViewDelegate 
implements ILoadDataEventListener, OnClickListener
{

	private ViewInterface mRootViewInterface;

	private DataLoader mDataLoader;

	private TextView title;
	private EditText memberFindId;
	private ImageButton btnSearchId;
	
	private EditText memberFindPwId;
	private EditText memberFindPwEmail;
	private ImageButton btnSearchPw;
	
	/**
	 * Generated password, kept between the change request (code 46) and the email step (code 48),
	 * which puts it into the mail body.
	 */
	private String newPw;
	
	public MemberSearch612Delegate( ViewController ViewController, View RootView)
	{
		super( ViewController, RootView);

		mRootViewInterface = (ViewInterface)RootView;
		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		// Registering here routes every result of this loader to onLoadData.
		mDataLoader.addListener(this);
		
	}

	@Override
	public void onCreateView(View RootView, ViewParams OnParentView) {
		
		title = (TextView)findViewById(R.id.header_title);
		title.setText("아이디/비밀번호 찾기");
		
		memberFindId = (EditText) findViewById( R.id.memberfind_edtmemberfindemail);
		btnSearchId = (ImageButton) findViewById( R.id.memberfind_btsearchmemberid);
		btnSearchId.setOnClickListener(this);
		memberFindId.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware key fires this for both down and up; only the down event goes on, so
				// findId runs once per press, and a null event (soft keyboard action) always goes
				// on.
				if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
				findId();
				return true;
			}
		});
		
		memberFindPwId = (EditText) findViewById(R.id.memberfind_edtmemberfindpwid);
		memberFindPwEmail = (EditText) findViewById( R.id.memberfind_edtmemberfindpwemail);
		btnSearchPw = (ImageButton) findViewById( R.id.memberfind_btgeneratepw);
		btnSearchPw.setOnClickListener(this);
		memberFindPwEmail.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Same down-only filter as the ID field, but it returns false so the editor's
				// default handling of the action still runs.
				if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return false;
				findPassword();
				return false;
			}
		});
	}

	@Override
	public void onLoadView(View RootView, ViewParams OnParentView) {
		getController().dissmisLoading();
	}
	@Override
	public void onUnloadView(View RootView) 
	{ }

	public void onDestroyView(View RootView) 
	{
		NotificationCenter.getDefaultCenter()
		.postNotification( NotificationConstSet.NOTIFY_CLOSE_FINDVIEW, null);
		
		mRootViewInterface.release();
		// Pending messages are dropped before the loader is released and set to null, because
		// cases 46 and 48 call mDataLoader and would otherwise hit null.
		dataLoadCompleteHandler.removeCallbacksAndMessages(null);
		mDataLoader.release();
		mDataLoader = null;
	}

	
	/**
	 * Built without an explicit Looper, so it uses the looper of the thread that constructs this
	 * delegate. Codes: 47 carries the ID list, 46 the serial for a reset, 48 marks the password as
	 * changed, 49 marks the mail as sent, and any other code is an error.
	 */
	private Handler dataLoadCompleteHandler = new Handler( new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch( msg.what)
			{
			case 47: //아이디 찾기
				ArrayList<String> idList = new ArrayList<String>();
				idList = (ArrayList<String>) msg.obj;
				String msgA = "";
				// Each ID is followed by a newline, so ["a","b"] becomes "a\nb\n"; an empty list
				// gives an empty dialog body.
				for (int i = 0; i < idList.size(); i++) {
					msgA += idList.get(i);
					msgA += "\n";
				}

				ScrollView sv = new ScrollView(getActivity());
				
				// The ScrollView gets a fixed height from WeightedPixelFromPixel(200), so a long
				// ID list scrolls instead of making the dialog grow.
				sv.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						DisplayUtils.WeightedPixelFromPixel(getActivity(), 200)));
				
				LinearLayout ly = new LinearLayout(getActivity());
				ly.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				
				
				
				TextView tv = new TextView(getActivity());
				tv.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				tv.setText(msgA);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				tv.setPadding(DisplayUtils.PixelFromDP(getActivity(),10), 0,
						DisplayUtils.PixelFromDP(getActivity(),10), 0);
				ly.addView(tv);
				sv.addView(ly);
				
				 AlertDialog alert = new AlertDialog.Builder(getActivity())
						.setTitle("아이디 찾기").setView(sv)
						.setNegativeButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
				 	
				 // The dialog's window attributes are read only after show(); they are copied and
				 // only the height is changed, to WeightedPixelFromPixel(350).
				 WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				 lp.copyFrom(alert.getWindow().getAttributes());
				 lp.height = DisplayUtils.WeightedPixelFromPixel(getActivity(), 350);
				 
				 Window window = alert.getWindow();
				 window.setAttributes(lp);
				
				 break;
			case 46: //비밀번호 찾기
				//여기서 랜덤한 문자열을 만들자.
				newPw = PasswordFactory.getRandomPassword();
				
				//랜덤 문자열만들고 비밀번호 바꾸기
				String serial = (String) msg.obj;
				// Loading is shown again for the next request; onLoadData hides it when that
				// request finishes.
				getController().showLoading();
				
				// Sends the typed ID, the new password and the serial from FIND_PW; success comes
				// back as CHANEGE_PW_BY_SDK and becomes code 48.
				mDataLoader.changeElsaniaPwBySDK(SharedVariable
						.getToken(getActivity()), memberFindPwId.getText()
						.toString(), newPw, serial);
				
				break;
			case 48: //이메일로 새로운 비밀번호를 전송하다.
				// The mail text relies on newPw set in case 46, so this step only makes sense
				// after that one.
				String newPwMsg = "새 비밀번호는 " + newPw + "입니다.";
				
				getController().showLoading();
				
				mDataLoader.sendEmail(SharedVariable
						.getToken(getActivity()),
						memberFindPwEmail.getText().toString(),
						"support@company.example",
						newPwMsg, "pass");
				break;
			case 49: //이메일로 전송한 후 결과
				dlgJoinAlert("새 비밀번호를 입력하신 메일로 발송하였습니다.")
				.show();
				break;
			default:
				// Code 9999 lands here: a message in msg.obj is shown as is, and a null message
				// becomes the network warning.
				String errMsg = "";
				if(msg.obj != null){
					errMsg = (String)msg.obj;
				}else{
					errMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
				}
				dlgJoinAlert(errMsg)
				.show();
				break;
			}
			
			// Returning false lets Handler also call its own handleMessage, which does nothing
			// here because it is not overridden.
			return false;
		}
	});
	
	
	@Override
	public void onLoadData(DataLoaderEvent evt) {
		// The loading indicator is hidden for every event, even when the handler shows it again at
		// once for the next step.
		getController().dissmisLoading();
		if ( evt != null) 
		{
			if ( evt.IsSuccess()) 
			{
				// The types are checked in two separate if chains; each known type string matches
				// one branch, and an unknown type sends no message, so nothing is shown.
				if ( "FIND_PW".equals(evt.DataType()))
				{
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 46;
					msg.obj = evt.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
					
				}else if("FIND_ID".equals(evt.DataType())){
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 47;
					msg.obj = evt.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				}else if("CHANEGE_PW_BY_SDK".equals(evt.DataType())){
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 48;
					msg.obj = evt.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				}
				if("SEND_EMAIL".equals(evt.DataType())){
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 49;
					dataLoadCompleteHandler.sendMessage(msg);
				}else if("ERROR".equals(evt.DataType()))
				{ 
					String message = (String)evt.getObj();
					dataLoadCompleteHandler
						.obtainMessage(9999, message)
						.sendToTarget();
				}else if("NULL".equals(evt.DataType())){
					dataLoadCompleteHandler
					.obtainMessage(9999, null)
					.sendToTarget();
				}
			}
			else{
				// A failed load passes evt.getMessage() to the error branch; if that is null, the
				// network warning is shown.
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = evt.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}
	
	/** 아이디 찾기 */
	private void findId(){
		
		// Only input that StringUtils.isEmail accepts sends a request; anything else shows the
		// not-found alert without contacting the server.
		if (StringUtils.isEmail(memberFindId.getText().toString())) {
			getController().showLoading();
			
			mDataLoader.seekElsaniaId(
					SharedVariable.getToken(getActivity()), 
					memberFindId.getText().toString());
			
		} else {
			dlgJoinAlert("입력하신 정보로 아이디를 찾을 수 없습니다.")
			.show();
		}
	}
	
	/** 비밀번호 찾기 */
	private void findPassword() {
		// Only the email field is checked; the ID field is sent as typed, even when empty.
		if (StringUtils.isEmail(memberFindPwEmail.getText().toString())) {
			getController().showLoading();
			mDataLoader.seekElsaniaPw(SharedVariable
					.getToken(getActivity()), memberFindPwId.getText().toString(),
					memberFindPwEmail.getText().toString());
		} else {
			dlgJoinAlert("입력하신 정보로 비밀번호를 찾을 수 없습니다.")
			.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Buttons and keyboard actions share findId and findPassword, so both paths run the same
		// checks.
		switch (v.getId()) {
		case R.id.memberfind_btsearchmemberid: //아이디 찾기
			findId();
			break;
		case R.id.memberfind_btgeneratepw: //비밀번호 찾기
			findPassword();
			break;
		}
	}

}
