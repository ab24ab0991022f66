/*
 * Shows two agreement texts, records whether the user accepted them, and then either reports the
 * outcome by notification or moves on to member sign-up. onCreateView clears the stored agreement
 * flag and requests both boards by id from the DataLoader. Each reply passes through onLoadData
 * and dataLoadCompleteHandler, which place the text according to the returned board id. The agree
 * button sets the flag and leaves the view. onDestroyView posts a false NOTIFY_USERAGREE while the
 * flag is still unset, so leaving without agreeing is reported as well.
 */
package com.elsania.VivaMainBoard.delegate;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.elsania.VivaMainBoard.data.BoardData;
import com.elsania.VivaMainBoard.data.BoardListData;
import com.elsania.VivaMainBoard.data.DataLoader;
import com.elsania.VivaMainBoard.data.SharedVariable;
import com.elsania.VivaMainBoard.event.DataLoaderEvent;
import com.elsania.VivaMainBoard.interfaces.ILoadDataEventListener;
import com.elsania.VivaMainBoard.notification.NotificationCenter;
import com.elsania.VivaMainBoard.notification.NotificationConstSet;
import com.elsania.VivaMainBoard.subview.ViewController;
import com.elsania.VivaMainBoard.subview.ViewDelegate;
import com.elsania.VivaMainBoard.subview.ViewParams;
import com.elsania.VivaMainBoard.view.ScrollTextView;
import com.elsania.VivaMainBoard.view.ViewInterface;

import java.util.ArrayList;

public class UserAgreementDelegate extends ViewDelegate implements ILoadDataEventListener {
	/**
	 * Key under which the caller passes a Boolean in ViewParams; true means the view was opened
	 * from member sign-up.
	 */
	public static String JOIN_MODE = "JOIN_MODE";
	
	private DataLoader mDataLoader;
	private ViewInterface mRootViewInterface;
	
	private Button btnAgree;
	
	// 약관 텍스트 뷰
	private ScrollTextView txtCondition1;
	private ScrollTextView txtCondition2;
	
	/**
	 * Stays false unless the params carry a non-null Boolean under JOIN_MODE.
	 */
	private boolean mJoinMode;
	
	public UserAgreementDelegate(ViewController parent, View view) {
		super(parent, view);
		mRootViewInterface = (ViewInterface)view;
		mDataLoader = new DataLoader();
		mDataLoader.setContext(this.getActivity());
		mDataLoader.addListener(this);
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		// 회원가입을 위해 들어온 경우에는 해당 회원가입 정보를 갖는다.
		if(param != null){
			Boolean joinMode = (Boolean) param.getObject(JOIN_MODE);
			if(joinMode != null) {
				mJoinMode = joinMode;
			}
		}

		txtCondition1 = (ScrollTextView)findViewById(101);
		txtCondition2 = (ScrollTextView)findViewById(102);
		btnAgree = (Button)findViewById(104);
        
        Activity activity = getActivity();
        
        // The flag is cleared each time the view opens, so a user who agreed before must agree
        // again here. The two replies are told apart by board id, not by the order in which they
        // arrive.
        SharedVariable.setUserAgressment(activity, false);
        mDataLoader.getConditions(SharedVariable.getToken(activity), "f20mb-al12e-05l17-17q31-u38su");
        mDataLoader.getConditions(SharedVariable.getToken(activity), "i20cg-lp12h-05p17-17d34-b56lb");
        
        
        btnAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set before backView, so onDestroyView, whenever it runs, finds true
				// and skips the false notification.
				SharedVariable.setUserAgressment(getActivity(), true);
				getController().backView();

				// 회원가입창에서 온 약관동의가 아닌 경우에만 약관동의 알림을 노티한다.
				if(mJoinMode == false) {
					NotificationCenter.getDefaultCenter().postNotification(NotificationConstSet.NOTIFY_USERAGREE, true);	
				}
				// 회원가입창에서 온 약관동의인 경우에만 자동으로 회원가입창을 생성한다.
				else {
					getController().showView("MEMBER_JOIN_601_VIEW");
				}
			}
		});
	}

	@Override
	public void onLoadView(View view, ViewParams param) {
	}

	@Override
	public void onUnloadView(View view) {
	}

	@Override
	public void onDestroyView(View view) {
		
		// Any exit that did not go through the agree button leaves the flag false, as set in
		// onCreateView, and is reported as a refusal.
		if(SharedVariable.isUserAgreement(getActivity()) == false) {
			NotificationCenter.getDefaultCenter().postNotification(NotificationConstSet.NOTIFY_USERAGREE, false);
		}

		
		mRootViewInterface.release();
		mDataLoader.release();
	}
	
	// Data Loader Thread가 완료되었을 경우 이 Handler로 메세지가 전달된다.
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what) {
			case 17:
				BoardListData boardList = (BoardListData) msg.obj;
				ArrayList<BoardData> mBoardList = boardList.getList();
				// Each reply holds its board's text in the first list entry. That entry's bid
				// picks the target view, and a bid matching neither id is dropped.
				BoardData boardData = mBoardList.get(0);
				
				if("f20mb-al12e-05l17-17q31-u38su".equalsIgnoreCase(boardData.getBid())) {
					txtCondition1.setText(boardData.getBtext());
				}
				else if("i20cg-lp12h-05p17-17d34-b56lb".equalsIgnoreCase(boardData.getBid())) {
					txtCondition2.setText(boardData.getBtext());
				}
				
				break;
				
			default:
				// Errors from either request share this path, and each one shows its own alert.
				String errMsg = null;
				if(msg.obj != null) {
					errMsg = (String)  msg.obj;
				} else {
					errMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
				}
				dlgJoinAlert(errMsg).show();

				break;
			}
			return false;
		}
	});

	@Override
	public void onLoadData(DataLoaderEvent event) {
		getController().dissmisLoading();
		
		if(event != null) {
			if(event.IsSuccess()) {
				// 약관 로드 완료인 경우
				if("CONDITIONS".equals(event.DataType())) {
					BoardListData data = (BoardListData) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 17;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				}
				// 에러인 경우
				else if("ERROR".equals(event.DataType())){
					String message = (String) event.getObj();
					Handler handler = dataLoadCompleteHandler;
					handler.obtainMessage(9999, message).sendToTarget();
				}
				else if("NULL".equals(event.DataType())){
					Handler handler = dataLoadCompleteHandler;
					handler.obtainMessage(9999, (Object) null).sendToTarget();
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
