/*
 * Checks a typed phone number by length and, if it passes, opens the SMS invite writing view with
 * it. Otherwise it shows an alert.
 */
package com.elsania.delegate;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;

public class FriendAddSMS238Delegate extends ViewDelegate implements View.OnClickListener{

	private ImageButton btnInviteSend;
	private EditText invitePhoneNo;
	
	public FriendAddSMS238Delegate(ViewController controller, View view) {
		super(controller, view);
	}

	@Override
	public void onCreateView(View view, ViewParams param) {	
		((TextView)view.findViewById(R.id.obt_system_button_title)).setText("SMS 문자 초대");

		// The field and the button are found by numeric ids, so the click switch must use the same
		// id as the button.
		invitePhoneNo = (EditText)findViewById(6056);
		
		btnInviteSend= (ImageButton)findViewById(6057);
		
		btnInviteSend.setOnClickListener(this);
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
		if(btnInviteSend != null)
			((com.elsania.view.ImageButton)btnInviteSend).release();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 6057:
			// Only an entry of exactly 11 characters passes, since the length must be above 10 and
			// below 12. The content itself is not checked.
			if(invitePhoneNo.getText().toString().length() != 0 && invitePhoneNo.getText().toString().length() > 10 && invitePhoneNo.getText().toString().length() < 12 )
			{
			    InputMethodManager imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(invitePhoneNo.getApplicationWindowToken(), 0); //HIDE SOFT KEYBOARD

				// The next view gets the number under NUM and CONTACTS set to 1, after the
				// keyboard has been hidden.
				ViewParams param = new ViewParams();
				param.putString("NUM", invitePhoneNo.getText().toString());
				param.putInt("CONTACTS", 1);
				changeView("FRIEND_SMS_INVITE_WRITE_240_VIEW",param);
			}							
			else
				dlgJoinAlert("휴대폰 번호가 올바르지 않습니다.").show();
			
			break;
		}
	}

}
