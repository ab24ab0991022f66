/*
 * Shows a menu of four ways to add friends and acts on the clicked view id. The contact and SMS
 * options need the contact agreement flag in SharedVariable. Without it they open the agreement
 * view with MY 2 or 1, the same values FriendAddContact230Delegate uses to pick the contact picker
 * or the SMS view. A positive SHOW param hides the first option.
 */
package com.elsania.delegate;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsania.data.SharedVariable;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;

public class FriendAddDelegate extends ViewDelegate implements View.OnClickListener {
	
	/**
	 * Event names passed to setTagEvent. The SMS one is sent when the SMS option opens with
	 * agreement already given.
	 */
	private static final String SOCIAL_RECOMMEND_SMS_IMPRESSION = "S_Recommend_Code_Sms_Touch"; 
	private static final String SOCIAL_RECOMMEND_KAKAO_TOUCH = "S_Recommend_Code_Kakao_Touch"; 
	
	/**
	 * Read from SHOW; any positive value hides the first option.
	 */
	private int flag;

	public FriendAddDelegate(ViewController controller, View view) {
		super(controller, view);
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		TextView title = (TextView)view.findViewById(903);
		title.setText("친구 추가");
		
		LinearLayout elsaniaFriendsAdd = (LinearLayout)view.findViewById(6026);
		LinearLayout contactFriendsAdd = (LinearLayout)view.findViewById(6027);
		LinearLayout kakaoFriendsAdd = (LinearLayout)view.findViewById(6028);
		LinearLayout smsFriendsAdd = (LinearLayout)view.findViewById(6029);
		
		elsaniaFriendsAdd.setOnClickListener(this);
		contactFriendsAdd.setOnClickListener(this);
		kakaoFriendsAdd.setOnClickListener(this);
		smsFriendsAdd.setOnClickListener(this);
		
		flag = 0;
		if(param != null) {
			// Any exception from getInt is swallowed and leaves flag at 0, so the option stays
			// visible.
			try {
				flag = param.getInt("SHOW");
			} catch(Exception e) {
				
			}
		}
		
		if(flag > 0) {
			elsaniaFriendsAdd.setVisibility(View.GONE);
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
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		
		// 비바게임 친구 추가
		case 6026:
			changeView("FRIEND_ADD_VIVA", null);
			break;
			
		// 연락처에서
		case 6027:
			// With agreement given, opens the system phone contact picker with request code 240,
			// and the result goes to the activity.
			if(SharedVariable.getContactAgree(getActivity()) == true) {
				Intent intent = new Intent(Intent.ACTION_PICK); 
				intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI); 
				getActivity().startActivityForResult(intent, 240);
			} else {
				ViewParams param = new ViewParams();
				param.putInt("MY", 2);
				changeView("FRIEND_ADD_AGREE", param);
			}
			
			break;

		// 카카오에서
		case 6028:
			// The tag event is recorded before the view change, and no agreement check is made for
			// this option.
			getController().setTagEvent(SOCIAL_RECOMMEND_KAKAO_TOUCH);
			changeView("FRIEND_ADD_KAKAO", null);
			break;
			
		// sms에서
		case 6029:
			// Without agreement, no tag event is recorded and the agreement view gets MY 1.
			if(SharedVariable.getContactAgree(getActivity()) == true) {
				getController().setTagEvent(SOCIAL_RECOMMEND_SMS_IMPRESSION);
				changeView("FRIEND_ADD_SMS", null);
			} else {
				ViewParams param2 = new ViewParams();
				param2.putInt("MY", 1);
				changeView("FRIEND_ADD_AGREE", param2);
			}
			break;
		}
	}
}
