/*
 * Shows a paged notice list in an ExpandableListView, asking DataLoader for 25 items per request.
 * The loader reports to onLoadData, which posts each result to dataLoadCompleteHandler. That
 * handler builds the adapter from the first page, replaces its contents on a refresh, or appends a
 * next page. The adapter asks for more through nextPageDataHandler, which requests the items after
 * the adapter's last id. REQUEST_PAGE and REFRESH_VIEW are shared by these handlers and decide how
 * each result is applied and whether another page may be requested.
 */
package com.elsania.delegate;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elsania.adapter.NoticeExpandableAdapter;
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

public class SupportNotice501Delegate extends ViewDelegate implements ILoadDataEventListener, View.OnClickListener, IRefresh {

	private TextView title;
	private NoticeExpandableAdapter adapter;
	private DataLoader mDataLoader;
	private ExpandableListView noticeListView;
	private View footerView;
	
	/**
	 * A page with exactly this many items is taken to have more after it; any shorter page ends
	 * paging.
	 */
	private final int PAGE_SIZE = 25;
	/**
	 * Set while a next-page request is pending, so repeated footer triggers send a single request.
	 * It is cleared when a list result or an error arrives.
	 */
	private boolean REQUEST_PAGE = false;
	/**
	 * Set by refreshView so the next list result replaces the adapter contents instead of being
	 * appended; cleared once that result is applied, or on error.
	 */
	private boolean REFRESH_VIEW = false;

	
	/**
	 * 데이터 로드 완료시 동작 처리
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		@SuppressWarnings("unused")
		@Override
		public boolean handleMessage(Message msg) {

			switch(msg.what) {
			// List results arrive from onLoadData with what 15; every other code takes the default
			// branch as an error.
			case 15:
				
				BoardListData noticeList = (BoardListData)msg.obj;

				REQUEST_PAGE = false;

				if(adapter != null) {
					if(REFRESH_VIEW == true) {// refresh
						adapter.refreshList(noticeList.getList());
						adapter.notifyDataSetChanged();
						noticeListView.setSelectionFromTop(0, 0);
					}else {// nextpage
						// Keeps a position two groups before the old end, e.g. 25 groups give 23,
						// so the list stays near where the user was once the new page is appended.
						int beforeNextPage = adapter.getGroupCount() - 2;
						adapter.addList(noticeList.getList());
						noticeListView.setSelectionFromTop(beforeNextPage, 0);
						adapter.notifyDataSetChanged();
					}
					REFRESH_VIEW = false;
				}else {

					// On the first page the footer that triggers next-page loading is only wanted
					// when the page is full; onCreateView may already have added it, hence the
					// count check.
					if(noticeList.getList().size() == PAGE_SIZE) {
						try {
							if(noticeListView.getFooterViewsCount() == 0) {
								noticeListView.addFooterView(footerView);
							}
						}catch (Exception e) {
						}
					}

					ArrayList<BoardData> mGroupList = new ArrayList<BoardData>();

					mGroupList = noticeList.getList();
					
					adapter = new NoticeExpandableAdapter(getActivity(), mGroupList);

					// The adapter sends to nextPageDataHandler to ask for the following page.
					adapter.setNextPageHandler(nextPageDataHandler);

					noticeListView.setAdapter(adapter);
					noticeListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
					
					adapter.notifyDataSetChanged();

				}
				
				if(adapter != null)
					SharedVariable.setNoticeWid(getActivity(), adapter.getWid(0));

				// A short page, e.g. 12 of 25, means there is nothing further: the footer is
				// removed and the adapter is marked as holding all data.
				if(noticeList.getList().size() != PAGE_SIZE) {// remove footerview
					if(noticeListView.getFooterViewsCount() > 0)
						noticeListView.removeFooterView(footerView);
					
					if(adapter != null)
						adapter.setEndData();
				}
				
				break;

			default:
				String reason = "";
				if(msg.obj != null)
					reason = (String) msg.obj;
				else 
					reason = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
				
				// Both flags are cleared so a failed request does not block later page or refresh
				// requests.
				REQUEST_PAGE = false;
				REFRESH_VIEW = false;
				dlgJoinAlert(reason).show();
				break;
			}
			return false;

		}
	});


	/**
	 * 다음페이지 로드 호출 
	 */
	private final Handler nextPageDataHandler = new Handler(new Handler.Callback() {@Override
		public boolean handleMessage(Message msg) {
			// Drops repeated triggers while a page request is still pending;
			// dataLoadCompleteHandler clears the flag when a result or error arrives.
			if(REQUEST_PAGE == false) {
				REQUEST_PAGE = true;
				if(adapter != null) {
					// The adapter's last id is the offset, so each page starts after the last item
					// shown.
					String offset = adapter.getLastId();					
					mDataLoader.getNoticeList(SharedVariable.getToken(getActivity()), offset, String.valueOf(PAGE_SIZE), "", "");
				}
			}
			return false;
		}});

	public SupportNotice501Delegate(ViewController controller, View view) {
		super(controller, view);

		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
	}

	@Override
	public void onCreateView(View view, ViewParams param) {

		title = (TextView)view.findViewById(903);
		title.setText("공지사항");

		noticeListView = (ExpandableListView)findViewById(5101);		


		try {
			// The footer layout is parsed from a raw XML resource and given a height of 40
			// converted to pixels; a failure here is only printed.
			InputStream inputStream = getClass().getResourceAsStream("/res/raw/paging_footer.xml");
			footerView = (View)LayoutParser.LayoutParserAsDOM(getActivity(), inputStream);				
			footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SharedVariable.convertToPix(getActivity(), 40)));
			noticeListView.addFooterView(footerView);
			inputStream.close();
		}catch (Exception e) {
			e.printStackTrace();
		}

		getController().showLoading();

		// An empty offset requests the first page.
		mDataLoader.getNoticeList(SharedVariable.getToken(getActivity()), "", String.valueOf(PAGE_SIZE), "", "");
		
		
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
		
		if(adapter != null) {
			adapter.release();
			adapter = null;
		}
		
		mDataLoader.release();
		mDataLoader = null;
	}

	@Override
	public void refreshView() {
		// Reloads from the first page; because REFRESH_VIEW is set, the result replaces the list
		// rather than extending it.
		REFRESH_VIEW = true;
		mDataLoader.getNoticeList(SharedVariable.getToken(getActivity()), "", String.valueOf(PAGE_SIZE), "", "");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
	}
	
	
	/**
	 * 데이터 로드 이벤트 처리..
	 */
	@SuppressWarnings({ "unused", "rawtypes" })
	@Override
	public void onLoadData(DataLoaderEvent event) {

		// The loading indicator is dismissed for every event, whether it succeeded or failed.
		getController().dissmisLoading();

		if(event != null) {

			if(event.IsSuccess()) {
				// Successful events are routed by data type; a type other than these three sends
				// no message.
				if("NOTICE_LIST".equals(event.DataType())) {
					BoardListData data = (BoardListData)event.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 15;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);

				}else if("ERROR".equals(event.DataType())) {
					String errmsg = (String)event.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, errmsg).sendToTarget();

				}else if("NULL".equals(event.DataType())) {
					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();

				}
			}else {
				// A failed event carries its text in getMessage, which becomes the reason shown.
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}
}
