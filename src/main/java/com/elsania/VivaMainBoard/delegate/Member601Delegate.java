/*
 * Runs a sign-up screen that collects an ID, password, nickname, email, phone number, gender and
 * birthday, and then creates the account through DataLoader. Each server step goes out through
 * mDataLoader, comes back in onLoadData, and is passed to dataLoadCompleteHandler as a HANDLE_*
 * code. The handler then shows an alert or starts the next request in the chain. The create button
 * needs two flags first: mIdCheck, set by a successful ID check, and mPhoneCheck, set when the SMS
 * code is confirmed. After that it runs restricted words → makeElsaniaId → updateProfile, then
 * returns to the previous view. An SMS receiver is registered in onCreateView and must be
 * unregistered in onDestroyView.
 */
package com.elsania.VivaMainBoard.delegate;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.elsania.VivaMainBoard.R;
import com.elsania.VivaMainBoard.data.DataLoader;
import com.elsania.VivaMainBoard.data.SharedVariable;
import com.elsania.VivaMainBoard.event.DataLoaderEvent;
import com.elsania.VivaMainBoard.interfaces.ILoadDataEventListener;
import com.elsania.VivaMainBoard.notification.NotificationCenter;
import com.elsania.VivaMainBoard.notification.NotificationConstSet;
import com.elsania.VivaMainBoard.subview.ViewController;
import com.elsania.VivaMainBoard.subview.ViewDelegate;
import com.elsania.VivaMainBoard.subview.ViewParams;
import com.elsania.VivaMainBoard.util.StringUtils;
import com.elsania.VivaMainBoard.view.Button;
import com.elsania.VivaMainBoard.view.ViewInterface;

import java.net.URI;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Member601Delegate extends ViewDelegate implements ILoadDataEventListener, View.OnClickListener {

	/**
	 * Broadcast action the auth-code receiver listens for; onReceive checks it again because the
	 * same string is used for the IntentFilter.
	 */
	private static final String SMS_ACTION = "android.provider.Telephony.SMS_RECEIVED";

	private ViewInterface mRootViewInterface;
	private DataLoader mDataLoader;

	/**
	 * True only after the server answers "ok" for the ID now in memberJoinId; any edit to that
	 * field resets it to false.
	 */
	private boolean mIdCheck = false;
	/**
	 * True only after the typed code matches mLastAuthNumber; any edit to the phone field resets
	 * it, so a changed number must be verified again.
	 */
	private boolean mPhoneCheck = false;
	/**
	 * Values for Message.what sent by onLoadData; any other value, such as 9999, reaches the
	 * handler's default error branch.
	 */
	public static final int HANDLE_CHECK_ID = 1;
	public static final int HANDLE_SEND_SMS = 2;
	public static final int HANDLE_MAKE_COMBINE = 3;
	public static final int HANDLE_RESTRICTED = 4;
	public static final int HANDLE_PROFILE_UPDATE = 5;

	private TextView title;
	private EditText memberJoinId, memberJoinPw, memberJoinPw2;
	private EditText memberJoinEmail;

	private Button memberCodeSend, memberCodeConfirm;
	private EditText member601Phone, member601Auth;
	private EditText memberJoinNick;

	private RadioButton memberFemaleRadioButton, memberMaleRadioButton;

	private ImageButton btnVivaCreate;

	private ImageButton btnOverlap;
	/**
	 * Four-digit code made on this device in sendMobileAuthNum and compared in checkMobileAuthNum;
	 * each new send replaces it.
	 */
	private String mLastAuthNumber;

	private CheckBox memberAgreePersonal;
	private CheckBox memberAgreeCondition;

	private ImageButton memberPersonalDetail;
	private ImageButton memberConditionDetail;

	private BirthDaySpinnerController mBirthDaySpinnerController;

	/**
	 * Receives results from onLoadData and acts on them with the views. It is built without an
	 * explicit Looper, so it runs on the thread that constructs the delegate. Returning false lets
	 * the Handler's own handleMessage run as well.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_CHECK_ID:
				String result = (String) msg.obj;
				// The ID check result arrives as a plain string. Only "ok" sets mIdCheck, and any
				// other string leaves the flag false without an alert.
				if (result.equals("fail")) {
					dlgJoinAlert("아이디 사용 불가능",
							"사용이 불가능 합니다. 다른 아이디로 입력 바랍니다.").show();
				} else if (result.equals("dup")) {
					dlgJoinAlert("아이디 사용 불가능",
							"사용이 불가능합니다. 다른 아이디로 입력 바랍니다").show();
				} else if (result.equals("ok")) {
					dlgJoinAlert("아이디 사용 가능", "사용이 가능한 아이디 입니다.").show();
					mIdCheck = true;
				}
				break;
			case HANDLE_SEND_SMS:
				// do nothing.
				break;
			case HANDLE_MAKE_COMBINE:
				String value = (String) msg.obj;
				if (value.equals("fail")) {
					dlgJoinAlert("아이디 생성에 실패하였습니다. 입력값을 확인하세요.").show();
				} else if (value.equals("dup")) {
					dlgJoinAlert("아이디가 중복되었습니다. 입력값을 확인하세요.").show();
				} else if (value.equals("wrong")) {
					dlgJoinAlert("비밀번호 입력 오류", "현재 비밀번호와 일치하지 않습니다.").show();
				} else if (value.equals("ok")) {
					// Account creation succeeded: the combine flag, ID and email are saved before
					// the nickname is pushed with updateProfile. onDestroyView later reads the
					// combine flag.
					SharedVariable.setDidCombine(getActivity(), true);
					SharedVariable.setMemberId(getActivity(), memberJoinId.getText().toString());
					SharedVariable.setMemberEmail(getActivity(), memberJoinEmail.getText().toString());
					getController().showLoading();
					// Only the nickname is passed; the other profile fields are sent as null. The
					// reply comes back as HANDLE_PROFILE_UPDATE.
					mDataLoader.updateProfile(SharedVariable.getToken(getActivity()), null, memberJoinNick.getText().toString(), null, null, null);
				}
				break;
			case HANDLE_RESTRICTED:
				String nick = memberJoinNick.getText().toString();
				String restrictedWords = (String) msg.obj;
				// Turns a JSON-like list into comma-separated words. For example, ["bad","foo"]
				// becomes bad,foo and splits into {"bad","foo"}.
				restrictedWords = restrictedWords.replace("\"", "");
				restrictedWords = restrictedWords.replace("[", "");
				restrictedWords = restrictedWords.replace("]", "");
				String[] words = restrictedWords.split(",");
				boolean isGoodName = true;
				for (int i = 0; i < words.length; i++) {
					String temp = words[i];
					// Empty tokens are skipped so an empty list, which splits to {""}, doesn't
					// reject every nickname. The match is a plain substring test, so "foo" also
					// rejects "xfoox".
					if (temp.length() > 0 && nick.indexOf(temp) > -1) {
						isGoodName = false;
						break;
					}
				}
				if (!isGoodName) {
					dlgJoinAlert("닉네임에 금칙어가 포함되어 있습니다. 다시 입력해주세요.").show();
				} else {
					String id = memberJoinId.getText().toString();
					String pw1 = memberJoinPw.getText().toString();
					String email = memberJoinEmail.getText().toString();
					String cellnum = member601Phone.getText().toString();
					// The birthday is read straight from the controller's Calendar, not from the
					// dropdown text. The two stay in step through the item listeners and
					// refreshDayArray.
					Date birthDay = mBirthDaySpinnerController.mBirthDayCalendar.getTime();
					String gender = "female";
					if (memberMaleRadioButton.isChecked()) {
						gender = "male";
					}
					getController().showLoading();
					mDataLoader.makeElsaniaId(SharedVariable.getToken(getActivity()), id, pw1, email, cellnum, birthDay, gender);
				}
				break;
			case HANDLE_PROFILE_UPDATE:
				ViewController controller = getController();
				// The new nickname is written into the shared login data before leaving the
				// screen, so the previous view sees it.
				controller.getLoginData().setNick(memberJoinNick.getText().toString());
				controller.backView();
				break;
			default:
				// Used when a failed or "NULL" event carries no message; an "ERROR" event or a
				// failure message replaces it.
				String errMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
				if (msg.obj != null) {
					errMsg = (String) msg.obj;
				}
				dlgJoinAlert(errMsg).show();
				break;
			}
			return false;
		}
	});

	/**
	 * Keeps a Calendar in step with three read-only dropdowns for year, month and day. It starts
	 * at the current date, which isToday uses to tell that no birthday has been picked.
	 */
	private class BirthDaySpinnerController {

		/**
		 * Starts as the current date and time; only the year, month and date fields are ever
		 * changed.
		 */
		private Calendar mBirthDayCalendar = (Calendar) Calendar.getInstance().clone();

		private AutoCompleteTextView mYearDropdown;
		private AutoCompleteTextView mMonthDropdown;
		private AutoCompleteTextView mDayDropdown;

		private AdapterView.OnItemClickListener mYearItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView,
					View view, int position, long id) {
				int newYear = Integer.valueOf((String)adapterView.getItemAtPosition(position));
				int selectedYear = mBirthDayCalendar.get(Calendar.YEAR);
				if (newYear != selectedYear) {
					mBirthDayCalendar.set(Calendar.YEAR, newYear);
					// Changing the year can change the length of February, so the day list is
					// rebuilt.
					refreshDayArray();
				}
			}
		};

		private AdapterView.OnItemClickListener mMonthItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView,
					View view, int position, long id) {
				// The list shows 1–12 but Calendar.MONTH is zero-based, so picking "3" stores 2
				// (March).
				int newMonth = Integer.valueOf((String)adapterView.getItemAtPosition(position)) - 1;
				int selectedMonth = mBirthDayCalendar.get(Calendar.MONTH);
				if (newMonth != selectedMonth) {
					mBirthDayCalendar.set(Calendar.MONTH, newMonth);
					refreshDayArray();
				}
			}
		};

		private AdapterView.OnItemClickListener mDayItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView,
					View view, int position, long id) {
				int newDay = Integer.valueOf((String)adapterView.getItemAtPosition(position));
				int selectedDay = mBirthDayCalendar.get(Calendar.DATE);
				if (newDay != selectedDay) {
					mBirthDayCalendar.set(Calendar.DATE, newDay);
				}
			}
		};

		/**
		 * The popup height is set to three times the field's height before each show, so about
		 * three rows are visible whatever size the layout gives the field.
		 */
		private View.OnClickListener mDropdownClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.f27sx_601jyo_birth_year:
					mYearDropdown.setDropDownHeight(mYearDropdown.getHeight() * 3);
					mYearDropdown.showDropDown();
					break;
				case R.id.f27sx_601jyo_birth_month:
					mMonthDropdown.setDropDownHeight(mMonthDropdown.getHeight() * 3);
					mMonthDropdown.showDropDown();
					break;
				case R.id.f27sx_601jyo_birth_day:
					mDayDropdown.setDropDownHeight(mDayDropdown.getHeight() * 3);
					mDayDropdown.showDropDown();
					break;
				default:
					break;
				}
			}
		};

		public BirthDaySpinnerController() {

			mYearDropdown = (AutoCompleteTextView)findViewById(R.id.f27sx_601jyo_birth_year);
			mMonthDropdown = (AutoCompleteTextView)findViewById(R.id.f27sx_601jyo_birth_month);
			mDayDropdown = (AutoCompleteTextView)findViewById(R.id.f27sx_601jyo_birth_day);

			// With no input type and no focus, a tap never opens the keyboard. It only reaches
			// mDropdownClickListener, which opens the list.
			mYearDropdown.setInputType(InputType.TYPE_NULL);
			mYearDropdown.setGravity(Gravity.CENTER);
			mYearDropdown.setOnClickListener(mDropdownClickListener);
			mYearDropdown.setFocusable(false);

			mMonthDropdown.setInputType(InputType.TYPE_NULL);
			mMonthDropdown.setGravity(Gravity.CENTER);
			mMonthDropdown.setOnClickListener(mDropdownClickListener);
			mMonthDropdown.setFocusable(false);

			mDayDropdown.setInputType(InputType.TYPE_NULL);
			mDayDropdown.setGravity(Gravity.CENTER);
			mDayDropdown.setOnClickListener(mDropdownClickListener);
			mDayDropdown.setFocusable(false);

			int currentYear = mBirthDayCalendar.get(Calendar.YEAR);
			int minYear = currentYear - 100;
			ArrayAdapter<String> yearArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line);
			// Lists years from the current year Y down to Y-99, newest first, which is 100
			// entries, because the loop stops before minYear.
			for (int year = currentYear; year > minYear; --year) {
				yearArrayAdapter.add(String.valueOf(year));
			}
			mYearDropdown.setText(String.valueOf(currentYear));
			mYearDropdown.setAdapter(yearArrayAdapter);

			int currentMonth = mBirthDayCalendar.get(Calendar.MONTH) + 1;
			ArrayAdapter<String> monthArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line);
			for (int month = 1; month <= 12; ++month) {
				monthArrayAdapter.add(String.valueOf(month));
			}
			mMonthDropdown.setText(String.valueOf(currentMonth));
			mMonthDropdown.setAdapter(monthArrayAdapter);

			int currentDay = mBirthDayCalendar.get(Calendar.DATE);
			// The first day list matches the current month's length, for example 30 entries in
			// April.
			int maxDay = mBirthDayCalendar.getActualMaximum(Calendar.DATE);
			ArrayAdapter<String> dayArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line);
			for (int day = 1; day <= maxDay; ++day) {
				dayArrayAdapter.add(String.valueOf(day));
			}
			mDayDropdown.setText(String.valueOf(currentDay));
			mDayDropdown.setAdapter(dayArrayAdapter);

			mYearDropdown.setOnItemClickListener(mYearItemClickListener);
			mMonthDropdown.setOnItemClickListener(mMonthItemClickListener);
			mDayDropdown.setOnItemClickListener(mDayItemClickListener);
		}

		/**
		 * Compares only year, month and day as yyyyMMdd strings, so a birthday still equal to
		 * today's date counts as unset.
		 */
		public boolean isToday() {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
			String settingDateStr = dateFormat.format(mBirthDayCalendar.getTime());
			String toDayDateStr = dateFormat.format(new Date());
			return settingDateStr.equalsIgnoreCase(toDayDateStr);
		}

		private void refreshDayArray() {
			// Reads the day shown in the dropdown, which still holds the day picked before the
			// year or month changed.
			int selectedDay = Integer.valueOf(mDayDropdown.getText().toString());
			// Reading DATE makes the lenient Calendar normalise. For example, day 31 with the
			// month set to April (3) reads back as 1 May, so the two days differ.
			int calendarDay = mBirthDayCalendar.get(Calendar.DATE);
			int maxDay = mBirthDayCalendar.getActualMaximum(Calendar.DATE);
			if (selectedDay != calendarDay) {
				// The selected day overflowed into the next month: go back and clamp to the last valid day.
				maxDay = selectedDay - calendarDay;
				mBirthDayCalendar.add(Calendar.MONTH, -1);
				mBirthDayCalendar.set(Calendar.DATE, maxDay);
			}
			int newDay = Math.min(selectedDay, maxDay);
			mDayDropdown.setText(String.valueOf(newDay));

			// The list is rebuilt each time so it always offers exactly 1..maxDay for the month
			// now held.
			ArrayAdapter<String> dayArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line);
			for (int day = 1; day <= maxDay; ++day) {
				dayArrayAdapter.add(String.valueOf(day));
			}
			mDayDropdown.setAdapter(dayArrayAdapter);
		}
	}

	/**
	 * Registers this delegate as the DataLoader listener, so every request made here comes back
	 * through onLoadData.
	 */
	public Member601Delegate(ViewController controller, View v) {
		super(controller, v);
		mRootViewInterface = (ViewInterface) v;
		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
		mIdCheck = false;
	}

	@Override
	public void onCreateView(View arg0, ViewParams arg1) {
		title = (TextView) findViewById(R.id.headtitle_text);
		title.setText("비바게임 회원가입");
		
		memberJoinId = (EditText) findViewById(R.id.f27sx_601jyo_id);
		// The ID field's editor action starts the server check, just as the duplicate-check button
		// does.
		memberJoinId.setImeOptions(EditorInfo.IME_ACTION_DONE);
		memberJoinId.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any change to the ID, even after a successful check, makes the create button ask
				// for a new check.
				mIdCheck = false;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		memberJoinId.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				checkIdByServer();
				// Returning false lets the keyboard's default handling of the action go on after
				// the check starts.
				return false;
			}
		});
		btnOverlap = (ImageButton) findViewById(R.id.f27sx_601jyo_overlap);
		btnOverlap.setOnClickListener(this);
		memberJoinPw = (EditText) findViewById(R.id.f27sx_601jyo_pw1);
		memberJoinPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		memberJoinPw2 = (EditText) findViewById(R.id.f27sx_601jyo_pw2);
		memberJoinPw2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		memberJoinNick = (EditText) findViewById(R.id.f27sx_601jyo_nick);

		memberJoinEmail = (EditText) findViewById(R.id.f27sx_601jyo_email);

		member601Phone = (EditText) findViewById(R.id.f27sx_601jyo_number);
		member601Auth = (EditText) findViewById(R.id.f27sx_601jyo_number_confirm);
		member601Phone.setInputType(InputType.TYPE_CLASS_NUMBER);
		member601Auth.setInputType(InputType.TYPE_CLASS_NUMBER);
		member601Phone.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Pressing the keyboard action on the phone field sends a code, just as the send
				// button does.
				sendMobileAuthNum();
				return false;
			}
		});
		
		member601Phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mPhoneCheck = false;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		member601Auth.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The code field's editor action confirms the code, just as the confirm button
				// does.
				checkMobileAuthNum();
				return false;
			}
		});

		memberCodeSend = (Button) findViewById(R.id.f27sx_601jyo_sendcode);
		memberCodeConfirm = (Button) findViewById(R.id.f27sx_601jyo_sendconfirm);
		memberCodeSend.setOnClickListener(this);
		memberCodeConfirm.setOnClickListener(this);

		memberFemaleRadioButton = (RadioButton) findViewById(R.id.f27sx_601jyo_btn_female);
		memberFemaleRadioButton.setOnClickListener(this);
		// Male is checked and female unchecked at start. onClick keeps the two exclusive by
		// setting both by hand.
		memberFemaleRadioButton.setChecked(false);

		memberMaleRadioButton = (RadioButton) findViewById(R.id.f27sx_601jyo_btn_male);
		memberMaleRadioButton.setOnClickListener(this);
		memberMaleRadioButton.setChecked(true); // male default

		memberAgreePersonal = (CheckBox) findViewById(R.id.f27sx_601jyo_checkbox1);
		memberAgreeCondition = (CheckBox) findViewById(R.id.f27sx_601jyo_checkbox2);

		memberPersonalDetail = (ImageButton) findViewById(R.id.f27sx_601jyo_then_detail1);
		memberPersonalDetail.setOnClickListener(this);
		memberConditionDetail = (ImageButton) findViewById(R.id.f27sx_601jyo_then_detail2);
		memberConditionDetail.setOnClickListener(this);

		btnVivaCreate = (ImageButton) findViewById(R.id.f27sx_601jyo_vivacreate);
		btnVivaCreate.setOnClickListener(this);

		// Built last because its constructor looks up the birthday dropdowns and needs the
		// activity for its adapters.
		mBirthDaySpinnerController = new BirthDaySpinnerController();
		
		// Registered here and unregistered in onDestroyView; the two calls must stay paired.
		getActivity().registerReceiver(mAuthNumReceiver, new IntentFilter(SMS_ACTION));
	}

	@Override
	public void onLoadView(View arg0, ViewParams arg1) {
		// Hides any loading indicator left by the screen that opened this one.
		getController().dissmisLoading();
	}

	@Override
	public void onUnloadView(View arg0) {

	}

	@Override
	public void onDestroyView(View arg0) {
		// Tells listeners whether an account was created on this screen, using the flag saved when
		// MAKE_COMBINE returned "ok".
		NotificationCenter.getDefaultCenter().postNotification(
				NotificationConstSet.NOTIFY_MAKE_COMBINE,
				SharedVariable.isDidCombine(getActivity()));
		mRootViewInterface.release();
		mDataLoader.release();
		// Cleared after release, so nothing should call the loader after the view is destroyed.
		mDataLoader = null;
		getActivity().unregisterReceiver(mAuthNumReceiver);
	}

	/**
	 * Checks the format locally first. Only a well-formed ID goes to the server, whose answer sets
	 * mIdCheck in HANDLE_CHECK_ID.
	 */
	private void checkIdByServer() {
		if (!StringUtils.checkFormValid(memberJoinId.getText().toString())) {
			dlgJoinAlert("아이디사 용 불가능", "사용이 불가능합니다. 다른 아이디로 입력바랍니다.").show();
		} else {
			getController().showLoading();
			mDataLoader.checkElsaniaId(
					SharedVariable.getToken(getActivity()),
					memberJoinId.getText().toString());
		}
	}

	/**
	 * Last confirmation showing the ID and email, with a warning that the ID can't be changed.
	 * Only its positive button goes on with creation.
	 */
	private void showJoinFinalAlert() {
		String id = memberJoinId.getText().toString();
		String email = memberJoinEmail.getText().toString();

		String message = "아이디 : " + id + "\n";
		message += "이메일 : " + email + "\n\n";
		message += "이와 같이 가입하시겠습니까?\n\n";
		message += "[주의]\n";
		message += "아이디는 변경이 불가능합니다. 이메일은 아이디/비밀번호 찾기시 이용되오니 정확히 입력하셔야 합니다.";

		new AlertDialog.Builder(getActivity())
				.setTitle("정보확인")
				.setMessage(message)
				.setPositiveButton("아이디생성",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(memberJoinId.getApplicationWindowToken(), 0);
								getController().showLoading();
								// Fetches the restricted-word list. The chain goes on in
								// HANDLE_RESTRICTED, which checks the nickname and then creates
								// the account.
								mDataLoader.getRestricted(SharedVariable.getToken(getActivity()));
							}
						})
				.setNegativeButton("다시입력",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
	}

	public void sendMobileAuthNum() {
		final String phone = member601Phone.getText().toString();
		int phoneLength = phone.length();
		// Accepts only 10 or 11 characters; the field's number input type limits the keyboard to
		// digits.
		if (phoneLength != 10 && phoneLength != 11) {
			dlgJoinAlert("휴대폰 번호 입력", "휴대폰 번호를 정확히 입력해주세요.").show();
		} else {
			new AlertDialog.Builder(getActivity()).setTitle("알림").setMessage("입력한 " + phone + "로 인증번호를 보내드립니다.").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// nextInt(10000) gives 0..9999 and %04d pads it. For example, 42 becomes
					// "0042", so the code always has four digits.
					int tmp = new SecureRandom().nextInt(10000);
					mLastAuthNumber = String.format("%04d", tmp);
					String msg = "ELSANIA 인증번호 [" + mLastAuthNumber + "]";
					getController().showLoading();
					// The server only delivers the text; the code is checked on the device against
					// mLastAuthNumber.
					mDataLoader.sendSmsNum(SharedVariable.getToken(getActivity()), phone, msg);
				}
			}).create().show();
		}
	}

	private void checkMobileAuthNum() {
		String authNumber = member601Auth.getText().toString();
		// The isEmpty test makes confirmation fail until a code has been sent, even if the field
		// is empty.
		if (!StringUtils.isEmpty(mLastAuthNumber) && mLastAuthNumber.equals(authNumber)) {
			mPhoneCheck = true;
			dlgJoinAlert("휴대폰 인증이 완료되었습니다.").show();
		} else {
			dlgJoinAlert("인증번호가 맞질 않습니다. 인증번호를 확인해주세요.").show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.f27sx_601jyo_btn_female:
			memberFemaleRadioButton.setChecked(true);
			memberMaleRadioButton.setChecked(false);
			break;
		case R.id.f27sx_601jyo_btn_male:
			memberFemaleRadioButton.setChecked(false);
			memberMaleRadioButton.setChecked(true);
			break;
		case R.id.f27sx_601jyo_sendcode:
			sendMobileAuthNum();
			break;
		case R.id.f27sx_601jyo_sendconfirm:
			checkMobileAuthNum();
			break;
		// Checks run in a fixed order and only the first failure is shown: ID checked, ID format,
		// password format, match, nickname length 2–10, no blanks, URI parse, email, phone
		// verified, birthday set, both agreements.
		case R.id.f27sx_601jyo_vivacreate:

			String vivaId = memberJoinId.getText().toString();
			String pw1 = memberJoinPw.getText().toString();
			String pw2 = memberJoinPw2.getText().toString();
			String email = memberJoinEmail.getText().toString();
			String number = member601Phone.getText().toString();
			String name = memberJoinNick.getText().toString();
			if (memberMaleRadioButton.isChecked()) {
			}

			if (mIdCheck == false) {
				dlgJoinAlert("아이디 확인", "아이디 입력후 중복확인 버튼을 터치하시기 바랍니다.").show();
			} else if (!StringUtils.checkFormValid(vivaId)) {
				dlgJoinAlert("아이디 사용 불가능", "사용이 불가능한 아이디입니다.").show();
			} else if (!StringUtils.checkFormValid(pw1)) {
				dlgJoinAlert("비밀번호 사용 불가능. 다른 비밀번호로 입력 바랍니다").show();
			} else if (!pw1.equals(pw2)) {
				dlgJoinAlert("비밀번호 재입력 오류","비밀번호가 일치하지 않습니다.").show();
			} else if (!(2 <= name.length() && name.length() <= 10)) {
				dlgJoinAlert("닉네임은 2자 이상 10자 이하로 입력해주세요.").show();
			} else if (!StringUtils.checkBlank(name)) {
				dlgJoinAlert("띄어쓰기는 사용할 수 없습니다.").show();
			} else {
				// A nickname that java.net.URI refuses to parse, such as one containing '<' or a
				// lone '%', gets the forbidden-word alert. The break then leaves the switch.
				try {
					new URI(name);
				} catch (Exception e) {
					dlgJoinAlert("닉네임에 금칙어가 포함되어 있습니다. 다시 입력해주세요.").show();
					break;
				}
				if (!StringUtils.isEmail(email)) {
					dlgJoinAlert("이메일 형식이 맞지 앖습니다.").show();
				} else if (!mPhoneCheck) {
					dlgJoinAlert("휴대폰 인증","휴대폰 인증 후 다시 시도해주세요.").show();
				} else if (mBirthDaySpinnerController.isToday()) {
					dlgJoinAlert("생년월일 입력","생년월일을 입력해주세요").show();
				} else if (!memberAgreePersonal.isChecked()) {
					dlgJoinAlert("개인정보 수집 동의", "개인정보취급방침 동의가 필요합니다.").show();
				} else if (!memberAgreeCondition.isChecked()) {
					dlgJoinAlert("이용약관 동의", "이용약관 동의가 필요합니다.").show();
				} else {
					int birthdayYear = mBirthDaySpinnerController.mBirthDayCalendar.get(Calendar.YEAR);
					int currentYear = Calendar.getInstance().get(Calendar.YEAR);
					// Compares years only. With current year Y, a birth year of Y-12 or later asks
					// for guardian consent, while Y-13 goes straight to the final confirmation,
					// whatever the month or day.
					if (birthdayYear >= currentYear - 12) {
						new AlertDialog.Builder(getActivity())
								.setTitle("보호자 동의").setMessage(
										"개인정보 보호법에 따라, 13세이하 이용자는 보호자의 동의없이 가입할 수 없습니다. 보호자의 동의를 받으셨나요?")
								.setPositiveButton("예", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
												showJoinFinalAlert();
											}
										})
								.setNegativeButton("아니오", null).create().show();
					} else {
						showJoinFinalAlert();
					}
				}
			}
			break;
		case R.id.f27sx_601jyo_overlap:
			checkIdByServer();
			break;
		case R.id.f27sx_601jyo_then_detail1:
			// Both detail buttons open the same view and differ only in the BoardType value they
			// pass.
			ViewParams viewParams = new ViewParams();
			viewParams.putString("BoardType", "i20cg-lp12h-05p17-17d34-b56lb");
			getController().showView("SUPPORT_CONDITIONS_512_VIEW", viewParams);

			break;

		case R.id.f27sx_601jyo_then_detail2:
			ViewParams viewParams2 = new ViewParams();
			viewParams2.putString("BoardType", "f20mb-al12e-05l17-17q31-u38su");
			getController().showView("SUPPORT_CONDITIONS_512_VIEW", viewParams2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadData(DataLoaderEvent event) {
		// Hides the loading indicator for every event, since each request made here showed it
		// before starting.
		getController().dissmisLoading();
		if (event != null) {
			if (event.IsSuccess()) {
				// Maps each DataType to a HANDLE_* code and forwards the result object where the
				// handler needs it. A successful event with any other type sends nothing.
				if ("CHECK_ID".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = HANDLE_CHECK_ID;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("SEND_SMS".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = HANDLE_SEND_SMS;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("GET_RESTRICTED".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = HANDLE_RESTRICTED;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("MAKE_COMBINE".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = HANDLE_MAKE_COMBINE;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("UPDATE_PROFILE".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = HANDLE_PROFILE_UPDATE;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("ERROR".equals(event.DataType())) {
					String message = (String) event.getObj();
					// Both "ERROR" and "NULL" use 9999, which reaches the handler's default
					// branch. "NULL" has no text, so the default network message is shown.
					dataLoadCompleteHandler.obtainMessage(9999, message).sendToTarget();
				} else if ("NULL".equals(event.DataType())) {
					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
				}
			} else {
				// A failed event always goes to the error branch with the event's own message.
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}
	
	// Puts the first number found in an incoming SMS into the auth code field.
	private BroadcastReceiver mAuthNumReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			String action = intent.getAction();

			if (SMS_ACTION.equalsIgnoreCase(action)) {
				Bundle receiveExtras = intent.getExtras();
				if (receiveExtras != null) {
					Object[] pdusObject = (Object[]) receiveExtras.get("pdus");
					// Only the first PDU is decoded, so only the first part of a multi-part SMS is
					// searched.
					SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdusObject[0]);
					// \d* also matches empty strings between non-digits, so the loop skips
					// zero-length matches. For example, "code [0427]" yields "0427".
					Pattern groupPattern = Pattern.compile("\\d*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
					Matcher mats = groupPattern.matcher(smsMessage.getDisplayMessageBody());
					while (mats.find()) {
						if (mats.group(0).length() != 0) {
							// Fills the field only; the user must still confirm, so mPhoneCheck is
							// set only in checkMobileAuthNum.
							member601Auth.setText(mats.group(0));
							break;
						}
					}
				}
			}
		}
	};
}
