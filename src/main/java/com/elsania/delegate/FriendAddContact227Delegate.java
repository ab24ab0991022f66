/*
 * Collects a phone number, confirms it in a dialog, then makes a four-digit code, saves it and the
 * number through SharedVariable, and asks DataLoader to send the code by SMS. DataLoader results
 * come back in onLoadData. That method hides the loading indicator and posts a message to
 * dataLoadCompleteHandler. There, what 1 opens the code entry view with the number and MY, and any
 * other what shows an alert. MY arrives in the onCreateView params and is passed on unchanged, so
 * the code entry view can choose where to go after confirmation.
 */
package com.elsania.delegate;

import java.security.SecureRandom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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

public class FriendAddContact227Delegate extends ViewDelegate implements ILoadDataEventListener, View.OnClickListener {
	
	private TextView title;
	private TextView moveToFaq;
	private ImageButton btnInputConfirm;
	private ImageButton btnInputCertify;
	private EditText inputPhoneNo;

	/**
	 * Built with Handler(Callback) and no explicit looper, so it uses the creating thread's
	 * looper. Results from onLoadData are handled there. Returning false lets
	 * Handler.handleMessage run too, and its default does nothing.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new android.os.Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch(msg.what) {
			case 1: // SMS sent
				ViewParams params = new ViewParams();
				// The number is read from the field when the message is handled, not when the
				// request was made.
				params.putString("NUM", inputPhoneNo.getText().toString());
				params.putInt("MY", my);
				changeView("FRIEND_ADD_CONTACT_230_VIEW", params);
				break;
			default:
				// Default text, kept when msg.obj is null, such as for the "NULL" data type or a
				// failed event with no message.
				String errMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
				if(msg.obj != null)
					errMsg  = (String)msg.obj;
				
				dlgJoinAlert(errMsg).show();
				break;
			}
			return false;
		}
	});
	
	/**
	 * Stays 0 unless params supply MY. A positive value changes the hint and is forwarded to the
	 * next view.
	 */
	private int my;
	private DataLoader mDataLoader = new DataLoader();

	public FriendAddContact227Delegate(ViewController controller, View view) {
		super(controller, view);
		mDataLoader.setContext(getActivity());
		// The delegate registers itself once, so every request made through mDataLoader reports
		// back to onLoadData.
		mDataLoader.addListener(this);
		my = 0;
		
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		if(param != null) {
			my = param.getInt("MY");
		}
		
		title = (TextView)view.findViewById(903);
		moveToFaq = (TextView)view.findViewById(6040);
		SpannableString content = new SpannableString("FAQ 바로가기");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		moveToFaq.setText(content);
		moveToFaq.setOnClickListener(this);
		
		btnInputConfirm = (ImageButton)findViewById(6038);
		btnInputConfirm.setOnClickListener(this);
		
		btnInputCertify = (ImageButton)findViewById(6039);
		btnInputCertify.setOnClickListener(this);

		inputPhoneNo = (EditText)findViewById(6037);
		title.setText("휴대폰 번호 입력");
		
		// Only a positive MY shows the "enter my own number" hint.
		if(my > 0) {
			inputPhoneNo.setHint(Html.fromHtml("<small>내 휴대폰 번호 입력</small>"));
		}
		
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
		// The cast expects the layout to inflate the project's ImageButton subclass; a plain
		// ImageButton here would throw ClassCastException.
		if(btnInputConfirm != null) {
			((com.elsania.view.ImageButton)btnInputConfirm).release();
		}
		if(btnInputCertify != null) {
			((com.elsania.view.ImageButton)btnInputCertify).release();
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
		case 6038: // confirm phone number
			// Only lengths 10 and 11 pass, and the characters are not checked to be digits.
			if(inputPhoneNo.getText().toString().length() == 0 || inputPhoneNo.getText().toString().length() < 10 || inputPhoneNo.getText().toString().length() >= 12) {
				dlgJoinAlert("휴대폰 번호를 정확히 입력하세요.").show();
			} else {
				String no = null;
				// Example: "0123456789" (10) becomes "012-345-6789", and "01234567890" (11)
				// becomes "012-3456-7890". The dashes are for the dialog only; the saved and sent
				// number keeps the raw text.
				if(inputPhoneNo.getText().toString().length() == 10) {
					no = inputPhoneNo.getText().toString().substring(0, 3) + "-" + inputPhoneNo.getText().toString().substring(3, 6) + "-" + inputPhoneNo.getText().toString().substring(6);
				} else {
					no = inputPhoneNo.getText().toString().substring(0, 3) + "-" + inputPhoneNo.getText().toString().substring(3, 7) + "-" + inputPhoneNo.getText().toString().substring(7);
				}
				 String message = "입력한 " + no +"로 인증번호를 보내드립니다.";

				 new AlertDialog.Builder(v.getContext())
				   .setTitle("알림")
				   .setMessage(message)
				   .setPositiveButton(android.R.string.ok,
				     new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				       dialog.dismiss();
				       
				       // nextInt(10000) gives 0 to 9999, and %04d pads it, so 42 becomes "0042"
				       // and the code always has four characters.
				       int tmp = new SecureRandom().nextInt(10000);
				       String temp = String.format("%04d", tmp);
				       String msg = "ELSANIA 인증번호 [" + temp + "]";
				       
				       // Saved before sending so FriendAddContact230Delegate can compare the typed
				       // code and fall back to this number when it gets no NUM param.
				       SharedVariable.setCertificationNum(getActivity(), temp);
				       SharedVariable.setCertificationPhoneNo(getActivity(), inputPhoneNo.getText().toString());
				       // The indicator shown here is hidden in onLoadData for any event.
				       getController().showLoading();
				       mDataLoader.sendSmsNum(SharedVariable.getToken(getActivity()), inputPhoneNo.getText().toString(), msg);
				      }
				     })
				   .setNegativeButton(android.R.string.cancel,
				     new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				       dialog.dismiss();
				      }
				     }).show();
			}
			break;
		// Moves on without sending. With MY > 0 it forwards MY and the current field text, which
		// may be empty. Otherwise it passes null params, so the next view uses the stored number.
		case 6039: // go to certification input
			
			if(my > 0) {
				ViewParams params = new ViewParams();
				params.putInt("MY", my);
				params.putString("NUM", inputPhoneNo.getText().toString());
				changeView("FRIEND_ADD_CONTACT_230_VIEW", params);
			} else {
				changeView("FRIEND_ADD_CONTACT_230_VIEW", null);
			}
			break;
		}
	}

	@Override
	public void onLoadData(DataLoaderEvent event) {
		getController().dissmisLoading();
		if(event != null) {
			
			// On success the data type picks the message: SEND_SMS posts what 1, ERROR posts 9999
			// with the server text, and NULL posts 9999 with no text. Any other type posts
			// nothing.
			if(event.IsSuccess() == true) {

				if("SEND_SMS".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 1;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if("ERROR".equals(event.DataType())) {
					String message = (String)event.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, message).sendToTarget();
				} else if("NULL".equals(event.DataType())) {
					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
				}

			} else {
				// For a failed event, getMessage becomes the alert text. If it is null, the
				// handler's default text is shown.
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}

}
