/*
 * Shows one conditions document, titled by the board id passed in as "BoardType", by requesting it
 * from a DataLoader and putting the first entry's text into a text view. onCreateView sets the
 * title, shows the loading indicator and starts the request. The loader calls onLoadData, which
 * dismisses loading and forwards the result or error to dataLoadCompleteHandler as message 17 or
 * 9999. The handler then fills the body or shows an alert.
 */
package com.elsania.VivaMainBoard.delegate;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elsania.VivaMainBoard.data.BoardData;
import com.elsania.VivaMainBoard.data.BoardListData;
import com.elsania.VivaMainBoard.data.DataLoader;
import com.elsania.VivaMainBoard.data.SharedVariable;
import com.elsania.VivaMainBoard.event.DataLoaderEvent;
import com.elsania.VivaMainBoard.interfaces.ILoadDataEventListener;
import com.elsania.VivaMainBoard.subview.ViewController;
import com.elsania.VivaMainBoard.subview.ViewDelegate;
import com.elsania.VivaMainBoard.subview.ViewParams;
import com.elsania.VivaMainBoard.view.ViewInterface;

import java.util.ArrayList;

public class SupportConditions512Delegate extends ViewDelegate implements ILoadDataEventListener, View.OnClickListener{

	private DataLoader mDataLoader;
	private ViewInterface mRootViewInterface;


	private TextView title;
	private TextView supportConditionsBody;


	/**
	 * The view passed in must implement ViewInterface, because this cast is what onDestroyView
	 * releases. Field initializers run right after super(), so dataLoadCompleteHandler already
	 * exists before this object registers as a listener.
	 */
	public SupportConditions512Delegate(ViewController parent, View view) {
		super(parent, view);
		mRootViewInterface = (ViewInterface)view;
		mDataLoader = new DataLoader();
		mDataLoader.setContext(this.getActivity());
		mDataLoader.addListener(this);
	}

	@Override
	public void onCreateView(View view, ViewParams param) {

		String boardType = param.getString("BoardType");


		// 타이틀 설정
		title = (TextView) view.findViewById(903);
		// equalsIgnoreCase is called on the constant, so only this id gets the terms-of-use title;
		// a null or any other boardType gets the privacy-policy title.
		if ("f20mb-al12e-05l17-17q31-u38su".equalsIgnoreCase(boardType)) {
			title.setText("비바게임 모바일 이용약관");	

		} else {
			title.setText("개인정보 취급방침");
		}

		supportConditionsBody = (TextView) findViewById(5302);

		// The indicator is dismissed again in onLoadView and when the loader reports back in
		// onLoadData.
		getController().showLoading();
		mDataLoader.getConditions(SharedVariable.getToken(this.getActivity()), boardType);

	}

	@Override
	public void onLoadView(View view, ViewParams param) {
		getController().dissmisLoading();		// loading 을 종료한다.
	}


	@Override
	public void onUnloadView(View view) {
	}

	@Override
	public void onDestroyView(View view) {
		mRootViewInterface.release();
		mDataLoader.release();
		mDataLoader = null;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {

		}

	}

	// Data Loader Thread가 완료되었을 경우 이 Handler로 메세지가 전달된다.
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what) {

			// Message 17 carries a BoardListData, and only the text of its first entry is shown,
			// so the list must hold at least one entry.
			case 17:
				BoardListData boardList = new BoardListData();
				ArrayList<BoardData> mBoardList = new ArrayList<BoardData>();


				boardList = (BoardListData) msg.obj;
				mBoardList = boardList.getList();

				supportConditionsBody.setText(mBoardList.get(0).getBtext());

				break;
			default:
				// Every code other than 17 lands here. A null payload, sent for a "NULL" result or
				// a failure without a message, is replaced with the fixed network-unstable text.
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

		// A null event is ignored, and a successful event whose type is none of the three names
		// sends no message.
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
			} else {
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}


}
