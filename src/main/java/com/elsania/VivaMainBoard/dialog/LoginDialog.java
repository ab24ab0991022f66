/*
 * Builds the login popup from a classpath layout XML chosen by orientation and screen density, and
 * passes its button presses to a LoginDialogDelegate. The constructor parses the layout, sets up
 * the two edit fields and wires all four buttons to one listener. show fills in the last used
 * member id. The listener checks the id and password fields before calling onClickLoginBtn, while
 * the sign-up, find and guest buttons call their delegate method and then dismiss.
 */
package com.elsania.VivaMainBoard.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.elsania.VivaMainBoard.data.SharedVariable;
import com.elsania.VivaMainBoard.parser.LayoutParser;
import com.elsania.VivaMainBoard.util.StringUtils;
import com.elsania.VivaMainBoard.view.Button;
import com.elsania.VivaMainBoard.view.EditText;
import com.elsania.VivaMainBoard.view.ViewInterface;

import java.io.InputStream;
import java.util.ArrayList;

public class LoginDialog extends TranparentDialog {

	private LoginDialogDelegate mDelegate;
	
	
	private EditText mIdEditText;
	private EditText mPasswordEditText;

	private ArrayList<ViewInterface> mViewInterfaceList = new ArrayList<ViewInterface>();

	public LoginDialog(Context context) {
		super(context);
		
		InputStream is = null;
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(outMetrics);
		
		// Orientation comes from the SDK config through getScreenOrientation, not from the device.
		// A density of 320 dpi (DENSITY_XHDPI) selects the _720 file and any other density selects
		// the plain one; only the portrait and landscape constants choose a stream.
		switch(getScreenOrientation()) {
		case Configuration.ORIENTATION_PORTRAIT:
			if(outMetrics.densityDpi == 320) {
				is = getClass().getResourceAsStream("/res/raw_m/m_login_popup_100_v_720.xml");
			}
			else {
				is = getClass().getResourceAsStream("/res/raw_m/m_login_popup_100_v.xml");	
			}
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			if(outMetrics.densityDpi == 320) {
				is = getClass().getResourceAsStream("/res/raw_m/m_login_popup_100_h_720.xml");
			}
			else {
				is = getClass().getResourceAsStream("/res/raw_m/m_login_popup_100_h.xml");	
			}
			break;
		}
		
		View view = LayoutParser.LayoutParserAsDOM(context, is);
		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		mIdEditText = (EditText)view.findViewById(0x200);
		mPasswordEditText = (EditText)view.findViewById(0x201);
		mIdEditText.setTextSize(14f); ;
		mPasswordEditText.setTextSize(14f);;
		
		mIdEditText.setHint("아이디 입력");
		mPasswordEditText.setHint("비밀번호 입력");
		
		mIdEditText.setSingleLine();
		mPasswordEditText.setSingleLine();
		
		// 0x81 is InputType.TYPE_CLASS_TEXT (0x01) plus TYPE_TEXT_VARIATION_PASSWORD (0x80), so
		// the password text is masked.
		mPasswordEditText.setInputType(0X81);
		
		Button loginButton = (Button)view.findViewById(0x202);
		Button membershipButton = (Button)view.findViewById(0x203);
		Button findButton = (Button)view.findViewById(0x204);
		Button guestLoginButton = (Button)view.findViewById(0x205);
		
		loginButton.setOnClickListener(mButtonClickListener);
		membershipButton.setOnClickListener(mButtonClickListener);
		findButton.setOnClickListener(mButtonClickListener);
		guestLoginButton.setOnClickListener(mButtonClickListener);
		
		// Only the buttons go into this list; release frees the two edit fields separately.
		mViewInterfaceList.add(loginButton);
		mViewInterfaceList.add(membershipButton);
		mViewInterfaceList.add(findButton);
		mViewInterfaceList.add(guestLoginButton);
	}
	
	@Override
	public void show() {
		// With a stored id, the id field is filled and focus moves to the password field; with
		// none, both fields keep whatever they held.
		final String lastMemberId = SharedVariable.getLastMemberId(getContext());
		
		if(!StringUtils.isEmpty(lastMemberId)){
			mIdEditText.setText(lastMemberId);			
			mPasswordEditText.requestFocus();
		}
		
		super.show();
	}
	
	private View.OnClickListener mButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// With no delegate set, every press is ignored.
			if(mDelegate != null){
				switch(v.getId()){
				case 0x202:
					String userId = mIdEditText.getText().toString();
					String userPassword = mPasswordEditText.getText().toString();
					
					// The id is checked first, so when both fields are empty only the id field
					// gets the red prompt. Login goes ahead only when both fields are non-empty,
					// and the dialog stays open for the delegate to close.
					if(StringUtils.isEmpty(userId)){
						mIdEditText.setText(null);
						mIdEditText.setHint("아이디를 입력해주세요");
						mIdEditText.setHintTextColor(Color.RED);
						mIdEditText.requestFocus();
					} else {
						if(StringUtils.isEmpty(userPassword)) {
							mPasswordEditText.setText(null);
							mPasswordEditText.setHint("비밀번호를 입력해주세요");
							mPasswordEditText.setHintTextColor(Color.RED);
							mPasswordEditText.requestFocus();
						} else {
							mDelegate.onClickLoginBtn(userId, userPassword);
						}
					}
					break;
				case 0x203:
					mDelegate.onClickMembershipBtn();
					dismiss();
					break;
				case 0x204:
					mDelegate.onClickFindIdPasswordBtn();
					dismiss();
					break;
				case 0x205:
					mDelegate.onClickGuestLoginBtn();
					dismiss();
					break;
				}
			}
		}
	};
	
	public void release() {
		for(ViewInterface viewInterface : mViewInterfaceList){
			viewInterface.release();
		}
		mViewInterfaceList.clear();
		mViewInterfaceList = null;
		
		mIdEditText.release();
		mIdEditText = null;
		
		mPasswordEditText.release();
		mPasswordEditText = null;
	}
	
	public void setDelegate(LoginDialogDelegate delegate) {
		mDelegate = delegate;
	}
	
	public interface LoginDialogDelegate {
		public void onClickLoginBtn(String id, String password);
		public void onClickFindIdPasswordBtn();
		public void onClickMembershipBtn();
		public void onClickGuestLoginBtn();
	}
}
