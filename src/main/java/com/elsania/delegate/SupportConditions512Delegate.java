/*
 * Shows one terms text fetched from the server. onCreateView picks the title from the "ID"
 * parameter, shows the loading indicator and asks the DataLoader for the conditions with that ID.
 * The loader answers through onLoadData, which dismisses the indicator and turns the event into a
 * Message for dataLoadCompleteHandler, so the TextView is set from that handler rather than from
 * the callback. Code 17 carries the board list, and code 9999 carries an error text or null.
 */
package com.elsania.delegate;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elsania.data.BoardData;
import com.elsania.data.BoardListData;
import com.elsania.data.DataLoader;
import com.elsania.data.SharedVariable;
import com.elsania.event.DataLoaderEvent;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;

import java.util.ArrayList;

public class SupportConditions512Delegate extends ViewDelegate implements ILoadDataEventListener,View.OnClickListener{
	
	private TextView supportConditionsBody;
	private TextView title;
	
	/**
	 * Built without a Looper argument, so it runs messages on the thread that created the
	 * delegate. Returning false lets Handler's own handleMessage run too, which does nothing for a
	 * plain Handler.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
    		switch(msg.what){
    		case 17:
    			BoardListData boardList=new BoardListData();
    			boardList =(BoardListData)msg.obj;
    			
    			ArrayList<BoardData> mBoardList=new ArrayList<BoardData>();
    			mBoardList= boardList.getList();
    			
    			// Only the first board entry's text is shown, so the list must hold at least one
    			// entry.
    			supportConditionsBody.setText(mBoardList.get(0).getBtext());
				break;
    		default:
    			// Every code other than 17 lands here. A null obj falls back to the fixed
    			// unstable-network message.
    			String errMsg = (msg.obj != null) ? (String)msg.obj : "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
    			dlgJoinAlert(errMsg).show();
    			break;
    		}
			return false;
		}
	});
	
	private DataLoader mDataLoader;
	
	public SupportConditions512Delegate(ViewController controller, View view) {
		super(controller, view);
		
		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
		
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		
		int id = param.getInt("ID");
		
		title = (TextView) view.findViewById(903);
		// An ID of 5003 gets the terms-of-use title and any other ID gets the privacy-policy
		// title. The same ID also picks the document requested below.
		if(id == 5003){
			title.setText("비바게임 모바일 이용약관");
		}else{
			title.setText("개인정보 취급방침");
		}
		
		
		supportConditionsBody = (TextView)findViewById(5302);
		
		getController().showLoading();
		mDataLoader.getConditions(SharedVariable.getToken(getActivity()), id);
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
		mDataLoader.release();
		mDataLoader = null;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}
		
	}

	@Override
	public void onLoadData(DataLoaderEvent event) {
		
				getController().dissmisLoading();
        		// A successful event whose type is not CONDITIONS, ERROR or NULL posts nothing, so
        		// only the indicator is dismissed.
        		if(event != null){
	    			if(event.IsSuccess()){
	    				if("CONDITIONS".equals(event.DataType())){
	    					BoardListData data = (BoardListData)event.getObj();
			    			Message msg = dataLoadCompleteHandler.obtainMessage();
			    			msg.what = 17;
			    			msg.obj = data;
			    			dataLoadCompleteHandler.sendMessage(msg);
	    				}else if("ERROR".equals(event.DataType())){
	    					String message = (String)event.getObj();
	    					dataLoadCompleteHandler.obtainMessage(9999, message).sendToTarget();
	    				}else if("NULL".equals(event.DataType())){
	    					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
	    				}
	    			}else{
	    				Message msg = dataLoadCompleteHandler.obtainMessage();
		    			msg.what = 9999;
		    			msg.obj = event.getMessage();
		    			dataLoadCompleteHandler.sendMessage(msg);
	    			}
        		}
	}

}
