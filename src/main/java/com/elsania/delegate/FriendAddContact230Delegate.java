/*
 * Checks a typed code against the one SharedVariable holds, and can send a new code to the same
 * number. On a match it sets the contact agreement flag and asks DataLoader to update the profile
 * with the number. When UPDATE_PROFILE comes back through onLoadData and dataLoadCompleteHandler,
 * it saves the number and routes by my: 1 goes to the SMS friend view, 2 to the system contact
 * picker, and anything else back to the profile edit view. The resend field is shared by the
 * resend path and the handler, and routing happens only while it is false.
 */
package com.elsania.delegate;

import java.security.SecureRandom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

public class FriendAddContact230Delegate extends ViewDelegate implements ILoadDataEventListener, View.OnClickListener {
	
	private TextView title;
	private TextView moveToFaq;
	private ImageButton btnCertifyConfirm;
	private ImageButton btnReSendCertify;
	private EditText inputCertifyNo;
	/**
	 * Raw digits with no dashes, taken from the NUM param or else from the number saved when the
	 * code was sent.
	 */
	private String invitePhoneNo;
	/**
	 * 1 and 2 choose the destination after a successful profile update; any other value returns to
	 * the profile edit view.
	 */
	private int my;
	
	private Handler dataLoadCompleteHandler = new Handler(new android.os.Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch(msg.what) {
			case 1: // SMS sent; the number is saved once its code is confirmed (6044)
				break;
			case 12: // profile updated
				// The number is saved only after the server reports the profile update as
				// successful.
				SharedVariable.setCertificationPhoneNo(getActivity(), invitePhoneNo);
				// The 6044 click clears resend before calling updateProfile, so a confirmation
				// made after a resend still routes.
				if(resend == false) {
					if(my == 1) {
						changeView("FRIEND_ADD_SMS", null);
					} else if(my == 2) {
						// This is the same pick request, with request code 240, that
						// FriendAddDelegate's contact option makes once agreement exists.
						Intent intent = new Intent(Intent.ACTION_PICK); 
						intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI); 
						getActivity().startActivityForResult(intent, 240);
					} else {
						backView();
					}
				}
				break;
			default:
				String errMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
				
				if(msg.obj != null)
					errMsg  = (String)msg.obj;
				
				dlgJoinAlert(errMsg).show();
				break;
			}
			return false;
		}
	});
	private DataLoader mDataLoader = new DataLoader();
	/**
	 * Set true when a new code is sent and false when a code is confirmed. The UPDATE_PROFILE
	 * handler reads it.
	 */
	private boolean resend;

	public FriendAddContact230Delegate(ViewController controller, View view) {
		super(controller, view);
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
		resend = false;
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		if(param != null) {
			invitePhoneNo = param.getString("NUM");
			my = param.getInt("MY");
		}
		
		// Covers the null params that FriendAddContact227Delegate passes when MY is not positive,
		// and params without NUM.
		if(invitePhoneNo == null) {
			invitePhoneNo = SharedVariable.getCertificationPhoneNo(getActivity());
		}
		
		title = (TextView)view.findViewById(903);
		title.setText("휴대폰 번호 인증");
		
		moveToFaq = (TextView)view.findViewById(6040);
		SpannableString content = new SpannableString("FAQ 바로가기");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		moveToFaq.setText(content);
		moveToFaq.setOnClickListener(this);
		
		btnCertifyConfirm = (ImageButton)findViewById(6044);
		btnCertifyConfirm.setOnClickListener(this);
		
		btnReSendCertify = (ImageButton)findViewById(6043);
		btnReSendCertify.setOnClickListener(this);

		inputCertifyNo = (EditText)findViewById(6042);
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
		if(btnCertifyConfirm != null) {
			((com.elsania.view.ImageButton)btnCertifyConfirm).release();
		}
		if(btnReSendCertify != null) {
			((com.elsania.view.ImageButton)btnReSendCertify).release();
		}

		mDataLoader.release();
		mDataLoader = null;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case 6040: // FAQ link
			ViewParams param252 = new ViewParams();
			param252.putString("WID", "t20oq-lq12i-06b05-16g18-c34yn");
			changeView("SUPPORT_FAQ_504_VIEW", param252);
			break;
			
		case 6043: // resend certification number
			String no = null;
			// Length 10 is split 3-3-4, and anything longer is split 3-4-rest, so "01234567890"
			// becomes "012-3456-7890". Shorter numbers leave no null, which leads to the no-number
			// dialog.
			if(invitePhoneNo.length() == 10) {
				no = invitePhoneNo.substring(0, 3) + "-" + invitePhoneNo.substring(3, 6) + "-" + invitePhoneNo.substring(6);
			} else if(invitePhoneNo.length() > 10) {
				no = invitePhoneNo.substring(0, 3) + "-" + invitePhoneNo.substring(3, 7) + "-" + invitePhoneNo.substring(7);
			}
			
			
			if(no != null) {
				String message = "입력한 " + no +" 번호로 인증번호를 재전송합니다.";
				
				 new AlertDialog.Builder(v.getContext())
				   .setTitle("알림")
				   .setMessage(message)
				   .setPositiveButton(android.R.string.ok,
				     new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				       dialog.dismiss();
				       
				       // The new code overwrites the stored one, so a code from an earlier SMS no
				       // longer matches at 6044.
				       int tmp = new SecureRandom().nextInt(10000);
				       String temp = String.format("%04d", tmp);

				       SharedVariable.setCertificationNum(getActivity(), temp);
				       
				       if(invitePhoneNo.length() > 0) {
				    	   String msg = "ELSANIA 인증번호 [" + temp + "]";
		
					       // Set before the request. The SEND_SMS result does nothing, and this
					       // flag holds back routing until the next confirm click clears it.
					       resend = true;
					       mDataLoader.sendSmsNum(SharedVariable.getToken(getActivity()), invitePhoneNo, msg);
				       } else {
				    	   new AlertDialog.Builder(getActivity())
						     .setTitle("알림")
						     .setMessage("전화번호가 없습니다. 이전화면으로 돌아갑니다.")
						     .setNegativeButton(android.R.string.ok,
						       new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog, int which) {
						         dialog.dismiss();
						         getController().backView();
						        }
						       }).show();
				       }

				       
				      }
				     })
				   .setNegativeButton(android.R.string.cancel,
				     new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				       dialog.dismiss();
				      }
				     }).show();
			} else {
				// Shown for numbers shorter than 10 characters; OK returns to the previous view.
				new AlertDialog.Builder(getActivity())
			     .setTitle("알림")
			     .setMessage("전화번호가 없습니다. 이전화면으로 돌아갑니다.")
			     .setNegativeButton(android.R.string.ok,
			       new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			         dialog.dismiss();
			         getController().backView();
			        }
			       }).show();
			}
			
			
			break;
			
		case 6044: // confirm certification number
			
			// Compared as strings, so leading zeros count: the code "0042" must be typed with its
			// zeros.
			String certificationNo = SharedVariable.getCertificationNum(getActivity());
			resend = false;
			
			if(certificationNo.equals(inputCertifyNo.getText().toString())) {
				// Agreement is recorded as soon as the code matches, before the profile update
				// result is known.
				SharedVariable.setContactAgree(getActivity(), true);
				getController().showLoading();
				// Only the phone argument is non-null, so only the number is sent to the profile
				// update.
				mDataLoader.updateProfile(SharedVariable.getToken(getActivity()), null, null, null, invitePhoneNo, null);
			} else {
				dlgJoinAlert("인증번호가 올바르지 않습니다. 다시 확인해 주세요.").show();
			}
			
			break;
		}
	}

	@Override
	public void onLoadData(DataLoaderEvent event) {
		getController().dissmisLoading();
		if(event != null) {
			
			// Same mapping as FriendAddContact227Delegate, plus UPDATE_PROFILE, which posts what
			// 12.
			if(event.IsSuccess() == true) {

				if("SEND_SMS".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 1;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if("UPDATE_PROFILE".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 12;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if("ERROR".equals(event.DataType())) {
					String message = (String)event.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, message).sendToTarget();
				} else if("NULL".equals(event.DataType())) {
					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
				}

			} else {
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Hides the soft keyboard through the code field's window token, then returns to the named
	 * profile edit view.
	 */
	private void backView() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputCertifyNo.getApplicationWindowToken(), 0);
		getController().backView("PROFILE_EDIT_406_VIEW");
	}

}
