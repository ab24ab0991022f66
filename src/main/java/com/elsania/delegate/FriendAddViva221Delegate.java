/*
 * Searches friends by name and shows the results in a paged list whose rows can send a friend
 * request or open a profile. The search button, refreshView and the adapter's next-page handler
 * all call getSearchFriendsTopView on one DataLoader. onLoadData forwards the result to
 * dataLoadCompleteHandler, which builds, replaces or extends the adapter. PAGE, REQUEST_PAGE and
 * REFRESH_VIEW tell that handler which request it is answering. Paging needs a prior search, since
 * the next-page handler is installed only when the first page builds the adapter.
 */
package com.elsania.delegate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsania.adapter.VivaFriendsListViewAdapter;
import com.elsania.data.DataLoader;
import com.elsania.data.FriendsData;
import com.elsania.data.SharedVariable;
import com.elsania.data.SuggestData;
import com.elsania.data.SuggestListData;
import com.elsania.event.DataLoaderEvent;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.layout.parser.LayoutParser;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;

import java.io.InputStream;
import java.util.ArrayList;

public class FriendAddViva221Delegate extends ViewDelegate implements ILoadDataEventListener, IRefresh{

	// 소셜 액션
	private static final String SOCIAL_FRIEND_SEARCH = "S_Friend_Serach";  	// 친구 추가 - 친구검색 클릭 S(친구 추가) Action(친구검색 클릭)
	
	private final int PAGE_SIZE = 25;
	/**
	 * Holds the last page requested. The search button and refreshView reset it to 1, and the
	 * next-page handler raises it before each request.
	 */
	private int PAGE = 1;
	
	/**
	 * This is true while a next-page request is in flight, so repeated scroll triggers send only
	 * one request. It is cleared when a result is handled in case 32 or an error in default.
	 */
	private boolean REQUEST_PAGE = false;
	/**
	 * Set only by refreshView, so the next result replaces the list and scrolls to the top instead
	 * of appending. Every case 32 clears it.
	 */
	private boolean REFRESH_VIEW = false;
	

	//UI Control
	private EditText friendsSearchText;
	private TextView searchNotice;
	private ListView searchListView;
	private VivaFriendsListViewAdapter searchAdapter;
	private View footerView;
	
	private DataLoader mDataLoader;
	
	// 핸들러
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			
			// A null searchAdapter marks the first page of a new search, because the search button
			// discards the old adapter before requesting page 1.
			case 32:
				// 비바 친구 검색
				SuggestListData sListData = (SuggestListData)msg.obj;
				REQUEST_PAGE = false;
				if(sListData.getList().size() > 0)
				{
					searchNotice.setVisibility(View.GONE);
					// Zero height with weight 1 lets the list take the remaining space in its
					// LinearLayout parent.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
					searchListView.setLayoutParams(params);
					searchListView.setVisibility(View.VISIBLE);
					
					if(searchAdapter != null)
					{
						if(REFRESH_VIEW)
						{
							searchAdapter.refreshList(sListData.getList());
							searchAdapter.notifyDataSetChanged();
							searchListView.setSelectionFromTop(0, 0);
						}
						else
						{
							//추가
							int position = searchAdapter.getCount()-2;
							// The scroll target is computed before appending, two rows above the
							// old end. For example, with 25 rows loaded it is row 23, so the view
							// stays near where the user was.
							searchAdapter.addList(sListData.getList());
							searchListView.setSelectionFromTop(position, 0);
							searchAdapter.notifyDataSetChanged();
						}
					}
					else
					{
						// A full first page of 25 rows may have more after it, so the footer is
						// added. The count check keeps it from being added twice, and any
						// exception is swallowed.
						if(sListData.getList().size() == PAGE_SIZE)
						{
							try
							{
								if(searchListView.getFooterViewsCount() == 0)
									searchListView.addFooterView(footerView);
							}
							catch(Exception e)
							{
								
							}
						}
						ArrayList<SuggestData> mSuggestListData = new ArrayList<SuggestData>();
						// The adapter gets its own list, copied from the result.
						mSuggestListData.addAll(sListData.getList());
						searchAdapter = new VivaFriendsListViewAdapter(getActivity(), mSuggestListData);
						searchAdapter.setItemClickListener(btnListener, profileListener);
						// From here on, the adapter can ask for the next page through
						// nextSuggestPageDataHandler.
						searchAdapter.setNextPageHandler(nextSuggestPageDataHandler);
						searchListView.setAdapter(searchAdapter);
						searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								SuggestData rowData= (SuggestData)parent.getAdapter().getItem(position);
								FriendsData fd = new FriendsData();
								fd.setUid(rowData.getUid());
								fd.setUname(rowData.getUname());
								fd.setPicture(rowData.getPicture());
								
								ViewParams param = new ViewParams();
								param.putObject("DATA", fd);
								changeView("PROFILE_FRIEND_VIEW", param);
							}
						});
						searchAdapter.notifyDataSetChanged();
					}
					
					// A page shorter than 25 rows is treated as the last one. For example, 12 rows
					// removes the footer and calls setEndData on the adapter.
					if(sListData.getList().size() != PAGE_SIZE)
					{
						if(searchListView.getFooterViewsCount() > 0)
							searchListView.removeFooterView(footerView);
						if(searchAdapter != null)
							searchAdapter.setEndData();
					}
				}
				else if(searchAdapter != null && !REFRESH_VIEW)
				{
					// An empty later page ends paging; the loaded list stays visible.
					if(searchListView.getFooterViewsCount() > 0)
						searchListView.removeFooterView(footerView);
					searchAdapter.setEndData();
				}
				else
				{
					// Reached when a new search or a refresh returns no rows. The list is hidden
					// and a no-results notice is shown.
					searchListView.setVisibility(View.GONE);
					searchNotice.setVisibility(View.VISIBLE);
					searchNotice.setText("검색 결과가 없습니다.");
				}
				REFRESH_VIEW = false;
				break;
			default:
				// A failed page request rolls PAGE back. If page 3 fails, PAGE returns to 2, so
				// the next trigger asks for page 3 again. Other errors leave PAGE unchanged. All
				// errors show an alert, with a network message when the payload is null.
				if(REQUEST_PAGE)
				{
					REQUEST_PAGE = false;
					PAGE = PAGE - 1;
				}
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

	// 친구신청 버튼
	final View.OnClickListener btnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The button's tag holds the row position in the adapter.
			int position = (Integer)v.getTag();
			SuggestData sData = (SuggestData)searchAdapter.getItem(position);
			
			// 친구신청 날리는 부분
			getController().setTagEvent(SOCIAL_FRIEND_SEARCH);
			mDataLoader.sendFriendRequest(SharedVariable.getToken(getActivity()), sData.getUid());    	
			// The row is marked as requested right after sending, without waiting for the server's
			// answer, and is redrawn at once.
			sData.setSendRequest(true);
	    	searchAdapter.notifyDataSetChanged();
		}
	};

	// 프로파일 링크
	final View.OnClickListener profileListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer)v.getTag();
			// Builds the same FriendsData as a row click: uid, name and picture only.
			SuggestData s = (SuggestData)searchAdapter.getItem(position);
			FriendsData f = new FriendsData();
			f.setUid(s.getUid());
			f.setUname(s.getUname());
			f.setPicture(s.getPicture());
			
  	  		ViewParams param = new ViewParams();
  	  		param.putObject("DATA", f);
  	  		changeView("PROFILE_FRIEND_VIEW", param);
		}
	};
	
	private final Handler nextSuggestPageDataHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message arg0) {
			if(!REQUEST_PAGE)
			{
				REQUEST_PAGE = true;
				// PAGE is raised before the request so that the default case can undo it if the
				// request fails.
				PAGE = PAGE +1;
				if(searchAdapter != null)
					mDataLoader.getSearchFriendsTopView(SharedVariable.getToken(getActivity()), friendsSearchText.getText().toString(), String.valueOf(PAGE), Integer.toString(PAGE_SIZE));					
			}
			return false;
		}
	});
	
	public FriendAddViva221Delegate(ViewController controller, View view) {
		super(controller, view);
		mDataLoader = new DataLoader();
		mDataLoader.addListener(this);
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		((TextView)view.findViewById(R.id.obt_system_button_title)).setText("비바게임 친구 추가");
		
		//UI Control Start
		searchListView = (ListView)findViewById(R.id.lv_viva_friend);
		searchListView.setDivider(null);
		friendsSearchText = (EditText)findViewById(R.id.et_vivafriend);
		searchNotice = (TextView)findViewById(R.id.tv_vivafriend);
		
		ImageButton btnFriendsSearch = (ImageButton)view.findViewById(R.id.ibtn_vivafriend);
		btnFriendsSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 친구 검색
				if(friendsSearchText.getText().toString().length() <= 1)
				{							
					dlgJoinAlert("2자 이상 입력하셔야 검색이 가능합니다.").show();
				}
				else
				{
					if(searchAdapter != null)
						searchAdapter.clear();
					
					// Dropping the adapter makes the next case 32 build a new one with fresh
					// listeners and footer handling.
					searchAdapter = null;
					// 새 검색은 첫 페이지부터
					PAGE = 1;
					
					//hide keyboard
				    InputMethodManager imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //HIDE SOFT KEYBOARD
				    getController().showLoading();
					mDataLoader.getSearchFriendsTopView(SharedVariable.getToken(getActivity()), friendsSearchText.getText().toString(), "1", String.valueOf(PAGE_SIZE));
				}
			}
		});
		try
		{
			// The paging footer is parsed from a raw XML resource and given a height of 40
			// converted by convertToPix. Any failure is only printed, and footerView keeps its
			// previous value.
			InputStream is = getClass().getResourceAsStream("/res/raw/paging_footer.xml");				
	    	footerView = LayoutParser.LayoutParserAsDOM(getActivity(), is);
	    	footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SharedVariable.convertToPix(getActivity(), 40.0f)));
	    	is.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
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
		// The loader and the adapter are released here, and the adapter's row listeners are
		// cleared first.
		mDataLoader.release();
		mDataLoader = null;
		if (searchAdapter != null) {
			searchAdapter.setItemClickListener(null, null);
			searchAdapter.release();
			searchAdapter = null;
		}
	}

	@Override
	public void refreshView() {
		// Reloads page 1 for the text now in the search box. REFRESH_VIEW makes the result replace
		// the current list.
		REFRESH_VIEW = true;
		PAGE = 1;
		getController().showLoading();
		mDataLoader.getSearchFriendsTopView(SharedVariable.getToken(getActivity()), friendsSearchText.getText().toString(), "1", String.valueOf(PAGE_SIZE));
	}
	
	@Override
	public void onLoadData(DataLoaderEvent event) {
		// Loading is dismissed for every event. SEARCH_FRIENDS_TOP_VIEW becomes code 32, ERROR and
		// NULL become 9999 with or without text, and a failed event sends 9999 with its own
		// message.
		getController().dissmisLoading();
		if(event != null)
		{
			if(event.IsSuccess())
			{
				if("SEARCH_FRIENDS_TOP_VIEW".equals(event.DataType()))
				{
					SuggestListData data = (SuggestListData)event.getObj();
					
					Message successMessage = dataLoadCompleteHandler.obtainMessage();
					successMessage.what = 32;
					successMessage.obj = data;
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
