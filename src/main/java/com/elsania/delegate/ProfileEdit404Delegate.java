/*
 * Drives a one-field profile edit screen whose mode comes from the "ID" view parameter: 2105 edits
 * the nickname, 2106 the status message and 2119 the email. onCreateView sets the labels, the
 * length limit and a live character counter, and the confirm button sends a DataLoader request
 * after local checks. onLoadData turns each DataLoader result into a Message for
 * dataLoadCompleteHandler, which starts the next request in the chain. A nickname goes through a
 * banned-word fetch, then updateProfile, then a fresh my-info fetch, while status and email start
 * at updateProfile. Once the refreshed UserData is stored in the controller, a dialog returns to
 * the previous view.
 */
package com.elsania.delegate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elsania.data.DataLoader;
import com.elsania.data.SharedVariable;
import com.elsania.data.UserData;
import com.elsania.event.DataLoaderEvent;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;
import com.elsania.util.StringUtils;

import java.net.URI;

public class ProfileEdit404Delegate extends ViewDelegate implements ILoadDataEventListener, View.OnClickListener {
	/**
	 * 뷰 구성 객체
	 */
	private TextView title;
	private TextView guide;
	/**
	 * Its tag holds the maximum length (10 or 40) set in onCreateView, and the TextWatcher reads
	 * it to render "n/max자"; the email mode sets no tag.
	 */
	private TextView count;
	private EditText editText;
	private ImageButton btnConfirm;
	
	/**
	 * viewControll 값 (2105: 닉네임, 2106: 상태메시지, 2119: 이메일)
	 */
	private int id;

	/**
	 * Owned by this delegate: it is registered with this delegate as listener in the constructor,
	 * then released and nulled in onDestroyView.
	 */
	private DataLoader mDataLoader = null;

	public ProfileEdit404Delegate(ViewController aViewContoller, View aView) {
		super(aViewContoller, aView);
		this.mDataLoader = new DataLoader();
		this.mDataLoader.setContext(getActivity());
		this.mDataLoader.addListener(this);
	}

	@Override
	public void onCreateView(View aView, ViewParams aViewParams) {
		UserData data = (UserData) getController().getUserData();
		// Selects the mode; any other value keeps the layout's texts, sets no length filter and
		// adds a counter watcher whose tag lookup returns null, and its confirm button matches no
		// branch.
		id = aViewParams.getInt("ID");

		/**
		 * 각 id 값에 따라 구성을 다르게 한다.
		 */
		title = (TextView) aView.findViewById(903);
		guide = (TextView) aView.findViewById(2107);
		count = (TextView) aView.findViewById(2108);
		editText = (EditText) aView.findViewById(2109);

		int len = 0;
		if (id == 2105) {//닉네임
			title.setText("닉네임 편집");
			guide.setText("닉네임은 10자까지 입력할 수 있고 2글자 미만의 경우 검색 되지 않습니다.");
			count.setText("0/10자");
			editText.setText(data.getUname());
			count.setTag(10);
			len = 10;
		} else if (id == 2106) {//상태메시지
			title.setText("상태메시지 편집");
			guide.setText("상태메시지는 40자까지 입력이 가능합니다.");
			count.setText("0/40자");
			// A stored intro equal to the literal text "null", or an empty one, shows the hint
			// instead of filling the field.
			if(data.getIntro().equals("null")){
				editText.setHint(Html.fromHtml("<small>상태메시지를 입력하세요.</small>"));
			}else if(data.getIntro().length()>0){
				editText.setText(data.getIntro());
			}else{
				editText.setHint(Html.fromHtml("<small>상태메시지를 입력하세요.</small>"));
			}
			count.setTag(40);
			len = 40;
		} else if (id == 2119) {//이메일 변경
			title.setText("이메일 변경");
			editText.setText(SharedVariable.getMemberEmail(getActivity()));
			guide.setText("이메일은 아이디/비밀번호 찾기 시 이용되오니 정확한 입력이 필요합니다. ");

			//입력글자 수 삭제
			count.setVisibility(View.GONE);
		}

		// Only the nickname and status modes set len, so the email field has no cap; LengthFilter
		// keeps the text at most len characters, so an 11th nickname character is dropped.
		if (len > 0) {
			//글자수 제한 설정
			InputFilter[] filterArray = new InputFilter[1];
			filterArray[0] = new InputFilter.LengthFilter(len);
			editText.setFilters(filterArray);
		}

		//이메일이 아닌 경우 입력 글자 수 안내
		if (id != 2119) {
			//전체화면 입력 UI 사용 안함
			editText.setImeOptions(1 << 28);

			// The counter uses String length in UTF-16 chars, the same unit LengthFilter caps, so
			// typing "홍길동" with a limit of 10 shows "3/10자".
			editText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence search_txt, int start, int before, int count) {
				}

				@Override
				public void onTextChanged(CharSequence charNumber, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable search_txt) {
					Object maxTag = ProfileEdit404Delegate.this.count.getTag();
					if (maxTag == null) {
						return;
					}
					int maxLen = (Integer) maxTag;
					ProfileEdit404Delegate.this.count.setText(String.valueOf(search_txt.toString().length()) + "/"
							+ maxLen + "자");
				}
			});
		}

		btnConfirm = (ImageButton) aView.findViewById(2110);
		// The mode is copied into the button's tag, and the click handler branches on that tag.
		btnConfirm.setTag(id);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText editText = (EditText) findViewById(2109);
				int btnId = (Integer) v.getTag();

				if (btnId == 2105) {
					try {
						// The URI serves only as a validator: text java.net.URI rejects, such as
						// text with a space, throws into the catch and shows the invalid-character
						// alert, before the length check runs.
						URI uri = new URI(editText.getText().toString());
						// An empty or one-character nickname, such as "a", gets the two-character
						// alert; longer ones fetch the banned-word list, which comes back as
						// message 13.
						if (editText.getText().toString().length() <= 1) {
							dlgJoinAlert("닉네임은 2자 이상 입력하세요.").show();
						} else {
							getController().showLoading();
							ProfileEdit404Delegate.this.mDataLoader.getRestricted(SharedVariable.getToken(getActivity()));
						}
					} catch (Exception e) {
						dlgJoinAlert("사용 불가능한 문자가 포함되어 있습니다.").show();
					}
				} else if (btnId == 2106) {
					try {
						URI uri = new URI(editText.getText().toString());
						getController().showLoading();
						// The status text goes in the last slot; the email save below uses the
						// second and the nickname save in the handler the third, with the other
						// slots null.
						ProfileEdit404Delegate.this.mDataLoader.updateProfile(SharedVariable.getToken(getActivity()), null, null, null, null,
								editText.getText().toString());
					} catch (Exception e) {
						dlgJoinAlert("사용 불가능한 문자가 포함되어 있습니다.").show();
					}
				} else if (btnId == 2119) {
					// Only text that StringUtils.isEmail accepts is sent; otherwise a local dialog
					// explains the format and no request is made.
					if(StringUtils.isEmail(editText.getText().toString())){
						getController().showLoading();
						ProfileEdit404Delegate.this.mDataLoader.updateProfile(SharedVariable.getToken(getActivity()),
								editText.getText().toString(), null, null, null, null);
					}else{
						new AlertDialog.Builder(getActivity())
						.setTitle("이메일 변경")
						.setMessage("이메일 형식이 맞지 않습니다.")
						.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
					}
				}
			}
		});
	}

	@Override
	public void onLoadView(View aView, ViewParams aViewParams) {
		// ----------------------------------
		// 로딩 화면 지우기.
		// ----------------------------------
		getController().dissmisLoading();
	}

	@Override
	public void onUnloadView(View aView) {
	}

	@Override
	public void onDestroyView(View aView) {
		// The cast needs the layout to inflate com.elsania.view.ImageButton for 2110, or it throws
		// ClassCastException.
		if (btnConfirm != null) {
			((com.elsania.view.ImageButton) btnConfirm).release();
		}
		this.mDataLoader.release();
		this.mDataLoader = null;
	}

	@Override
	public void onLoadData(DataLoaderEvent aEvent) {
		//로딩 종료.
		getController().dissmisLoading();

		if (aEvent != null) {
			// Success types map to codes: MY_INFO to 3, UPDATE_PROFILE to 12, GET_RESTRICTED to
			// 13, ERROR and NULL to 9999; a failed event also posts 9999 with its message.
			if (aEvent.IsSuccess()) {
				//내정보
				if ("MY_INFO".equals(aEvent.DataType())) {
					UserData data = (UserData) aEvent.getObj();
					Message message = this.dataLoadCompleteHandler.obtainMessage();
					message.what = 3;
					message.obj = data;
					this.dataLoadCompleteHandler.sendMessage(message);
				} 
								
				//수정완료
				else if ("UPDATE_PROFILE".equals(aEvent.DataType())) {
					Message message = this.dataLoadCompleteHandler.obtainMessage();
					message.what = 12;
					this.dataLoadCompleteHandler.sendMessage(message);
				}
				
				//닉네임 체크
				else if("GET_RESTRICTED".equals(aEvent.DataType())){
					Message message = this.dataLoadCompleteHandler.obtainMessage();
					message.what = 13;
					message.obj = aEvent.getObj();
					this.dataLoadCompleteHandler.sendMessage(message);
				}
				
				// error 처리
				else if ("ERROR".equals(aEvent.DataType())) {
					String msg = (String) aEvent.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, msg).sendToTarget();
				} else if ("NULL".equals(aEvent.DataType())) {
					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
				}
			} else {
				Message message = this.dataLoadCompleteHandler.obtainMessage();
				message.what = 9999;
				message.obj = aEvent.getMessage();
				this.dataLoadCompleteHandler.sendMessage(message);
			}
		}

	}

	/**
	 * No Looper is passed, so messages run on the Looper of the thread that constructs this
	 * delegate.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
				//내정보
				case 3: {
					UserData myinfo_result = (UserData) msg.obj;
					//가상 키보드 제거
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden before the dialog so it does not stay open when
					// backView leaves the screen.
					imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);

					/**
					 * 성공 메시지 출력 후 이전 화면으로 이동
					 * 이메일 변경시 저장된 이메일도 갱신
					 */
					String msgFinal = "";
					if (id == 2119) {
						msgFinal = "이메일 변경이 완료되었습니다.";
						// The stored email comes from the field text, not from the returned
						// UserData.
						SharedVariable.setMemberEmail(getActivity(), editText.getText().toString());
					} else {
						msgFinal = "변경이 완료되었습니다.";
					}
					getController().setUserData(myinfo_result);
					new AlertDialog.Builder(editText.getContext()).setTitle("알림").setMessage(msgFinal)
							.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									getController().backView();
								}
							}).show();
					break;
				}
				
				//수정완료
				case 12:
					//update 하기 위해 내정보 조회
					ProfileEdit404Delegate.this.mDataLoader.getMyInfomation(SharedVariable.getToken(getActivity()),"");
					break;
					
				//닉네임 체크
				case 13: {
						String restricted = (String) msg.obj;
	
						// For example, a response of ["ad","spam"] becomes ad,spam and splits into
						// ad and spam; entries are not trimmed, so a space after a comma stays
						// part of the next word.
						restricted = restricted.replace("\"", "");
						restricted = restricted.replace("[", "");
						restricted = restricted.replace("]", "");
	
						String arrResticted[] = restricted.split(",");
	
						String source = editText.getText().toString();
	
						boolean isResult = true;
	
						for (int ii = 0; ii < arrResticted.length; ii++) {
							String temp = (String) arrResticted[ii];
	
							// Case-sensitive substring match: any non-empty banned entry found
							// anywhere in the nickname blocks the save.
							int nRetIndex = source.indexOf(temp);
							// The length check skips empty entries, such as the single "" that an
							// empty list "[]" leaves after stripping.
							if (temp.length() > 0 && nRetIndex > -1) {
								isResult = false;
								break;
							}
						}
	
						if (isResult) {
							// Only a nickname with no banned substring is sent, and the chain
							// continues at code 12.
							ProfileEdit404Delegate.this.mDataLoader.updateProfile(SharedVariable.getToken(getActivity()), null, editText.getText()
									.toString(), null, null, null);
						} else {
							new AlertDialog.Builder(getActivity()).setTitle("닉네임 변경 오류").setMessage("닉네임에 금지된 단어가 포함되어 있습니다.")
									.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).show();
						}
	
					}
					break;
				
				// 예외처리
				default: {
					// Code 9999 with a null obj, as posted for the NULL type, falls back to the
					// network-instability message.
					String errMsg = (null != msg.obj) ? (String) msg.obj : "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
					dlgJoinAlert(errMsg).show();
					break;
				}
			}

			// Returning false lets Handler.handleMessage run as well, and it is not overridden
			// here.
			return false;
		}
	});
	
	@Override
	public void onClick(View aView) {
		aView.getId();
	}

}
