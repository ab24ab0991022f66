/*
 * Drives a sign-up screen that creates an account ID with password and email, checking ID
 * availability before allowing creation. onCreateView binds the widgets, and onClick (plus the ID
 * field's done key) sends requests through mDataLoader. Results return asynchronously through
 * onLoadData, which converts each event into a Message for dataLoadCompleteHandler, where the UI
 * reacts. The idCheck and underCheck flags carry state between clicks, dialogs and handler
 * callbacks. onDestroyView releases the buttons and the loader, so it must come last.
 */
package com.elsania.delegate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elsania.data.DataLoader;
import com.elsania.data.SharedVariable;
import com.elsania.event.DataLoaderEvent;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;
import com.elsania.util.ResourceUtils;
import com.elsania.util.StringUtils;
import com.elsania.view.CheckBox;

public class Member601Delegate extends ViewDelegate implements ILoadDataEventListener, android.view.View.OnClickListener {

	private TextView title;
	private EditText memberJoinId;
	private EditText memberJoinPw;
	private EditText memberJoinPw2;
	private EditText memberJoinEmail;
	private CheckBox memberAgreePersonal;
	private CheckBox memberAgreeCondition;
	
	private ImageButton memberPersonalDetail;
	private ImageButton memberConditionDetail;
	
	private ImageButton btnOverlap;
	private ImageButton btnVivaCreate;
	
	private RadioButton memberAge13Under;
	private RadioButton memberAge13Over;
	
	/**
	 * Becomes true only when the handler receives an "ok" reply to an ID check; creation is
	 * refused while it is false.
	 */
	private boolean idCheck = false;
	/**
	 * While true, the next tap on the under-13 radio shows the guardian-consent dialog; the tap
	 * clears it, and answering "no", tapping the 13-or-over radio, or setRadioUncheck sets it
	 * again.
	 */
	private boolean underCheck = true;
	
	/**
	 * Registers this delegate as the loader's listener so that every request made from this screen
	 * reports back through onLoadData.
	 */
	public Member601Delegate(ViewController controller, View top) {
		super(controller, top);
		
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
		idCheck = false;
	}
	
	/**
	 * Looks up each widget by its numeric view ID and wires listeners; onClick switches on these
	 * same IDs (7025, 7012, 7013, 7016, 7017, 7018).
	 */
	@Override
	public void onCreateView(View rootView, ViewParams param) {
		
		title = (TextView)findViewById(903);
		title.setText("비바게임 아이디 생성");
		
		memberJoinId = (EditText)findViewById(7007);
		memberJoinId.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Pressing done or enter in the ID field checks the format first and only then asks the
		// server about the ID; unlike the button path, this path does not show the loading
		// indicator.
		memberJoinId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) 
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					if (!StringUtils.checkFormValid(memberJoinId.getText().toString())) {
						dlgJoinAlert("사용이 불가능한 아이디입니다.").show();
					} else {
						mDataLoader.checkElsaniaId(SharedVariable.getToken(getActivity()), memberJoinId.getText().toString());
					}
				}
				// Returning false leaves the key event unconsumed, so the default IME handling
				// still runs.
				return false;
			}
		});
		
		btnOverlap = (ImageButton)findViewById(7025);
		btnOverlap.setOnClickListener(this);
		
		memberJoinPw = (EditText)findViewById(7008);
		// The password flag masks the typed characters in both password fields.
		memberJoinPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		memberJoinPw2 = (EditText)findViewById(7009);
		memberJoinPw2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		memberJoinEmail = (EditText)findViewById(7010);
		
		memberAgreePersonal = (CheckBox)findViewById(7014);
		// The two agreement checkboxes swap their button image between on and off by loading the
		// image files at runtime on every state change.
		memberAgreePersonal.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					Drawable d = ResourceUtils.getImageFromResource(getActivity(), "/res/drawable-hdpi/chechbox_on.png");
					buttonView.setButtonDrawable(d);
				} else {
					Drawable d = ResourceUtils.getImageFromResource(getActivity(), "/res/drawable-hdpi/chechbox_off.png");
					buttonView.setButtonDrawable(d);
				}
			}
		});
		
		memberAgreeCondition = (CheckBox)findViewById(7015);
		memberAgreeCondition.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					Drawable d = ResourceUtils.getImageFromResource(getActivity(), "/res/drawable-hdpi/chechbox_on.png");
					buttonView.setButtonDrawable(d);
				} else {
					Drawable d = ResourceUtils.getImageFromResource(getActivity(), "/res/drawable-hdpi/chechbox_off.png");
					buttonView.setButtonDrawable(d);
				}
			}
		});
		
		memberPersonalDetail = (ImageButton)findViewById(7016);
		memberPersonalDetail.setOnClickListener(this);
		memberConditionDetail = (ImageButton)findViewById(7017);
		memberConditionDetail.setOnClickListener(this);

		btnVivaCreate = (ImageButton)findViewById(7018);
		btnVivaCreate.setOnClickListener(this);
		
		memberAge13Under = (RadioButton)findViewById(7012);
		memberAge13Under.setOnClickListener(this);
		// Both age radios likewise swap their on/off images from resource files on every checked
		// change, including changes made from code in onClick.
		memberAge13Under.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					Drawable d = ResourceUtils.getImageFromResource(getActivity(), "/res/drawable-hdpi/form_radio_on.png");
					buttonView.setButtonDrawable(d);
				} else {
					Drawable d = ResourceUtils.getImageFromResource(getActivity(), "/res/drawable-hdpi/form_radio_off.png");
					buttonView.setButtonDrawable(d);
				}
			}
		});
		
		memberAge13Over = (RadioButton)findViewById(7013);
		memberAge13Over.setOnClickListener(this);
		memberAge13Over.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					Drawable d = ResourceUtils.getImageFromResource(getActivity(), "/res/drawable-hdpi/form_radio_on.png");
					buttonView.setButtonDrawable(d);
				} else {
					Drawable d = ResourceUtils.getImageFromResource(getActivity(), "/res/drawable-hdpi/form_radio_off.png");
					buttonView.setButtonDrawable(d);
				}
			}
		});
	}
	
	/**
	 * Re-arms the under-13 consent prompt without changing which radio is checked.
	 */
	public void setRadioUncheck()
	{
		underCheck = true;
	}
	
	/**
	 * Only hides any loading indicator still showing when the view appears.
	 */
	@Override
	public void onLoadView(View rootView, ViewParams param) {
		getController().dissmisLoading();
	}

	@Override
	public void onUnloadView(View rootView) {
	}

	/**
	 * Releases the four image buttons and the loader, then drops the loader reference.
	 */
	@Override
	public void onDestroyView(View rootView) {
		
		// These casts require each button to be a com.elsania.view.ImageButton, or they throw
		// ClassCastException.
		if (btnOverlap != null) {
			((com.elsania.view.ImageButton)btnOverlap).release();
		}
		
		if (btnVivaCreate != null) {
			((com.elsania.view.ImageButton)btnVivaCreate).release();
		}
		
		if (memberPersonalDetail != null) {
			((com.elsania.view.ImageButton)memberPersonalDetail).release();
		}
		if (memberConditionDetail != null) {
			((com.elsania.view.ImageButton)memberConditionDetail).release();
		}
		
		mDataLoader.release();
		mDataLoader = null;
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's ID, so each case must match an ID bound in
		// onCreateView.
		switch (v.getId()) {
		case 7025:
			if (!StringUtils.checkFormValid(memberJoinId.getText().toString())) {
				dlgJoinAlert("사용이 불가능한 아이디입니다.").show();
			} else {
				// The loading indicator shown here is hidden again in onLoadData, whatever the
				// result.
				getController().showLoading();
				mDataLoader.checkElsaniaId(SharedVariable.getToken(getActivity()), memberJoinId.getText().toString());
			}
			break;
		// The radios are exclusive only because each case sets both of them explicitly.
		case 7012:
			memberAge13Under.setChecked(true);
			memberAge13Over.setChecked(false);
				
			// When the consent prompt is answered "no", both radios are cleared and underCheck is
			// restored, so the next tap asks again.
			if (underCheck) {	
				underCheck = false;
					
				AlertDialog.Builder age13AlertBuilder = new AlertDialog.Builder(getActivity())
					.setTitle("알림") 
					.setMessage("관련 법률에 따라, 13세 이하 이용자는 법정대리인의 동의없이 가입 할 수 없습니다. 법정대리인의 동의를 받으셨나요?")
					.setPositiveButton("예", new DialogInterface.OnClickListener() {
								
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();		
							}
						})
					.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
									
								underCheck = true;
									
								memberAge13Under.setChecked(false);
								memberAge13Over.setChecked(false);
									
								dialog.dismiss();		
							}
						});
				age13AlertBuilder.show();
			}
				
			break;
		// Choosing 13 or over re-arms the consent prompt for a later switch back to under 13.
		case 7013:
			underCheck = true;
			memberAge13Under.setChecked(false);
			memberAge13Over.setChecked(true);
			break;
		// Both terms buttons open the same view and differ only in the "ID" number passed in the
		// params: 7016 passes 5004 and 7017 passes 5003.
		case 7016: {
			ViewParams params = new ViewParams();
			params.putInt("ID", 5004);
			changeView("SUPPORT_CONDITIONS_512_VIEW", params);
			break;
		}
		case 7017: {
			ViewParams params = new ViewParams();
			params.putInt("ID", 5003);
			changeView("SUPPORT_CONDITIONS_512_VIEW", params);
			break;
		}
		case 7018:
			// Checks run in a fixed order, and only the first failure is shown; for example, with
			// a checked ID, a valid password and email, and password fields "abc1" and "abc2", the
			// mismatch alert appears and no later check runs.
			if (!idCheck) {
				dlgJoinAlert("아이디 확인", "아이디 입력후 중복확인 버튼을 터치하시기 바랍니다.").show();
			} else if (!StringUtils.checkFormValid(memberJoinId.getText().toString())) {
				dlgJoinAlert("아이디 사용 불가능", "사용이 불가능한 아이디입니다.").show();
			} else if (!StringUtils.checkFormValid(memberJoinPw.getText().toString())) {
				dlgJoinAlert("비밀번호 사용 불가능. 다른 비밀번호로 입력 바랍니다").show();
			} else if (!StringUtils.isEmail(memberJoinEmail.getText().toString())) {
				dlgJoinAlert("이메일 형식이 맞지 앖습니다.").show();
			} else if (!memberJoinPw.getText().toString().equals(memberJoinPw2.getText().toString())) {
				dlgJoinAlert("비밀번호 재입력 오류", "비밀번호가 일치하지 않습니다.").show();
			} else if (!memberAge13Under.isChecked() && !memberAge13Over.isChecked()) {
				dlgJoinAlert("나이 설정", "나이 설정이 필요합니다.").show();
			} else if (!memberAgreePersonal.isChecked()) {
				dlgJoinAlert("개인정보 수집 동의", "개인정보취급방침 동의가 필요합니다.").show();
			} else if (!memberAgreeCondition.isChecked()) {
				dlgJoinAlert("이용약관 동의", "이용약관 동의가 필요합니다.").show();
			} else {
				// Every check has passed here; the summary dialog shows the ID and email, and only
				// its positive button sends the request.
				String message = "아이디 : " + memberJoinId.getText().toString() + "\n";
				message += "이메일 : " + memberJoinEmail.getText().toString() + "\n\n";
				message += "이와 같이 가입하시겠습니까?\n\n";
				message += "[주의]\n";
				message += "아이디는 변경이 불가능합니다. 이메일은 아이디/비밀번호 찾기시 이용되오니 정확히 입력하셔야 합니다.";
				
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(v.getContext())
					.setTitle("정보확인") 
					.setMessage(message)
					.setPositiveButton("아이디생성", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							
							// Hides the soft keyboard using the ID field's window token before the
							// loading indicator appears.
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(memberJoinId.getApplicationWindowToken(), 0);
							
							getController().showLoading();
							// Only the first password field is sent; the second is used only for
							// the equality check above.
							mDataLoader.makeElsaniaId(SharedVariable.getToken(getActivity()),
									memberJoinId.getText().toString(),
									memberJoinPw.getText().toString(),
									memberJoinEmail.getText().toString());
						}
					})
					.setNegativeButton("다시입력", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();		
						}
					});
				alertBuilder.show();
			}
			
			break;
		}
	}
	
	// 45: result of the ID check, 33: result of the ID creation, anything else: error
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 45:
				String checkResult = (String)msg.obj;
				// "fail" and "dup" show the same rejection; any other string besides "ok" shows
				// nothing and leaves idCheck unchanged.
				if (checkResult.equals("fail")) {
					dlgJoinAlert("아이디 사용 불가능", "사용이 불가능 합니다. 다른 아이디로 입력 바랍니다.").show();
				} else if (checkResult.equals("dup")) {
					dlgJoinAlert("아이디 사용 불가능", "사용이 불가능 합니다. 다른 아이디로 입력 바랍니다.").show();
				} else if (checkResult.equals("ok")) {
					dlgJoinAlert("아이디 사용 가능", "사용이 가능한 아이디 입니다.").show();
					idCheck = true;
				}
				break;
			case 33:
				String makeResult = (String)msg.obj;
				if (makeResult.equals("fail")) {
					dlgJoinAlert("아이디 생성에 실패하였습니다. 입력값을 확인하세요.").show();
				} else if (makeResult.equals("dup")) {
					dlgJoinAlert("아이디 생성에 실패하였습니다. 입력값을 확인하세요.").show();
				} else if (makeResult.equals("wrong")) {
					dlgJoinAlert("비밀번호 입력 오류", "현재 비밀번호와 일치하지 않습니다.").show();
				} else if (makeResult.equals("ok")) {
					
					// On success, the new ID and email and two flags are stored in SharedVariable,
					// then the controller steps back two views.
					SharedVariable.setDidCombine(getActivity(), true);
					SharedVariable.setMemberId(getActivity(), memberJoinId.getText().toString());
					SharedVariable.setHavePw(getActivity(), true);
					SharedVariable.setMemberEmail(getActivity(), memberJoinEmail.getText().toString());
					
					getController().backViewWithStep(2);
				}
				break;
			// Code 9999 from onLoadData lands here; a null payload falls back to the
			// network-unstable message.
			default:
				String errMsg;
				if (msg.obj != null) {
					errMsg = (String)msg.obj;
				} else {
					errMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
				}
				dlgJoinAlert(errMsg).show();
				break;
			}
			return false;
		}
	});
	
	/**
	 * Field initializers run after the superclass constructor returns, so the loader already
	 * exists when the constructor body uses it.
	 */
	private DataLoader mDataLoader = new DataLoader();
	
	/**
	 * May be called from the loader's thread; posting Messages moves the dialog and view work onto
	 * the looper of the thread that created dataLoadCompleteHandler.
	 */
	@Override
	public void onLoadData(DataLoaderEvent event) {
		getController().dissmisLoading();
		
		// A null event is ignored, and a successful event with an unlisted DataType posts nothing,
		// so only the loading indicator is dismissed.
		if (event != null) {
			if (event.IsSuccess()) {
				if ("CHECK_ID".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 45;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("MAKE_COMBINE".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 33;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("ERROR".equals(event.DataType())) {
					// Both "ERROR" and "NULL" use code 9999; for example, "NULL" posts a null
					// payload, which the handler turns into the network message.
					String message = (String)event.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, message).sendToTarget();
				} else if ("NULL".equals(event.DataType())) {
					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
				}
			} else {
				// A failed event forwards its own message text, which the handler shows unless it
				// is null.
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}
}
