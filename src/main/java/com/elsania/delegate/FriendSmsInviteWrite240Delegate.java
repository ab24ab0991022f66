/*
 * Writes and sends an SMS invitation to the number passed as "NUM". Sending takes two steps
 * through the shared DataLoader. The send click first requests game info. onLoadData then forwards
 * each result to a Handler, and the GAME_INFO case builds the text and calls sendSms with the
 * game's murl. A SEND_SMS success shows a confirmation and returns to FRIEND_ADD, and failures
 * show dlgJoinAlert.
 */
package com.elsania.delegate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elsania.data.DataLoader;
import com.elsania.data.GameInfoData;
import com.elsania.data.SharedVariable;
import com.elsania.event.DataLoaderEvent;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;

public class FriendSmsInviteWrite240Delegate extends ViewDelegate implements
		ILoadDataEventListener, View.OnClickListener {

	private EditText SmsInviteMsg;
	private ImageButton btnSmsInviteSend;
	private ImageButton btnSmsInviteCancel;

	private TextView tv;
	private String invitePhoneNo;
	private TextView title;
	private int limit;
	/**
	 * A nonzero "CONTACTS" param selects the SMS tag event on send; 0 selects the address tag
	 * event.
	 */
	private int loadContact = 0;
	private static final String SOCIAL_RECOMMEND_SMS_TOUCH = "S_Recommend_Sms_Touch";
	private static final String SOCIAL_RECOMMEND_ADDRESS_TOUCH = "S_Recommend_Address_Touch";
	private static final String SOCIAL_RECOMMEND_CODE_ADDRESS_TOUCH = "S_Recommend_Code_Address_Touch";
	/**
	 * DataLoader Instance 생성
	 */
	private DataLoader mDataLoader = new DataLoader();

	public FriendSmsInviteWrite240Delegate(ViewController controller, View view) {
		super(controller, view);

		// The loader is wired up here so onLoadData gets its results for the delegate's life;
		// onDestroyView releases it and sets it to null.
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);

	}

	public void onCreateView(View view, ViewParams param) {

		invitePhoneNo = param.getString("NUM");
		loadContact = param.getInt("CONTACTS");

		// A bad number only shows an alert, and the setup below still runs; the view goes back
		// only when OK is pressed. For example, "0212345678" passes the empty check but fails
		// every prefix test.
		if (invitePhoneNo == null || invitePhoneNo.length() <= 0) {
			new AlertDialog.Builder(getActivity())
					.setTitle("알림")
					.setMessage("발송할 수 없는 번호입니다.")
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									getController().backView("FRIEND_ADD");
								}
							}).show();
		} else if (!invitePhoneNo.startsWith("010")
				&& !invitePhoneNo.startsWith("011")
				&& !invitePhoneNo.startsWith("016")
				&& !invitePhoneNo.startsWith("017")
				&& !invitePhoneNo.startsWith("018")
				&& !invitePhoneNo.startsWith("019")) {
			new AlertDialog.Builder(getActivity())
					.setTitle("알림")
					.setMessage("발송할 수 없는 번호입니다.")
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									getController().backView("FRIEND_ADD");
								}
							}).show();
		}

		title = (TextView) view.findViewById(903);
		title.setText("SMS 문자 초대");

		btnSmsInviteSend = (ImageButton) findViewById(6061);
		btnSmsInviteSend.setOnClickListener(this);

		btnSmsInviteCancel = (ImageButton) findViewById(6062);
		btnSmsInviteCancel.setOnClickListener(this);

		tv = (TextView) findViewById(6060);

		// The limit is 30 characters, or 13 in recommend mode, where the game name and serial are
		// later put in front of the typed text.
		limit = 30;
		if (getController().isRecommend())
			limit = 13;

		SmsInviteMsg = ((EditText) view.findViewById(6059));
		// The LengthFilter stops input at the limit, so the counter's maximum equals the limit.
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(limit);
		SmsInviteMsg.setFilters(filterArray);
		SmsInviteMsg.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void afterTextChanged(Editable s) {
				// The counter reads like "13/30자" and turns red once the length reaches the limit.
				tv.setText(String.valueOf(s.toString().length()) + "/"
						+ Integer.toString(limit) + "자");
				if (s.toString().length() >= limit)
					tv.setTextColor(Color.RED);
				else
					tv.setTextColor(Color.BLACK);
			}
		});

		// This sets the counter's first text, since the watcher only fires when the text changes.
		tv.setText(String.valueOf(SmsInviteMsg.getText().toString().length())
				+ "/" + Integer.toString(limit) + "자");

	}

	public void onLoadView(View view, ViewParams param) {

		getController().dissmisLoading();

	}

	public void onUnloadView(View view) {

	}

	public void onDestroyView(View view) {

		if (btnSmsInviteSend != null) {
			((com.elsania.view.ImageButton) btnSmsInviteSend).release();
		}
		if (btnSmsInviteCancel != null) {
			((com.elsania.view.ImageButton) btnSmsInviteCancel).release();
		}

		mDataLoader.release();
		mDataLoader = null;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case 6061:
			// 초대 메세지 전송
			getController().showLoading();
			if(loadContact != 0)
				getController().setTagEvent(SOCIAL_RECOMMEND_SMS_TOUCH);
			else
				getController().setTagEvent(SOCIAL_RECOMMEND_ADDRESS_TOUCH);
			// This is step one: the SMS itself is sent only after the GAME_INFO result reaches
			// handler case 2.
			mDataLoader.getGameInfo(
					SharedVariable.getToken(getActivity()),
					SharedVariable.getAppid(getActivity()));
			break;
		case 6062:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The soft keyboard is hidden before leaving so it does not stay over the previous
			// view.
			imm.hideSoftInputFromWindow(SmsInviteMsg.getApplicationWindowToken(),
					0);
			getController().backView("FRIEND_ADD");
			break;
		}
	}

	/**
	 * Results are posted here so the dialogs and the follow-up sendSms run on the looper of the
	 * thread that built this delegate.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		
		public boolean handleMessage(Message msg) {
			switch(msg.what) {
			case 1: // SMS 전송
				new AlertDialog.Builder(getActivity())
				.setTitle("알림")
				.setMessage("친구에게 초대문자(SMS)를 보냈습니다.")
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(SmsInviteMsg.getApplicationWindowToken(),
										0);
								getController().backView("FRIEND_ADD");
							}
						}).show();
				break;
			
			case 2: // GAME_INFO
				String strMessage="";
				// With recommend mode on and a typed "hi", the text becomes "<gname> 추천코드 :
				// <serial> hi"; the murl is passed to sendSms as a separate argument.
				GameInfoData data = (GameInfoData)msg.obj;
				
				String url = data.getMurl();
				if (getController().isRecommend()) {
					strMessage += data.getGname() + " 추천코드 : ";
					strMessage += getController().getSerial() + " ";
				}
				
				getController().setTagEvent(SOCIAL_RECOMMEND_CODE_ADDRESS_TOUCH);

				strMessage += SmsInviteMsg.getText().toString();
				
				mDataLoader.sendSms(
						SharedVariable.getToken(getActivity()),
						invitePhoneNo, strMessage, url);
				break;
				
			// Any other code, 9999 as used here, shows obj as the message, or a network warning
			// when obj is null.
			default:
				String errMsg = null;
				if (msg.obj != null)
					errMsg = (String) msg.obj;
				else
					errMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";

				dlgJoinAlert(errMsg).show();
				break;
			}
			
			// Returning false lets the Handler's own handleMessage run as well; that method is not
			// overridden here.
			return false;
		}
	});

	public void onLoadData(final DataLoaderEvent event) {

		// Loading is dismissed for every event, including the GAME_INFO result that starts the
		// sendSms request.
		getController().dissmisLoading();

		if (event != null) {

			if (event.IsSuccess()) {
				// SEND_SMS maps to 1, GAME_INFO to 2 with its data, and ERROR to 9999 with its
				// text. NULL maps to 9999 with no text. A successful event of any other type is
				// ignored.
				if ("SEND_SMS".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 1;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("GAME_INFO".equals(event.DataType())) {
					GameInfoData data = (GameInfoData) event.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 2;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("ERROR".equals(event.DataType())) {
					String message = (String) event.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, message)
							.sendToTarget();
				} else if ("NULL".equals(event.DataType())) {
					dataLoadCompleteHandler.obtainMessage(9999, null)
							.sendToTarget();
				}
			} else {
				// 네트워크 연결시 접속 오류
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);

			}
		}
	}
}
