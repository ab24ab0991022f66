/*
 * Lets the user write an invite message and send it through KakaoLink after first fetching game
 * info from the server. A send click starts a game-info request on the DataLoader. The loader
 * calls back onLoadData, which turns each result into a Message for dataLoadCompleteHandler, and
 * that handler builds the link. Recommend mode on the controller sets both the length limit and a
 * serial prefix. A successful launch or a cancel click returns through backView.
 */
package com.elsania.delegate;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elsania.data.DataLoader;
import com.elsania.data.GameInfoData;
import com.elsania.data.SharedVariable;
import com.elsania.event.DataLoaderEvent;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.kakao.context.kakaolink.KakaoLink;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;
import com.elsania.util.Trace;

public class FriendAddKakaoInviteWriteDelegate extends ViewDelegate implements ILoadDataEventListener, View.OnClickListener
{

	// 소셜 액션
	private static final String SOCIAL_RECOMMEND_KAKAO_TOUCH = "S_Recommend_Kakao_Touch"; // 추천이벤트 - 카카오톡 버튼 클릭 (친구초대)

		
	private ImageButton btnKakaoInviteSend, btnKakaoInviteCancel;
	private EditText kakaoInviteMsg;
	private TextView tv;
	private int limit;
	
	
	private DataLoader mDataLoader;
	
	/**
	 * Dispatches on the what code. Code 2 carries GameInfoData, code 3 carries a coupon string
	 * that is ignored, and any other code (9999 from onLoadData) carries optional error text for
	 * an alert. The handler is bound to the Looper of the thread that constructs this delegate, so
	 * the view work here runs on that thread.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// 게임 정보
				Trace.Print("카카오톡 보내기 누른 후 처리 핸들러");
				GameInfoData gid = (GameInfoData)msg.obj;
				
				// If the package lookup fails, the error is only logged and appver stays null.
				// That null is still passed to KakaoLink as the version.
				String appver = null;
				try{
					PackageInfo mypackage = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
					appver = mypackage.versionName;
				}
				catch(PackageManager.NameNotFoundException e)
				{
					Trace.Error(e.toString());
				}
				
				// 추천 모드이면 메시지 앞에 추천코드를 붙인다
				String echostring = "";				
				// Example: in recommend mode with serial S and typed text "hi", the sent text is
				// "추천코드 : S hi". Otherwise it is the typed text alone.
				if(getController().isRecommend())
				{
					echostring +="추천코드 : ";
					echostring += getController().getSerial() +" ";
				}
				
				echostring += kakaoInviteMsg.getText().toString();
				
				// The link URL and app name come from the server's game info. The app id is fixed,
				// and the version is the installed versionName.
				String kakaourl = gid.getMurl();
				String kakaoappid = "com.elsania";
				String kakaoappver = appver;
				String kakaoappname = gid.getGname();
				
				try{
					KakaoLink kakaolink = new KakaoLink(getActivity(), kakaourl, kakaoappid, kakaoappver, echostring, kakaoappname, "UTF-8");
					// The intent is started and this view left only when the link reports it is
					// available. Otherwise a short toast is shown and the user stays here. Any
					// exception from building or launching the link is only logged.
					if (kakaolink.isAvailable()) {
					    getActivity().startActivity(kakaolink.getIntent());
					    getController().backView();
					} else {
						// Warning
						Toast.makeText(getActivity(), "카카오톡이 설치되어있지 않습니다.", Toast.LENGTH_SHORT).show();
					}
				}
				catch(Exception e)
				{
					Trace.Error("Kakao Error: " + e.toString());
				}				
				break;
			case 3:
				// 쿠폰 발급 결과 (처리 없음)
				break;
				
			default:
				// A null payload, as sent for the NULL data type, falls back to a
				// network-instability message.
				String msgstr ="";
				if(msg.obj != null)
					msgstr = (String)msg.obj;
				else
					msgstr = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";

				dlgJoinAlert(msgstr).show();
				break;
			}
			return false;
		}
	});	
		
	
	public FriendAddKakaoInviteWriteDelegate(ViewController controller,
			View view) {
		super(controller, view);
		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		((TextView)view.findViewById(R.id.obt_system_button_title)).setText("카카오톡 초대");
		Trace.Print("카카오톡 초대 진입");
		
		//UI Control Start				
		tv = (TextView)findViewById(R.id.tv_kakao_send);
		
		btnKakaoInviteSend 		= (ImageButton)findViewById(R.id.ibtn_kakaoinvite_send);
		btnKakaoInviteCancel	= (ImageButton)findViewById(R.id.ibtn_kakaoinvite_cancel);
		
		btnKakaoInviteSend.setOnClickListener(this);
		btnKakaoInviteCancel.setOnClickListener(this);

		// The cap is 140 characters, or 120 in recommend mode, where a code prefix is added at
		// send time.
		limit = 140;
		if(getController().isRecommend()){
			limit = 120;
		}
		
		kakaoInviteMsg			= (EditText)view.findViewById(R.id.et_kakaomsg_edit);
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(limit);
		kakaoInviteMsg.setFilters(filterArray);
		
		kakaoInviteMsg.addTextChangedListener(new TextWatcher(){
		    public void afterTextChanged(Editable s){
		        // Example: with limit 120, typing 120 characters shows "120/120자" in red, while
		        // 119 shows it in black.
		        tv.setText(String.valueOf(s.toString().length()) + "/" + Integer.toString(limit) + "자");
		        if(s.toString().length()>=limit){
		            tv.setTextColor(Color.RED);
		        }else{
		            tv.setTextColor(Color.BLACK);
		        }
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
		    public void onTextChanged(CharSequence s, int start, int before, int count){}
		});
		// Sets the counter once for the initial text, because the watcher fires only on later
		// changes.
		tv.setText(String.valueOf(kakaoInviteMsg.getText().toString().length()) +"/" + Integer.toString(limit) + "자");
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
		// The null checks cover a destroy without a prior create. The cast assumes the layout
		// inflates com.elsania.view.ImageButton.
		if(btnKakaoInviteSend != null)
			((com.elsania.view.ImageButton)btnKakaoInviteSend).release();
		if(btnKakaoInviteCancel != null)
			((com.elsania.view.ImageButton)btnKakaoInviteCancel).release();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		// Nothing is sent here. This starts the game-info request, and sending happens in the
		// handler's case 2 once the result arrives.
		case R.id.ibtn_kakaoinvite_send:
			getController().showLoading();
			getController().setTagEvent(SOCIAL_RECOMMEND_KAKAO_TOUCH);
			mDataLoader.getGameInfo(SharedVariable.getToken(getActivity()), SharedVariable.getAppid(getActivity()));
			break;
		case R.id.ibtn_kakaoinvite_cancel:
			// 발송 취소버튼
			getController().backView();
			break;
		}
	}

	@Override
	public void onLoadData(DataLoaderEvent event) {
		// Loading is dismissed for every event, including failures and unmatched types. A null
		// event does nothing more.
		getController().dissmisLoading();
		if(event != null)
		{
			if(event.IsSuccess())
			{
				// GAME_INFO maps to code 2, GET_COUPON to 3, and ERROR or NULL to 9999. Any other
				// successful type is dropped.
				if("GAME_INFO".equals(event.DataType()))
				{
					GameInfoData gid = (GameInfoData)event.getObj();
					
					Message successMessage = dataLoadCompleteHandler.obtainMessage();
					successMessage.what = 2;
					successMessage.obj = gid;
					dataLoadCompleteHandler.sendMessage(successMessage);
				}
				else if("GET_COUPON".equals(event.DataType()))
				{
					String coupon = (String)event.getObj();

					Message successMessage = dataLoadCompleteHandler.obtainMessage();
					successMessage.what = 3;
					successMessage.obj = coupon;
					dataLoadCompleteHandler.sendMessage(successMessage);
				}
				else if("ERROR".equals(event.DataType()))
				{
					String message = (String)event.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, message).sendToTarget();
				}
				else if("NULL".equals(event.DataType()))
				{
					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
				}
			}
			else
			{
				Message successMessage = dataLoadCompleteHandler.obtainMessage();
				successMessage.what = 9999;
				successMessage.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(successMessage);
			}
		}
	}

}
