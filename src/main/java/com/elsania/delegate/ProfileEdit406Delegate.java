package com.elsania.delegate;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsania.data.SharedVariable;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;

/**
 * Settings screen showing id, password, email and phone from SharedVariable. Taps route to the
 * matching edit screen.
 */
public class ProfileEdit406Delegate extends ViewDelegate implements android.view.View.OnClickListener {
	/**
	 * 뷰 구성 객체
	 */
	private ImageButton btnElsania;
	private TextView profileSetupId;
	private TextView profileSetupPw;
	private TextView profileSetupEmail;
	private TextView profileSetupPhone;
	private ImageView profileSetupPwMore;
	private ImageView profileSetupEmailMore;
	private ImageView profileSetupPhoneMore;

	public ProfileEdit406Delegate(ViewController aViewContoller, View aView) {
		super(aViewContoller, aView);
	}

	@Override
	public void onCreateView(View aView, ViewParams aViewParams) {
		profileSetupId = (TextView) findViewById(2115);
		profileSetupPw = (TextView) findViewById(2116);
		profileSetupEmail = (TextView) findViewById(2118);
		profileSetupPhone = (TextView) findViewById(2120);

		profileSetupPwMore = (ImageView) findViewById(2117);
		profileSetupEmailMore = (ImageView) findViewById(2119);
		profileSetupPhoneMore = (ImageView) findViewById(2121);

		// The phone text is always clickable. Password and email rows get listeners only when a
		// value is registered (onLoadView).
		profileSetupPhone.setOnClickListener(this);

		btnElsania = ((ImageButton) findViewById(2112));
		btnElsania.setOnClickListener(this);

		//setTitle
		getController().setHeaderTitle("설정");

	}

	@Override
	public void onLoadView(View aView, ViewParams aViewParams) {
		//Profile Edit Loading 완료.
		getController().dissmisLoading();

		//아이디
		if (SharedVariable.getMemberId(getActivity()).length() > 0) {
			profileSetupId.setText(SharedVariable.getMemberId(getActivity()));
		} else {
			profileSetupId.setText("미등록");
		}

		//패스워드
		if (SharedVariable.isHavePw(getActivity())) {
			//패스워드 이벤트 처리
			profileSetupPw.setText("********");
			profileSetupPw.setOnClickListener(this);
			profileSetupPwMore.setOnClickListener(this);
			profileSetupPwMore.setVisibility(View.VISIBLE);
		} else {
			profileSetupPw.setText("미등록");
			profileSetupPwMore.setVisibility(View.GONE);
		}

		//이메일
		if (SharedVariable.getMemberEmail(getActivity()).length() > 0) {
			profileSetupEmail.setText(SharedVariable.getMemberEmail(getActivity()));
			profileSetupEmail.setOnClickListener(this);
			profileSetupEmailMore.setOnClickListener(this);
			profileSetupEmailMore.setVisibility(View.VISIBLE);
		} else {
			profileSetupEmail.setText("미등록");
			profileSetupEmailMore.setVisibility(View.GONE);
		}

		// The number is shown only with both a stored number and contact consent. The click at 515
		// checks only the number.
		if ((SharedVariable.getCertificationPhoneNo(getActivity())).length() > 0
				&& SharedVariable.getContactAgree(getActivity())) {
			//전화번호 뒤2자리 표시 안함
			String phoneNoSub = SharedVariable.getCertificationPhoneNo(getActivity());
			// Assumes at least two characters, e.g. "01012345678" becomes "010123456**".
			phoneNoSub = phoneNoSub.substring(0, phoneNoSub.length() - 2);
			phoneNoSub += "**";

			profileSetupPhone.setText(phoneNoSub);
			profileSetupPhoneMore.setOnClickListener(this);
			profileSetupPhoneMore.setVisibility(View.VISIBLE);
		} else {
			profileSetupPhone.setText("미등록");
			// The arrow stays clickable when unregistered, leading to the agree screen.
			profileSetupPhoneMore.setOnClickListener(this);
		}

		// The member button hides once combining is done.
		if (SharedVariable.isDidCombine(getActivity())) {
			btnElsania.setVisibility(View.GONE);
		}

	}

	@Override
	public void onUnloadView(View aView) {
	}

	/**
	 * These casts require the layout to use the com.elsania.view subclasses.
	 */
	@Override
	public void onDestroyView(View aView) {
		//setUnbindReferences
		if (btnElsania != null) {
			((com.elsania.view.ImageButton) btnElsania).release();
		}
		if (this.profileSetupPwMore != null) {
			((com.elsania.view.ImageView) this.profileSetupPwMore).release();
		}
		if (this.profileSetupEmailMore != null) {
			((com.elsania.view.ImageView) this.profileSetupEmailMore).release();
		}
		if (this.profileSetupPhoneMore != null) {
			((com.elsania.view.ImageView) this.profileSetupPhoneMore).release();
		}
	}

	@Override
	public void onClick(View aView) {
		int aId = aView.getId();

		switch (aId) {
			/** 회원 화면으로 이동 */
			case 2112: {
				ProfileEdit406Delegate.this.changeView("MEMBER_600_VIEW", null);
				break;
			}

			/**
			 * 비밀번호 클릭
			 * 비밀번호 설정/변경이 없을 경우 미등록을 출력하고 클릭시 처리 없음 && 더보기 버튼 비활성
			 * 비밀번호 설정/변경이 있을 경우 ********을 출력 클릭시 더보기 버튼 활성 && ********클릭시 변경창으로 이동(더보기와 동일 처리)
			 */
			case 2116:
			// Text and arrow share one action. Both are wired only when a password exists.
			case 2117: {
				ProfileEdit406Delegate.this.changeView("PROFILE_EDIT_PW_410_VIEW", null);
				break;
			}

			/**
			 * 이메일 클릭
			 * 이메일 설정/변경이 없을 경우 미등록을 출력하고 클릭시 처리 없음 && 더보기 버튼 비활성
			 * 이메일 설정/변경이 있을 경우 이메일을 출력 클릭시 더보기 버튼 활성 && 이메일 클릭시 이메일 변경창으로 이동(더보기와 동일 처리)
			 */

			case 2118:
			case 2119: {
				ViewParams params = new ViewParams();
				// 2119 must match the email mode checked in ProfileEdit404Delegate.
				params.putInt("ID", 2119);
				ProfileEdit406Delegate.this.changeView("PROFILE_EDIT_404_VIEW", params);
				break;
			}

			/**
			 * 인증번호 클릭
			 * 인증번호가 있을 경우 연락처 화면으로, 없을 경우 동의 화면으로 이동
			 */
			case 2120:
			case 2121: {
				// The destination depends only on a stored number. Both screens get "MY" 3.
				if ((SharedVariable.getCertificationPhoneNo(getActivity())).length() > 0) {
					ViewParams params = new ViewParams();
					params.putInt("MY", 3);
					ProfileEdit406Delegate.this.changeView("FRIEND_ADD_CONTACT_227_VIEW", params);
				} else {
					ViewParams params = new ViewParams();
					params.putInt("MY", 3);
					ProfileEdit406Delegate.this.changeView("FRIEND_ADD_AGREE", params);
				}
				break;
			}

			default:
				break;
		}
	}

}
