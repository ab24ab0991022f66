/*
 * Lets the user change their password. onCreateView finds the title, three masked password fields
 * and the change button. A click checks each field with StringUtils.checkFormValid and checks that
 * the two new entries match, stopping at the first failure with an alert. Otherwise it shows
 * loading and asks DataLoader to change the password using the stored token and member id.
 * DataLoader answers through onLoadData, which hides loading and posts the outcome to
 * dataLoadCompleteHandler, where the result string picks the dialog shown.
 */
package com.elsania.delegate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elsania.data.DataLoader;
import com.elsania.data.SharedVariable;
import com.elsania.event.DataLoaderEvent;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;
import com.elsania.util.StringUtils;

public class ProfileEditPw410Delegate extends ViewDelegate implements ILoadDataEventListener, View.OnClickListener {
	private TextView title;
	private ImageButton btnChange;
	private EditText currentPw;
	private EditText changePw1;
	private EditText changePw2;
	/**
	 * Created in the constructor with this delegate as its listener, and released and set to null
	 * in onDestroyView.
	 */
	private DataLoader mDataLoader;
	
	public ProfileEditPw410Delegate(ViewController viewcontroller, View view) {
		super(viewcontroller, view);
		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		// Registering here sends every load result for this screen to onLoadData.
		mDataLoader.addListener(this);
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		title = (TextView) view.findViewById(903);
		title.setText("비밀번호 변경");
		
		currentPw = (EditText) findViewById(2123);
		changePw1 = (EditText) findViewById(2124);
		changePw2 = (EditText) findViewById(2125);
		// The text-class plus password-variation flags mask each character as it is typed in all
		// three fields.
		currentPw.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		changePw1.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		changePw2.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		btnChange = (ImageButton) findViewById(2126);
		btnChange.setOnClickListener(this);
	}
	@Override
	public void onLoadView(View view, ViewParams param) {
		// Hides the controller's loading indicator once this view has been loaded.
		getController().dissmisLoading();
	}
	@Override
	public void onUnloadView(View view) {
		
	}
	@Override
	public void onDestroyView(View view) {
		// The view with id 2126 must be a com.elsania.view.ImageButton, or this cast throws
		// during teardown.
		if(btnChange!=null) ((com.elsania.view.ImageButton)btnChange).release();
		mDataLoader.release();
		mDataLoader = null;
	}
	@Override
	public void onClick(View v) {
		// This delegate registers itself as the click listener only on the change button, so only
		// its id is handled.
		switch (v.getId()) {
		case 2126:
			// The checks run in a fixed order: current password, new password, repeated password,
			// then equality. The first check that fails shows its alert and nothing is sent. For
			// example, a valid current and new password with a different repeat shows only the
			// mismatch alert.
			if(!StringUtils.checkFormValid(currentPw.getText().toString())){
				new AlertDialog.Builder(getActivity())
				.setTitle("비밀번호 사용 불가능")
				.setMessage("사용이 불가능한 비밀번호입니다.다른 비밀번호를 입력해주세요.")
				.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})	
				.show();
			}else if(!StringUtils.checkFormValid(changePw1.getText().toString())){
				new AlertDialog.Builder(getActivity())
				.setTitle("비밀번호 사용 불가능")
				.setMessage("사용이 불가능한 비밀번호입니다.다른 비밀번호를 입력해주세요.")
				.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})	
				.show();
			}else if(!StringUtils.checkFormValid(changePw2.getText().toString())){
				new AlertDialog.Builder(getActivity())
				.setTitle("비밀번호 사용 불가능")
				.setMessage("사용이 불가능한 비밀번호입니다.다른 비밀번호를 입력해주세요.")
				.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})	
				.show();
			}else if(!changePw1.getText().toString().equals(changePw2.getText().toString())){
				new AlertDialog.Builder(getActivity())
				.setTitle("비밀번호 재입력 오류")
				.setMessage("비밀번호와 비밀번호 재입력이 일치하지 않습니다.")
				.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})	
				.show();
			}else{
				// This showLoading pairs with the dissmisLoading call at the start of onLoadData.
				getController().showLoading();
				// Only the current password and the first new entry are sent; the repeated entry
				// was used only for the match check.
				mDataLoader.changeElsaniaPw(SharedVariable.getToken(getActivity()), 
						SharedVariable.getMemberId(getActivity()), 
						currentPw.getText().toString(),
						changePw1.getText().toString());
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onLoadData(DataLoaderEvent event) {
		getController().dissmisLoading();
		// A null event only hides loading and shows no dialog.
		if(event!=null){
			if(event.IsSuccess()){
				// A successful "CHANEGE_PW" event carries the server's result string. "ERROR"
				// carries a message, and "NULL" posts a null object so the handler falls back to
				// its default text. Any other type is ignored.
				if("CHANEGE_PW".equals(event.DataType())){
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 1;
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
				// A failed event passes its own message; if that message is null, the handler
				// shows the default text.
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}
	// what 1: password change result, anything else: error message
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// The result "wrong" means the current password did not match, while "dup" and "fail"
			// both show the unusable-password alert. Any other string counts as success.
			case 1: {
				String result = (String) msg.obj;
				if(result.equals("wrong")){
					dlgJoinAlert("비밀번호 입력 오류","현재 비밀번호와 일치하지 않습니다.").show();
				}else if(result.equals("dup")){
					new AlertDialog.Builder(getActivity())
					.setTitle("비밀번호 사용 불가능")
					.setMessage("사용이 불가능한 비밀번호입니다.다른 비밀번호를 입력해주세요.")
					.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})	
					.show();
				}else if(result.equals("fail")){
					new AlertDialog.Builder(getActivity())
					.setTitle("비밀번호 사용 불가능")
					.setMessage("사용이 불가능한 비밀번호입니다.다른 비밀번호를 입력해주세요.")
					.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})	
					.show();
				}else{
					new AlertDialog.Builder(getActivity())
					.setTitle("비밀번호 변경")
					.setMessage("비밀번호 변경이 완료되었습니다.")
					.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The screen goes back only after the user confirms the success
							// dialog.
							getController().backView();
						}
					})	
					.show();
				}
				break;
			}
			default:
				// This fallback text is used when the message has no object, as with "NULL"
				// events.
				String errMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
				if(msg.obj!=null){
					errMsg = (String) msg.obj;
				}
				dlgJoinAlert(errMsg).show();
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well; a plain Handler
			// does nothing there.
			return false;
		}
	});
}
