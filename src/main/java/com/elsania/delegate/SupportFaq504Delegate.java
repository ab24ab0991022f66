/*
 * Pages an FAQ list from the server into an expandable list. onCreateView adds a loading footer
 * and requests the first page of 25 with an empty offset, and onLoadData posts each list as code
 * 16 or an error as 9999 to dataLoadCompleteHandler. The first page creates FaqExpandableAdapter,
 * which later triggers nextPageDataHandler to fetch the page after adapter.getLastId(). Later
 * pages are appended, while refreshView makes the next result replace the list. A page of any size
 * other than 25 is taken as the last one, and an optional "WID" parameter expands and scrolls to
 * the matching entry.
 */
package com.elsania.delegate;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elsania.adapter.FaqExpandableAdapter;
import com.elsania.data.BoardData;
import com.elsania.data.BoardListData;
import com.elsania.data.DataLoader;
import com.elsania.data.SharedVariable;
import com.elsania.event.DataLoaderEvent;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.layout.parser.LayoutParser;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 고객지원- FAQ delegate
 */
public class SupportFaq504Delegate extends ViewDelegate implements ILoadDataEventListener,View.OnClickListener,IRefresh{
	
	private TextView title;
	private ExpandableListView faqListView;
	private ImageButton btnEmail;
	private FaqExpandableAdapter adapter;

	/**
	 * A page with exactly this many entries means more may follow. Any other size ends paging.
	 */
	private final int PAGE_SIZE = 25;
	/**
	 * Blocks a second next-page request while one is pending. The flag is cleared when a list
	 * arrives in case 16 or when an error arrives.
	 */
	private boolean REQUEST_PAGE = false;
	/**
	 * Set by refreshView so the next list result replaces the adapter's contents instead of being
	 * appended. It is cleared once that result is handled.
	 */
	private boolean REFRESH_VIEW = false;
	private View footerView;
	
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
    		switch(msg.what){
    		case 16:
    			int position = 0;
    			BoardListData boardList=new BoardListData();
    			boardList =(BoardListData)msg.obj;
    			
    			REQUEST_PAGE = false;
    			
    			if(adapter != null){
    				if(REFRESH_VIEW){
    					adapter.refreshList(boardList.getList());
    					adapter.notifyDataSetChanged();
    					faqListView.setSelectionFromTop(0, 0);
    				} else {
    					// Taken before the new page is added, so with 25 groups the view lands on
    					// group 23, near the old end of the list.
    					position = adapter.getGroupCount()-2;
    					adapter.addList(boardList.getList());
	    				faqListView.setSelectionFromTop(position, 0);
    					adapter.notifyDataSetChanged();
    				}
    				REFRESH_VIEW = false;
    			} else {
    				/* 페이지 사이즈 만큼 왔다면 이후 페이지가 있을거라 판단 */
            		if(boardList.getList().size() == PAGE_SIZE){
            			try{
	        				if(faqListView.getFooterViewsCount() == 0){
	        					faqListView.addFooterView(footerView);
	        				}
            			}catch(Exception e){
            				
            			}
            		}
        			
        			ArrayList<BoardData> mGroupList=new ArrayList<BoardData>();
        			mGroupList= boardList.getList();
        			
        			// The adapter gets nextPageDataHandler so it can ask for more pages itself.
        			// This branch runs only when no adapter exists yet, and the last-page check
        			// below already sees the new adapter on that pass.
        			adapter = new FaqExpandableAdapter(getActivity(),mGroupList);
        			adapter.setNextPageHandler(nextPageDataHandler);
        			faqListView.setAdapter(adapter);
        			faqListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        			adapter.notifyDataSetChanged();
    			}
    			
    			/* 마지막 페이지 */
    			if(boardList.getList().size() != PAGE_SIZE){
        			if(faqListView.getFooterViewsCount() > 0){
	        			faqListView.removeFooterView(footerView);
        			}
        			
        			if(adapter != null){
    					adapter.setEndData();
    				}
    			}

    			if(wid != null){
	    			for(int i = 0; i < boardList.getList().size(); i++){
	    				// i is the position within this page's list, so the group position of the
	    				// page's first entry is added to it.
	    				if(boardList.getList().get(i).getWid().equals(wid)){
	    					// For example, after a second page of 25 makes 50 groups, a match at i
	    					// = 3 gives 50 - 25 + 3 = 28. wid stays set, so every arriving page is
	    					// searched, and only the first match is expanded.
	    					int groupPos = adapter.getGroupCount() - boardList.getList().size() + i;
	    					faqListView.expandGroup(groupPos);
	    					faqListView.setSelectionFromTop(groupPos, 0);
	    					break;
	    				}
	    			}
    			}
    			
				break;
			default:
				// Clearing the flag on error lets the adapter ask for the next page again.
				REQUEST_PAGE = false;
				String errMsg = (msg.obj != null) ? (String)msg.obj : "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
    			dlgJoinAlert(errMsg).show();
				break;
    		}
			return false;
		}
	});
	
	private final Handler nextPageDataHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			// Only one next-page request is sent at a time, and messages arriving while one is
			// pending are dropped.
			if(!REQUEST_PAGE){
				REQUEST_PAGE = true;
	    		if(adapter != null){
	    			// The id of the last loaded entry is passed as the offset of the next request.
	    			String offset = adapter.getLastId();
	        		mDataLoader.getFaqList(SharedVariable.getToken(getActivity()), offset, String.valueOf(PAGE_SIZE), "", "");
	    		}
			}
			
			return false;
		}
	});
	
	private DataLoader mDataLoader;
	private String wid;
	
	public SupportFaq504Delegate(ViewController controller, View view) {
		super(controller, view);
		
		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
		wid = null;
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		if(param != null){
			wid = param.getString("WID");
		}
		
		title = (TextView) view.findViewById(903);
		title.setText("FAQ");
		
		faqListView = (ExpandableListView)findViewById(5201);
		
		btnEmail = (ImageButton)findViewById(5207);
		btnEmail.setOnClickListener(this);
		
		try{
			// The footer layout is parsed from a classpath XML file and given a height of 40
			// converted by SharedVariable.convertToPix. It is added before any adapter is set. If
			// a step fails, the trace is printed and the first request still goes out.
			InputStream is = getClass().getResourceAsStream("/res/raw/paging_footer.xml");
			footerView = LayoutParser.LayoutParserAsDOM(getActivity(), is);
			footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SharedVariable.convertToPix(getActivity(), 40.0F)));
			faqListView.addFooterView(footerView);
			is.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		getController().showLoading();
		mDataLoader.getFaqList(SharedVariable.getToken(getActivity()), "", String.valueOf(PAGE_SIZE), "", "");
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
		
		if(btnEmail != null){
			((com.elsania.view.ImageButton)btnEmail).release();
		}
		if(adapter != null){
			adapter.release();
			adapter = null;
		}
		
		mDataLoader.release();
		mDataLoader = null;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case 5207:
				// Email
				changeView("SUPPORT_EMAIL_506_VIEW", null);
				break;
			default: 
				break;
		}
		
	}

	@Override
	public void onLoadData(DataLoaderEvent event) {
		
				// Dismissed for every event before dispatch. A successful event of a type other
				// than FAQ_LIST, ERROR or NULL posts nothing.
				getController().dissmisLoading();
        		if(event != null){
	    			if(event.IsSuccess()){
	    				if("FAQ_LIST".equals(event.DataType())){
	    					BoardListData boardList = (BoardListData)event.getObj();
			    			Message msg = dataLoadCompleteHandler.obtainMessage();
			    			msg.what = 16;
			    			msg.obj = boardList;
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

	@Override
	public void refreshView() {
		// Requests the first page again with an empty offset. The flag makes case 16 replace the
		// list and scroll back to the top.
		REFRESH_VIEW = true;
		getController().showLoading();
		mDataLoader.getFaqList(SharedVariable.getToken(getActivity()), "", String.valueOf(PAGE_SIZE), "", "");
	}

}
