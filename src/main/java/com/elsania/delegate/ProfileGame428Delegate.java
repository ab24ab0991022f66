/*
 * Shows a game's profile (picture, name, developer) above a paged list of that game's users,
 * fetched 25 rows at a time through DataLoader.getGameUsers. onCreateView asks for page 1. Loader
 * results arrive in onLoadData, which posts them to dataLoadCompleteHandler as message 47 (rows)
 * or 9999 (error). That handler builds the adapter on the first page, appends later pages, or
 * replaces the rows after refreshView. The adapter asks for more through
 * nextAllFriendsPageDataHandler. PAGE and REQUEST_PAGE are shared between the two handlers, and
 * PAGE is rolled back when a page request fails.
 */
package com.elsania.delegate;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsania.adapter.GameUserListViewAdapter;
import com.elsania.data.DataLoader;
import com.elsania.data.FriendsData;
import com.elsania.data.FriendsListData;
import com.elsania.data.GameData;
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

public class ProfileGame428Delegate extends ViewDelegate implements ILoadDataEventListener, IRefresh {
	// data
	private DataLoader	mDataLoader;
	/**
	 * Compared with each result's size to decide whether another page may exist. Requests pass
	 * "25" as a literal, so the two values must stay equal.
	 */
	private final int PAGE_SIZE = 25;
	private String aid;
	/**
	 * Stays null when no "UDATA" was passed, and is then sent to getGameUsers as null.
	 */
	private String uid;
	/**
	 * 1-based number of the last page requested. It is raised before a next-page request and
	 * lowered again if that request fails.
	 */
	private int PAGE = 1;
	/**
	 * True while a next-page request is in flight, so repeated triggers from the adapter send only
	 * one request. Cleared when any 47 result or an error result arrives.
	 */
	private boolean REQUEST_PAGE = false;
	
	// ui
	private View footerView;
	private ListView gameFriendsListView;
	private GameUserListViewAdapter gameUserAdapter;
	private ImageView iv;
	private final ImageDownloader imageDownloader;
	private LinearLayout emptyList;
	
	/**
	 * Set by refreshView so the next rows replace the list instead of being appended. An empty
	 * result with this flag set shows the empty placeholder.
	 */
	private boolean REFRESH_VIEW = false;

	// Handler
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		// Runs on the looper of the thread that built the delegate, so every view change for a
		// result happens there.
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 47:
					FriendsListData gameUserData = (FriendsListData) msg.obj;
					// Cleared before any branch, so even an empty page lets the adapter trigger
					// another request.
					REQUEST_PAGE = false;
					
					// An empty first page or refresh hides the list and shows the empty placeholder.
					if(gameUserData.getList().size() > 0){
						gameFriendsListView.setVisibility(View.VISIBLE);
						emptyList.setVisibility(View.GONE);
						
						if(gameUserAdapter != null){
							if(REFRESH_VIEW){
								gameUserAdapter.refreshList(gameUserData.getList());
								gameUserAdapter.notifyDataSetChanged();
								gameFriendsListView.setSelectionFromTop(0, 0);
							}
							else{
								// Two rows above the old end. For example, with 25 rows loaded,
								// index is 23, so after appending the list opens with row 23 at
								// the top instead of jumping back to the start.
								int index = gameUserAdapter.getCount() - 2;
								gameUserAdapter.addList(gameUserData.getList());
								gameFriendsListView.setSelectionFromTop(index, 0);
								gameUserAdapter.notifyDataSetChanged();
							}
							REFRESH_VIEW = false;
						}
						else{
							// First page only. The footer is added only when the page is full,
							// because more rows may follow. It is added before setAdapter below,
							// the count check stops a second copy, and any exception is ignored.
							if(gameUserData.getList().size() == PAGE_SIZE){
								try {
									if(gameFriendsListView.getFooterViewsCount()==0){
										gameFriendsListView.addFooterView(footerView);
									}
								} catch (Exception e) {
								}
							}
							
							// The adapter gets its own list, separate from the loader's result
							// object.
							ArrayList<FriendsData> mData = new ArrayList<FriendsData>();
							mData.addAll(gameUserData.getList());
							gameUserAdapter = new GameUserListViewAdapter(getActivity(), mData);
							gameUserAdapter.setNextPageHandler(nextAllFriendsPageDataHandler);
							gameUserAdapter.setItemClickListener(oncliskListener);
							gameFriendsListView.setAdapter(gameUserAdapter);
							gameUserAdapter.notifyDataSetChanged();
						}
						// A short page is the last one. For example, 12 rows removes the footer
						// and calls setEndData, whether this was the first, a later or a refreshed
						// page.
						if(gameUserData.getList().size() != PAGE_SIZE) {
							if(gameFriendsListView.getFooterViewsCount()>0){
								gameFriendsListView.removeFooterView(footerView);
							}
							if(gameUserAdapter != null){
								gameUserAdapter.setEndData();
							}
						}
					}else if(gameUserAdapter != null && !REFRESH_VIEW){
						// An empty later page ends paging; the loaded rows stay visible.
						if(gameFriendsListView.getFooterViewsCount()>0){
							gameFriendsListView.removeFooterView(footerView);
						}
						gameUserAdapter.setEndData();
					}else{
						gameFriendsListView.setVisibility(View.GONE);
						emptyList.setVisibility(View.VISIBLE);
						TextView emptyTv = (TextView)emptyList.findViewById(R.id.empty_list_title);
						emptyTv.setText("친구가 없습니다.");
					}
					break;
				default:
					// Fallback text when the error carries no message, which is the case for a
					// "NULL" event.
					String result = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
					if(msg.obj != null){
						result = (String) msg.obj;
					}
					// Only a failed next-page request is undone. For example, if the request for
					// page 3 fails, PAGE goes back to 2 and the next trigger asks for 3 again.
					// Failures on the first load or a refresh leave PAGE alone.
					if(REQUEST_PAGE){
						REQUEST_PAGE = false;
						PAGE--;
					}
					dlgJoinAlert(result).show();
			}
			return false;
		}
	});
	
	private final Handler nextAllFriendsPageDataHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			if(!REQUEST_PAGE){
				REQUEST_PAGE = true;
				// Pre-increment: with PAGE at 1, this requests page "2".
				int page = ++PAGE;
				if(gameUserAdapter != null){
					mDataLoader.getGameUsers(SharedVariable.getToken(getActivity()), aid, String.valueOf(page), "25", uid);
				}
			}
			return false;
		}
	});
	
	View.OnClickListener oncliskListener = new View.OnClickListener(){
		@Override
		public void onClick(View view) {
			// The row's ViewHolder, stored as its tag, gives the adapter position. The matching
			// FriendsData is handed on as "DATA".
			GameUserListViewAdapter.ViewHolder holder = (GameUserListViewAdapter.ViewHolder)view.getTag();
			int position = holder.position;
			FriendsData itemData = (FriendsData) gameUserAdapter.getItem(position);
			
			ViewParams param = new ViewParams();
			param.putObject("DATA", itemData);
			changeViewWithoutCache("PROFILE_FRIEND_VIEW", param);
		}
	};
	
	// Constructor
	public ProfileGame428Delegate(ViewController viewController, View view) {
		super(viewController, view);
		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
		imageDownloader = new ImageDownloader();
	}
	
	@Override
	public void onCreateView(View view, ViewParams viewData) {
		// "DATA" must hold a GameData, because its fields are read below without a null check.
		// "UDATA" is optional.
		GameData gameData = (GameData) viewData.get("DATA");
		FriendsData userData = (FriendsData) viewData.get("UDATA");
		UserData myData = getController().getUserData();
		
		TextView title = (TextView) view.findViewById(R.id.title);
		// The title reads as the user's own games when no user was passed or the uid matches the
		// logged-in user. Otherwise it uses that user's name.
		if(userData == null){
			title.setText("내 게임");
		}
		else if(userData != null && myData.getUid().equals(userData.getUid())){
			title.setText("내 게임");
		}
		else{
			title.setText(userData.getUname()+"님의 게임");
		}
		
		iv = (ImageView)view.findViewById(R.id.profile_game_image);
		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
		imageDownloader.download(gameData.getPicture(), iv);
		
		gameFriendsListView = (ListView) findViewById(R.id.profile_game_fnd_list);
        gameFriendsListView.setDivider(null);
        emptyList = (LinearLayout) findViewById(R.id.empty_list);
		
		TextView name = (TextView) view.findViewById(R.id.profile_game_name);
		name.setText(gameData.getGname());
		
		TextView dev = (TextView) view.findViewById(R.id.profile_game_dev);
		dev.setText(gameData.getGdev());
		
		try {
			// The paging footer is built at runtime from a raw XML resource, with its height set
			// as 40 units converted to pixels. If this fails, the trace is printed and footerView
			// stays null.
			InputStream fis = getClass().getResourceAsStream("/res/raw/paging_footer.xml");
			footerView = LayoutParser.LayoutParserAsDOM(getActivity(), fis);
			footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 
					SharedVariable.convertToPix(getActivity(), 40.0F)));
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// aid and uid are kept for the next-page and refresh requests, which reuse them.
		aid = gameData.getAid();
		if(userData != null){
			uid = userData.getUid();
		}
		// The indicator is dismissed by onLoadData when any result arrives.
		getController().showLoading();
		mDataLoader.getGameUsers(SharedVariable.getToken(getActivity()), aid, "1", "25", uid);
	}

	@Override
	public void onLoadView(View view, ViewParams viewData) {
		getController().dissmisLoading();
	}

	@Override
	public void onUnloadView(View view) {
		
	}

	@Override
	public void onDestroyView(View view) {
		if(iv != null){
			((com.elsania.view.ImageView) iv).release();
		}
		imageDownloader.release();
		mDataLoader.release();
		// The loader is dropped after release, so this delegate makes no further requests.
		mDataLoader = null;
	}
	
	@Override
	public void refreshView() {
		//Do refresh !
		REFRESH_VIEW = true;
		PAGE = 1;
		mDataLoader.getGameUsers(SharedVariable.getToken(getActivity()), aid, "1", "25", uid);
	}
	
	@Override
	public void onLoadData(DataLoaderEvent event) {
		// Dismissed for every event, errors included.
		getController().dissmisLoading();
		
		if(event != null) {
			if(event.IsSuccess()) {
				// "GAME_USERS" becomes message 47. "ERROR" with its text, "NULL" without text, and
				// any failed event all become 9999. Other successful types are ignored.
				if("GAME_USERS".equals(event.DataType())) {
					FriendsListData gameUserData = (FriendsListData) event.getObj();
					Message message = dataLoadCompleteHandler.obtainMessage();
					message.what = 47;
					message.obj = gameUserData;
					dataLoadCompleteHandler.sendMessage(message);
				}
				else if("ERROR".equals(event.DataType())) {
					String errMessage = (String) event.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, errMessage).sendToTarget();
				}
				else if("NULL".equals(event.DataType())) {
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
