/*
 * Shows the user's recommend code as "game name : serial". Two requests run in sequence:
 * onCreateView fetches the game info, and message 1 stores its name and then fetches the coupon
 * code. Message 2 shows the text and passes the serial to the controller. The destroyed flag,
 * together with clearing the handler queue, stops late results from touching released views. The
 * button opens the friend-add view, and each load records an impression tag event.
 */
package com.elsania.delegate;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.elsania.data.DataLoader;
import com.elsania.data.GameInfoData;
import com.elsania.data.SharedVariable;
import com.elsania.event.DataLoaderEvent;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;
import com.elsania.view.TextView;

public class RecommendCouponDelegate extends ViewDelegate implements ILoadDataEventListener, View.OnClickListener {
	/**
	 * Tag event name sent through the controller each time the view is loaded.
	 */
	private static final String SOCIAL_RECOMMEND_CODE_IMPRESSION = "S_Recommend_Code_Impression";
	private DataLoader	mDataLoader;
	
	// UI
	private TextView txtRecommendCode; 
	private ImageView btnRecommend;
	
	//variable
	private String serial;
	private String gname;
	/**
	 * Set in onDestroyView and reset in onCreateView. Messages handled while it is true are
	 * ignored.
	 */
	private boolean destroyed;
	
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			if (destroyed) {
				return false;
			}
			switch (msg.what) {
				case 1:
					GameInfoData gameData = (GameInfoData) msg.obj;
					gname = gameData.getGname();
					// The coupon request is chained here so gname is set before message 2 builds
					// the text.
					mDataLoader.getCouponCode(SharedVariable.getToken(getActivity()));
					break;
				case 2:
					serial =(String) msg.obj;
					// For example, game name "G" and serial "S1" display as "G : S1".
					String text = gname +" : "+serial;
					getController().setSerial(serial);
					txtRecommendCode.setText(text);
					break;

				default:
					// Fallback text used when the error carries no message ("NULL" events).
					String result = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
					if(msg.obj != null){
						result = (String) msg.obj;
					}
					dlgJoinAlert(result).show();
			}
			return false;
		}
	});
	
	// Constructor
	public RecommendCouponDelegate(ViewController viewController, View view) {
		super(viewController, view);
		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
	}
	
	@Override
	public void onCreateView(View view, ViewParams viewData) {
		destroyed = false;
		txtRecommendCode = (TextView)view.findViewById(R.id.text_recommend_code);
		btnRecommend = (ImageView)view.findViewById(R.id.btn_recommend);
		
		btnRecommend.setOnClickListener(this);
		getController().showLoading();
		mDataLoader.getGameInfo(SharedVariable.getToken(getActivity()), SharedVariable.getAppid(getActivity()));
	}

	@Override
	public void onLoadView(View view, ViewParams viewData) {
		getController().dissmisLoading();
		getController().setTagEvent(SOCIAL_RECOMMEND_CODE_IMPRESSION);
	}
	
	@Override
	public void onUnloadView(View view) {
	}
	@Override
	public void onDestroyView(View view) {	
		destroyed = true;
		// Drops results already queued. Any posted later are skipped by the destroyed check.
		dataLoadCompleteHandler.removeCallbacksAndMessages(null);
		if(btnRecommend != null){
			((com.elsania.view.ImageView) btnRecommend).release();
		}
	}
	
	@Override
	public void onClick(View view) {
		ViewParams param = new ViewParams();
		switch (view.getId()) {
		case R.id.btn_recommend:
			// Passes SHOW = 1 to the "FRIEND_ADD" view.
			param.putInt("SHOW", 1);
			getController().showView("FRIEND_ADD", param);
			break;
		}
	}

	@Override
	public void onLoadData(DataLoaderEvent event) {
		// Dismissed on the first event (the game info), so the indicator is gone before the coupon
		// request finishes.
		getController().dissmisLoading();
		
		if(event != null) {
			if(event.IsSuccess()) {
				if("GAME_INFO".equals(event.DataType())) {
					GameInfoData gameData = (GameInfoData) event.getObj();
					Message message = dataLoadCompleteHandler.obtainMessage();
					message.what = 1;
					message.obj = gameData;
					dataLoadCompleteHandler.sendMessage(message);
				}
				else if("GET_COUPON".equals(event.DataType())){
					String Code =(String) event.getObj();
					Message message = dataLoadCompleteHandler.obtainMessage();
					message.what = 2;
					message.obj = Code;
					dataLoadCompleteHandler.sendMessage(message);
				}
				else if("ERROR".equals(event.DataType())) {
					String errMessage = (String) event.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, errMessage).sendToTarget();
				}
				else if("NULL".equals(event.DataType())) {
					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
				}
			}
			else {
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}
}
