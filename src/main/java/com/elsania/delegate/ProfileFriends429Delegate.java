/*
 * Shows another user's friends as a paged list. onCreateView reads the FriendsData passed under
 * "DATA", titles the screen with its name, builds a paging footer and requests page 1 of PAGE_SIZE
 * entries. DataLoader results reach onLoadData and are posted to dataLoadCompleteHandler. That
 * handler builds the adapter for the first page, appends later pages, or replaces the rows after
 * refreshView. The adapter triggers nextAllFriendsPageDataHandler to fetch further pages, and
 * these handlers share PAGE, REQUEST_PAGE and REFRESH_VIEW. Tapping a row opens that friend's
 * profile, unless the row is the current user.
 */
package com.elsania.delegate;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsania.adapter.MyFriendsListViewAdapter;
import com.elsania.data.DataLoader;
import com.elsania.data.FriendsData;
import com.elsania.data.FriendsListData;
import com.elsania.data.SharedVariable;
import com.elsania.data.UserData;
import com.elsania.event.DataLoaderEvent;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.layout.parser.LayoutParser;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;

import java.io.InputStream;
import java.util.ArrayList;

public class ProfileFriends429Delegate extends ViewDelegate implements ILoadDataEventListener, IRefresh{
	private ListView profileFriendsListView;
	private MyFriendsListViewAdapter apater;
	private View footerView;
	
	/**
	 * A page shorter than this marks the end of the list and removes the footer.
	 */
	private final int PAGE_SIZE = 25;
	/**
	 * Holds the number of the last page requested. It starts at 1 because onCreateView asks for
	 * page "1".
	 */
	private int PAGE = 1;
	/**
	 * Is true while a next-page request is pending. It blocks further next-page requests and tells
	 * the error branch to undo the PAGE increment.
	 */
	private boolean REQUEST_PAGE = false;
	/**
	 * Is set by refreshView so that the next result replaces the rows instead of appending them.
	 */
	private boolean REFRESH_VIEW = false;
	
	/**
	 * Holds the user whose friends are listed; its uid is sent with every request.
	 */
	private FriendsData data;
	
	private DataLoader mDataLoader;
	private final ImageDownloader imageDownloader;

	public ProfileFriends429Delegate(ViewController viewAct, View view) {
		super(viewAct, view);
		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
		imageDownloader = new ImageDownloader();
	}
	
	@Override
	public void onCreateView(View view, ViewParams param) {
		// The params must hold a FriendsData under "DATA", or this cast fails.
		data = (FriendsData) param.get("DATA");
		
		TextView title = (TextView) view.findViewById(903);
		title.setText(data.getUname()+"님의 친구들");
		profileFriendsListView = (ListView) findViewById(2161);
		
		profileFriendsListView.setDivider(null);
		try {
			// The footer layout is read from a classpath resource and inflated by LayoutParser.
			// Its height of 40 is converted to pixels with convertToPix.
			InputStream is = getClass().getResourceAsStream("/res/raw/paging_footer.xml");
			footerView = LayoutParser.LayoutParserAsDOM(getActivity(), is);
			footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,SharedVariable.convertToPix(getActivity(), 40.0F)));
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		getController().showLoading();
		// The arguments are token, page, page size and the listed user's uid; the first request
		// always asks for page "1".
		mDataLoader.getAllFriendsList(SharedVariable.getToken(getActivity()),"1",String.valueOf(PAGE_SIZE),data.getUid());
	}

	@Override
	public void onLoadView(View view, ViewParams param) {
		getController().dissmisLoading();
		// When the view is shown again, the existing rows are redrawn from the adapter.
		if(apater!=null) apater.notifyDataSetChanged();
	}

	@Override
	public void onUnloadView(View view) {

	}

	@Override
	public void onDestroyView(View view) {
		// The adapter, the image downloader and the loader are each released here; the adapter is
		// nulled only if it was built.
		if(apater!=null){
			apater.release();
			apater = null;
		}
		imageDownloader.release();
		mDataLoader.release();
		mDataLoader = null;
	}
	@Override
	public void onLoadData(DataLoaderEvent event) {
		getController().dissmisLoading();
		if (event != null) {
			if (event.IsSuccess()) {
				// A successful "ALL_FRIENDS_LIST" event carries one FriendsListData page.
				if ("ALL_FRIENDS_LIST".equals(event.DataType())) {// 전체 친구 목록
					FriendsListData data = (FriendsListData) event.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 27;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				}  else if ("ERROR".equals(event.DataType())) {
					String message = (String) event.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, message).sendToTarget();
				} else if ("NULL".equals(event.DataType())) {
					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
				}
			} else {
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}

	// what 27: friends list page loaded, anything else: error message
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 27: {
				FriendsListData data = (FriendsListData) msg.obj;
				// Clearing the flag lets the adapter request the next page again.
				REQUEST_PAGE = false;
				if (apater != null) {

					if (REFRESH_VIEW) {
						// Page 1 again: paging and its footer start over.
						if (data.getList().size() == PAGE_SIZE && profileFriendsListView.getFooterViewsCount() == 0) {
							try {
								profileFriendsListView.addFooterView(footerView);
							} catch (Exception e) {	}
						}
						// After a refresh, the rows are replaced by page 1 and the list scrolls
						// back to the top.
						apater.refreshList(data.getList());
						apater.notifyDataSetChanged();
						profileFriendsListView.setSelectionFromTop(0, 0);
					} else {
						// The scroll position is computed from the row count before appending. For
						// example, with 25 rows loaded, position is 23; after page 2 is added, row
						// 23 is put at the top, so the list stays near where the user reached.
						int position = (apater.getCount() - 2);
						apater.addList(data.getList());
						profileFriendsListView.setSelectionFromTop(position,0);
						apater.notifyDataSetChanged();
					}
					REFRESH_VIEW = false;
				} else {
					// On the first page, the footer is added only for a full page. For example, 25
					// rows add a footer, while 10 rows get none and go straight to setEndData
					// below.
					if (data.getList().size() == PAGE_SIZE) {
						try {
							if(profileFriendsListView.getFooterViewsCount()==0){
								profileFriendsListView.addFooterView(footerView);
							}
						} catch (Exception e) {	}
					}
					// The page is copied into a new ArrayList that becomes the adapter's backing
					// list.
					ArrayList<FriendsData> list = new ArrayList<FriendsData>();
					list.addAll(data.getList());
					apater = new MyFriendsListViewAdapter(getActivity(), list);
					apater.setNextPageHandler(nextAllFriendsPageDataHandler);
					apater.setDetailViewListener(detailViewListener);
					profileFriendsListView.setAdapter(apater);
					apater.notifyDataSetChanged();
				}
				// Any page shorter than PAGE_SIZE, including an empty one, removes the footer and
				// tells the adapter that no more data exists.
				if (data.getList().size() != PAGE_SIZE) {
					// Remove footerView
					if(profileFriendsListView.getFooterViewsCount() > 0){
						profileFriendsListView.removeFooterView(footerView);	
					}
					if(apater!=null) apater.setEndData();
				}
				break;
			}
			default:
				// A failed next-page request may be asked for again.
				if (REQUEST_PAGE) {
					REQUEST_PAGE = false;
					PAGE--;
				}
				String errMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
				if(msg.obj!=null){
					errMsg = (String) msg.obj;
				}
				dlgJoinAlert(errMsg).show();
				break;
			}
			return false;
		}
	});
	@Override
	public void refreshView() {
		// A refresh restarts at page 1 and shows no loading indicator; the result is handled by
		// the REFRESH_VIEW branch.
		REFRESH_VIEW = true;
		PAGE = 1;
		mDataLoader.getAllFriendsList(SharedVariable.getToken(getActivity()),"1",String.valueOf(PAGE_SIZE),data.getUid());
	}

	
	private final Handler nextAllFriendsPageDataHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Only one next-page request runs at a time. If the adapter triggers twice before page
			// 2 arrives, only the first trigger raises PAGE to 2 and sends a request; the second
			// is ignored.
			if(!REQUEST_PAGE){
				REQUEST_PAGE = true;
				int page = ++PAGE;
				if (apater != null)	{
					mDataLoader.getAllFriendsList(SharedVariable.getToken(getActivity()),
							String.valueOf(page),String.valueOf(PAGE_SIZE),data.getUid());
				}
			}
			return false;
		}
	});
	
	final View.OnClickListener detailViewListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each row view carries the adapter's ViewHolder as its tag, and the holder's position
			// indexes the adapter.
			MyFriendsListViewAdapter.ViewHolder tag = (MyFriendsListViewAdapter.ViewHolder) v.getTag();
			int position = tag.position;
			FriendsData rowData = (FriendsData) apater.getItem(position);

			UserData me = getController().getUserData();
			// Uids are compared with the logged-in user; the user's own row shows a toast instead
			// of opening a profile.
			if(rowData.getUid().equals(me.getUid())){
				Toast.makeText(getActivity(), "본인 프로필은 프로필 메뉴에서 확인하세요.",
						Toast.LENGTH_SHORT).show();
			}else{
				ViewParams params = new ViewParams();
				params.putObject("DATA", rowData);
				// The friend's data is passed under the same "DATA" key that this delegate itself
				// reads.
				changeView("PROFILE_FRIEND_VIEW", params);
			}
		}
	};
}
