/*
 * Runs the account-recovery screen, where one button looks up IDs and another resets the password,
 * with each server reply from the DataLoader turned into a Handler message. onClick checks the
 * input and starts a lookup. onLoadData maps each result's DataType to a message code. The Handler
 * callback then shows the result or starts the next request. Password recovery is a chain that
 * must run in order: lookup (46), a random password sent to the server (48), then that password
 * mailed to the user (49). The newPw field carries the password between these steps.
 */
package com.elsania.delegate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsania.VivaMainBoard.util.PasswordFactory;
import com.elsania.data.DataLoader;
import com.elsania.data.SharedVariable;
import com.elsania.event.DataLoaderEvent;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;
import com.elsania.util.DisplayUtils;
import com.elsania.util.StringUtils;

import java.util.ArrayList;

public class MemberSearch612Delegate extends ViewDelegate implements ILoadDataEventListener, View.OnClickListener {
	private TextView title;	
	private EditText memberFindId;
	private ImageButton btnSearchId;
	private EditText memberFindPwId;
	private EditText memberFindPwEmail;
	private ImageButton btnSearchPw;
	
	/**
	 * Set in step 46 and read in step 48, so the mailed password is the one just sent to the
	 * server; a second lookup finishing between the two steps would overwrite it.
	 */
	private String newPw;
	
	/**
	 * Created in the constructor with this delegate as its listener, then released and set to null
	 * in onDestroyView, so no request should be started after destroy.
	 */
	private DataLoader mDataLoader;
	
	public MemberSearch612Delegate(ViewController controller, View view) {
		super(controller, view);
		
		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
	}

	@Override
	public void onCreateView(View view, ViewParams params) {
		// The numeric IDs come from the screen's layout; the casts fail if a widget of another
		// type has that ID.
		title = (TextView) findViewById(903);
		title.setText("아이디/비밀번호 찾기");

		memberFindId = (EditText) findViewById(7020);
		
		btnSearchId = (ImageButton) findViewById(7021);
		btnSearchId.setOnClickListener(this);
		
		memberFindPwId = (EditText) findViewById(7022);
		
		memberFindPwEmail = (EditText) findViewById(7023);
		
		btnSearchPw = (ImageButton) findViewById(7024);
		btnSearchPw.setOnClickListener(this);
	}

	@Override
	public void onLoadView(View view, ViewParams params) {
		
		// Closes any loading indicator left by the previous screen once this view is shown.
		getController().dissmisLoading();		
	}

	@Override
	public void onUnloadView(View view) {		
	}

	@Override
	public void onDestroyView(View view) {
		// The layout's buttons are the com.elsania.view.ImageButton subclass, so the cast is
		// needed to call release on them.
		if(btnSearchId != null) ((com.elsania.view.ImageButton) btnSearchId).release();
		if(btnSearchPw != null) ((com.elsania.view.ImageButton) btnSearchPw).release();
		mDataLoader.release();	
		mDataLoader = null;
	}
	
	// 46: password lookup done, 47: id lookup done, 48: password changed, 49: e-mail sent, others: error
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		// Created in a field initializer, so with no Looper argument it runs on the thread that
		// built the delegate; onLoadData posts here so every dialog and follow-up request runs on
		// that thread.
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what)
			{
			case 47:
				// The result of an ID lookup is a list of strings, one ID per line, e.g. ["a","b"]
				// becomes "a\nb\n".
				ArrayList<String> members = new ArrayList<String>();
				members = (ArrayList<String>)msg.obj;
				String memberInfo="";
				for(int i =0;i<members.size();i++)
				{												
					memberInfo += members.get(i);
					memberInfo +="\n";
				}

				// The IDs go in a fixed-height scroll view, so a long list scrolls instead of
				// stretching the dialog.
				ScrollView view = new ScrollView(getActivity());
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DisplayUtils.WeightedPixelFromPixel(getActivity(), 200)));				
				
				LinearLayout ly = new LinearLayout(getActivity());
				ly.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));				
				
				TextView tv1 = new TextView(getActivity());
				tv1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				tv1.setText(memberInfo);
				tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				tv1.setPadding(DisplayUtils.PixelFromDP(getActivity(),10),0,DisplayUtils.PixelFromDP(getActivity(),10),0);
				
				ly.addView(tv1);
				view.addView(ly);
								
				AlertDialog alert = new AlertDialog.Builder(getActivity()).setTitle("아이디 찾기")
				.setView(view)
				.setNegativeButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
				}).show();

				// Runs after show(): it copies the dialog window's current attributes and changes
				// only the height, so the window keeps its other settings.
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(alert.getWindow().getAttributes());
				lp.height=DisplayUtils.WeightedPixelFromPixel(getActivity(), 350);
				
				Window window = alert.getWindow();
				window.setAttributes(lp);
				
				
				
				break;
			case 46:

				// A password lookup succeeded: a new random password is made and sent to the
				// server along with the serial from the lookup result.
				newPw = PasswordFactory.getRandomPassword();
				
				String serial = (String)msg.obj;
				getController().showLoading();
				// The user ID is read again from the field here, so an edit made while the lookup
				// ran changes which account is updated.
				mDataLoader.changeElsaniaPwBySDK(SharedVariable.getToken(getActivity()), memberFindPwId.getText().toString(), newPw,serial);
	
				
				break;
				
			case 48:
		
				// The server accepted the new password, so newPw is mailed to the address in the
				// e-mail field.
				String content = "새 비밀번호는 "+newPw+"입니다.";

				getController().showLoading();
				mDataLoader.sendEmail(SharedVariable.getToken(getActivity()),memberFindPwEmail.getText().toString(), "support@mail.example", content, "pass");
				
				break;
			case 49:
				dlgJoinAlert("새 비밀번호를 입력하신 메일로 발송하였습니다.").show();					
				break;
				
			default:
				// Code 9999 and any other unknown code land here; a null obj, as sent for the
				// "NULL" type, shows the fixed network-error text instead.
				String errMsg;
				if(msg.obj!=null)
					errMsg = (String) msg.obj;
				else
					errMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
				dlgJoinAlert(errMsg).show();					
				break;
			}			
			// Returning false lets the Handler's own handleMessage run too; it does nothing here
			// because the Handler is not subclassed.
			return false;
		}
	});
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case 7021:
			// The ID search takes an e-mail address and is checked with isEmail before any
			// request, so an invalid entry only shows an alert.
			if(!StringUtils.isEmail(memberFindId.getText().toString()))
				dlgJoinAlert("입력하신 정보로 아이디를 찾을 수 없습니다.").show();					
			else
			{
				getController().showLoading();
				mDataLoader.seekElsaniaId(SharedVariable.getToken(getActivity()), memberFindId.getText().toString());
			}
			break;
			
		case 7024:
			// Only the e-mail field is checked; the ID field is sent as typed.
			if(!StringUtils.isEmail(memberFindPwEmail.getText().toString()))
				dlgJoinAlert("입력하신 정보로 비밀번호를 찾을 수 없습니다.").show();					
			else
			{
				getController().showLoading();
				mDataLoader.seekElsaniaPw(SharedVariable.getToken(getActivity()),memberFindPwId.getText().toString(), memberFindPwEmail.getText().toString());
			}
			break;
		}		
	}

	@Override
	public void onLoadData(DataLoaderEvent event) {
		// Each result closes the loading indicator first; steps 46 and 48 show it again for the
		// next request in the chain.
		this.getController().dissmisLoading();
		Message msg;
		if(event != null)
		{
			if(event.IsSuccess())
			{
				// Only DataTypes with a branch below produce a message; any other successful
				// DataType is ignored.
				if("FIND_PW".equals(event.DataType()))
				{
					msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 46;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				}
				else if("FIND_ID".equals(event.DataType()))
				{
					msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 47;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				}
				else if("CHANEGE_PW_BY_SDK".equals(event.DataType()))
				{
					msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 48;					
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
					
				}

				// This check is separate from the chain above, but since each event has one
				// DataType, at most one branch sends a message.
				if("SEND_EMAIL".equals(event.DataType()))
				{
					msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 49;					
					dataLoadCompleteHandler.sendMessage(msg);
				}
				else if("ERROR".equals(event.DataType()))
				{
					String message = (String) event.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, message).sendToTarget();
				}
				else if("NULL".equals(event.DataType()))
					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
			}
			else
			{
				// A failed event sends code 9999 with the event's message, which the handler's
				// default case shows.
				msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
				
			}
		}
	}

}
