/*
 * Runs a three-tab friends screen: suggested friends, friend requests (received or sent) and my
 * friends (all, interest, block or search results). Each user action asks DataLoader for data, and
 * onLoadData turns each result type into a numbered message on dataLoadCompleteHandler, where
 * labels and lists are updated. Count responses set their labels and then request page one of the
 * matching list. List responses build an adapter on the first page and later append or replace
 * rows. Each adapter gets a next-page handler that raises the shared PAGE and requests 25 more
 * rows, with REQUEST_PAGE allowing one page request at a time.
 */
package com.elsania.delegate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsania.R;
import com.elsania.adapter.MyFriendsListViewAdapter;
import com.elsania.adapter.RequestFriendsListViewAdapter;
import com.elsania.adapter.SuggestFriendsListViewAdapter;
import com.elsania.data.DataLoader;
import com.elsania.data.FriendsData;
import com.elsania.data.FriendsListData;
import com.elsania.data.InvitationsData;
import com.elsania.data.InvitationsListData;
import com.elsania.data.SharedVariable;
import com.elsania.data.SuggestData;
import com.elsania.data.SuggestListData;
import com.elsania.data.UserData;
import com.elsania.event.DataLoaderEvent;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.layout.parser.LayoutParser;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;
import com.elsania.util.ResourceUtils;
import com.elsania.view.Button;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Receives DataLoader results as ILoadDataEventListener, handles the three tab buttons and the two
 * request sub-tab buttons as OnClickListener, and reloads the current tab through refreshView from
 * IRefresh.
 */
public class Friend200Delegate extends ViewDelegate implements
		ILoadDataEventListener, OnClickListener, IRefresh {

	/**
	 * Layout of the current tab, parsed from an XML resource by LayoutParser and added into
	 * friendsListLayout; a tab switch replaces it, so views found through it are looked up again
	 * afterwards.
	 */
	private View bottomView;	
	private LinearLayout friendsListLayout;
	/**
	 * Header whose background image changes with the selected tab; it is looked up lazily, and
	 * onDestroyView clears its drawable callback.
	 */
	private LinearLayout friendsTopTab;
	/**
	 * Looked up again in every list response, because a tab switch puts a new layout with a new
	 * list in place.
	 */
	private ListView friendsListView;
	/**
	 * Shown in place of the list when a first page comes back empty, or when the suggest list
	 * reports its limit as used up.
	 */
	private LinearLayout emptyList;
	
	private Button btnRecommendFriend;
	private Button btnFriendRequest;
	private Button btnMyFriends;
	/**
	 * Sub-tab buttons on the request tab that also show the two counts; which one is selected
	 * decides the list that case 22 loads and the action btnListener3 performs.
	 */
	private Button requestToMeCount;
	private Button requestByMeCount;
	private ImageButton btnFriendsSearch;
	private ImageButton btnAcceptAll;
	/**
	 * Dropdown label on the my-friends tab showing category and count; list responses 27 to 30
	 * attach a click listener that opens the category dialog.
	 */
	private TextView friendsSpinner;

	/**
	 * Container of the accept-all button, visible only while received requests are shown.
	 */
	private LinearLayout btnAcceptAllLayout;
	/**
	 * Only one of these three adapters is kept per list response: each list case sets the other
	 * two to null, and a tab switch nulls all three.
	 */
	private SuggestFriendsListViewAdapter adapter;
	private RequestFriendsListViewAdapter requestAdapter;
	private MyFriendsListViewAdapter myFriendsAdapter;

	/**
	 * Counts from the count responses; the accept, reject and cancel listeners decrement them
	 * locally so labels and the footer badge change at once.
	 */
	private int requestToMeValue;
	private int requestByMeValue;
	private LinearLayout friendsListViewLayout;
	/**
	 * Paging footer row, 40 dp high. It is added when a first page is full and removed as soon as
	 * a page comes back with any other size.
	 */
	private View footerView;

	/**
	 * Source of all server data; onDestroyView releases it and sets it to null.
	 */
	private DataLoader mDataLoader;

	/**
	 * Rows per page. A page with exactly this many rows is taken to mean more may follow;
	 * first-page requests pass the literal 25, which has to match it.
	 */
	private final int PAGE_SIZE = 25;
	/**
	 * One-based page counter shared by all tabs. It is reset to 1 on a tab switch, a sub-tab
	 * switch, a refresh, a search and when a count response starts a friends list again. It is
	 * raised before each next-page request.
	 */
	private int PAGE = 1;
	/**
	 * True while a next-page request is outstanding. The next-page handlers set it, and every list
	 * response clears it, so repeated end-of-list signals request only one page.
	 */
	private boolean REQUEST_PAGE = false;
	/**
	 * Set by refreshView. It makes the next non-empty list response replace the rows of an
	 * existing adapter and scroll to the top instead of appending, and that response clears it.
	 */
	private boolean REFRESH_VIEW = false;
	/**
	 * Which friends list the my-friends tab shows: 1 all, 2 interest, 3 block, 4 search results.
	 * It is set only when a list response arrives (cases 27 to 30) and is read by refreshView and
	 * the next-page handler.
	 */
	private int FRIENDS_FLAG = 1;
	/**
	 * Text of the last search, used to request further pages of its results.
	 */
	private String searchText;

	/**
	 * Creates the loader bound to the activity and registers this delegate as its listener, so
	 * every result comes back through onLoadData. toMe starts true because received requests are
	 * the default sub-tab.
	 */
	public Friend200Delegate(ViewController viewController, View view) {
		super(viewController, view);
		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
		toMe = true;
	}

	/**
	 * Builds the initial suggested-friends tab: inflates its layout, wires the three tab buttons,
	 * marks the suggested tab selected and requests its first page, then parses the paging footer.
	 */
	@Override
	public void onCreateView(View view, ViewParams param) {
		// The same stream variable is closed in the try block below before it is reused for the
		// footer resource.
		InputStream is = getClass().getResourceAsStream(
				"/res/raw/friends_recommended_200.xml");
		bottomView = LayoutParser.LayoutParserAsDOM(getActivity(), is);

		friendsListLayout = (LinearLayout) findViewById(R.id.friends_list_layout);
		friendsListLayout.addView(bottomView);
		btnRecommendFriend = (Button) findViewById(R.id.btn_recommended);
		btnFriendRequest = (Button) findViewById(R.id.btn_requests);
		btnMyFriends = (Button) findViewById(R.id.btn_my);

		btnRecommendFriend.setOnClickListener(this);
		btnFriendRequest.setOnClickListener(this);
		btnMyFriends.setOnClickListener(this);

		btnRecommendFriend.setSelected(true);
		// Making the selected tab unclickable keeps a second tap from reloading it; onClick also
		// checks isSelected before switching.
		btnRecommendFriend.setClickable(false);

		friendsListView = (ListView) bottomView.findViewById(R.id.list);
		friendsListView.setDivider(null);

		// The loading indicator is dismissed in onLoadData on any event, success or failure.
		getController().showLoading();
		// Page and page size are sent as strings; "1" matches PAGE starting at 1.
		mDataLoader.getSuggestFriendsList(
				SharedVariable.getToken(getActivity()), "1", String.valueOf(25));
		try {
			is.close();
			is = getClass().getResourceAsStream(
					"/res/raw/paging_footer.xml");
			footerView = LayoutParser.LayoutParserAsDOM(getActivity(), is);
			// The footer gets AbsListView.LayoutParams because it is added to a ListView as a
			// footer; 40 dp is converted to pixels for the current screen.
			footerView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, SharedVariable
							.convertToPix(getActivity(), 40.0F)));
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the loading indicator and redraws whichever adapters exist, so row changes made while
	 * the view was away show when it returns.
	 */
	@Override
	public void onLoadView(View view, ViewParams param) {
		getController().dissmisLoading();

		if (friendsListView != null) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			if (requestAdapter != null) {
				requestAdapter.notifyDataSetChanged();
			}

			if (myFriendsAdapter != null) {
				myFriendsAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onUnloadView(View view) {
	}

	/**
	 * Releases the custom image buttons, detaches the header background's callback, then releases
	 * all adapters and the loader and sets them to null.
	 */
	@Override
	public void onDestroyView(View view) {
		if (this.btnFriendsSearch != null) {
			((com.elsania.view.ImageButton) btnFriendsSearch).release();
		}

		if (this.btnAcceptAll != null) {
			((com.elsania.view.ImageButton) btnAcceptAll).release();
		}

		if (this.friendsTopTab != null) {
			if (this.friendsTopTab.getBackground() != null) {
				this.friendsTopTab.getBackground().setCallback(null);
				this.friendsTopTab.setBackgroundDrawable(null);
			}
		}

		if (adapter != null) {
			adapter.release();
			adapter = null;
		}

		if (requestAdapter != null) {
			requestAdapter.release();
			requestAdapter = null;
		}

		if (myFriendsAdapter != null) {
			myFriendsAdapter.release();
			myFriendsAdapter = null;
		}

		mDataLoader.release();
		mDataLoader = null;
	}

	/**
	 * Reloads page one of whichever tab is selected. Tab 1 restarts the count chain (received
	 * count, then sent count, then the selected sub-tab's list). Tab 2 requests the count for the
	 * current category. Search (FRIENDS_FLAG 4) falls back to the all-friends count, so case 9
	 * loads all friends and case 27 sets FRIENDS_FLAG to 1.
	 */
	@Override
	public void refreshView() {
		if (friendsTopTab == null) {
			friendsTopTab = (LinearLayout) findViewById(R.id.friends_top_tab);
		}

		if (friendsListLayout == null) {
			friendsListLayout = (LinearLayout) findViewById(R.id.friends_list_layout);
		}

		// Set before any request goes out so the list response sees it and replaces rows rather
		// than appending.
		REFRESH_VIEW = true;
		PAGE = 1;
		Button ib;
		int[] friendTabs = { R.id.btn_recommended, R.id.btn_requests,
				R.id.btn_my };

		friendsListView = (ListView) bottomView.findViewById(R.id.list);
		// Each of the three tab ids is checked, and only the selected one triggers a request.
		for (int i = 0; i < friendTabs.length; i++) {
			ib = (Button) findViewById(friendTabs[i]);
			if (ib.isSelected()) {
				switch (i) {
				case 0:
					mDataLoader.getSuggestFriendsList(SharedVariable
							.getToken(getActivity()), "1", String.valueOf(25));
					break;
				case 1:
					mDataLoader.getInvitationsToMeCount(SharedVariable
							.getToken(getActivity()));
					break;
				case 2:
					switch (FRIENDS_FLAG) {
					case 1:
					case 4:
						mDataLoader.getFriendsCount(SharedVariable
								.getToken(getActivity()));
						break;
					case 2:
						mDataLoader.getInterestFriendsCount(SharedVariable
								.getToken(getActivity()));
						break;
					case 3:
						mDataLoader.getBlockFriendsCount(SharedVariable
								.getToken(getActivity()));
						break;
					}
					break;
				}
			}
		}
	}

	/**
	 * Processes the messages posted by onLoadData: 9, 11 and 12 friend counts; 21 and 22 request
	 * counts; 23 suggestions; 24 and 25 request lists; 26 accept-all done; 27 to 30 friend lists;
	 * 31 and 42 to 44 acknowledgements. Anything else, in practice 9999, shows an error alert. The
	 * handler is bound to the thread that constructs the delegate.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// msg.obj carries the error text from the loader; when it is null (the "NULL" data
			// type) a fixed message is shown instead.
			default: {
				String errMsg;
				if (msg.obj != null) {
					errMsg = (String) msg.obj;
				} else {
					errMsg = "\ub124\ud2b8\uc6cc\ud06c \uc5f0\uacb0\uc774 \ubd88\uc548\uc815\ud569\ub2c8\ub2e4. \uc5f0\uacb0\uc744 \ud655\uc778\ud558\uc138\uc694.";
				}
				dlgJoinAlert(errMsg).show();
				break;
			}
			// All-friends count (an Integer): writes it into the dropdown label, then requests
			// page one of all friends; the list response then sets FRIENDS_FLAG to 1.
			case 9: {
				int value = ((Integer) msg.obj).intValue();

				// Looked up again because a tab switch may have replaced the layout; if bottomView
				// is null the earlier reference is reused.
				if (bottomView != null) {
					friendsSpinner = (TextView) bottomView
							.findViewById(R.id.dropdown_left);
				}
				friendsSpinner.setText("\ubaa8\ub4e0\uce5c\uad6c("
						+ value + ")\uba85");

				// The list starts again from page one, so later next-page requests count from 2.
				PAGE = 1;
				mDataLoader.getAllFriendsList(SharedVariable
						.getToken(getActivity()), "1", String.valueOf(25), "");
				break;
			}
			// Interest-friends count, handled like case 9 but loading the interest list, which
			// sets FRIENDS_FLAG to 2.
			case 11: {
				int value = ((Integer) msg.obj).intValue();

				if (bottomView != null) {
					friendsSpinner = (TextView) bottomView
							.findViewById(R.id.dropdown_left);
				}
				friendsSpinner
						.setText("\uad00\uc2ec\uce5c\uad6c("
								+ value + ")\uba85");

				PAGE = 1;
				mDataLoader.getInterestFriendsList(SharedVariable
						.getToken(getActivity()), "1", String.valueOf(25), "");
				break;
			}
			// Blocked-friends count, handled like case 9 but loading the block list, which sets
			// FRIENDS_FLAG to 3.
			case 12: {
				int value = ((Integer) msg.obj).intValue();

				if (bottomView != null) {
					friendsSpinner = (TextView) bottomView
							.findViewById(R.id.dropdown_left);
				}
				friendsSpinner
						.setText("\ucc28\ub2e8\uce5c\uad6c("
								+ value + ")\uba85");

				PAGE = 1;
				mDataLoader.getBlockFriendsList(SharedVariable
						.getToken(getActivity()), "1", String.valueOf(25), "");
				break;
			}
			// Received-request count: stores it, writes it into the label, pushes it to the
			// controller's footer badge and then asks for the sent count. Both labels are
			// therefore current before any request list loads.
			case 21: {
				int value = ((Integer) msg.obj).intValue();
				if (requestToMeCount == null) {
					requestToMeCount = (Button) findViewById(R.id.request_to_me_count);
				}
				requestToMeValue = value;
				requestToMeCount.setText("\ubc1b\uc740\uc2e0\uccad("
						+ requestToMeValue + ")\uba85");
				getController().setFooterFriendsBadge(requestToMeValue);
				mDataLoader.getInvitationsByMeCount(SharedVariable
						.getToken(getActivity()));
				break;
			}
			// Sent-request count: after labelling, it loads page one of whichever sub-tab button
			// is selected. If neither is selected, no list is requested.
			case 22: {
				int value = ((Integer) msg.obj).intValue();
				if (requestByMeCount == null) {
					requestByMeCount = (Button) findViewById(R.id.request_by_me_count);
				}
				requestByMeValue = value;
				requestByMeCount.setText("\ubcf4\ub0b8\uc2e0\uccad("
						+ requestByMeValue + ")\uba85");

				// After a switch to the request tab, onClick selects requestToMeCount, so the
				// chain 21 → 22 ends here with the received list.
				if (requestToMeCount != null && requestToMeCount.isSelected()) {
					mDataLoader.getInvitationsToMeList(SharedVariable
							.getToken(getActivity()), "1", String.valueOf(25));
				} else if (requestByMeCount != null
						&& requestByMeCount.isSelected()) {
					mDataLoader.getInvitationsByMeList(SharedVariable
							.getToken(getActivity()), "1", String.valueOf(25));
				}
				break;
			}
			// Suggested-friends page: shows it or an empty notice, and builds or extends the
			// suggest adapter.
			case 23: {
				SuggestListData suggestData = new SuggestListData();

				// This response owns the list view now, so the other two adapters are dropped.
				requestAdapter = null;
				myFriendsAdapter = null;

				suggestData = (SuggestListData) msg.obj;

				// The list and empty views are found again inside the current tab layout.
				friendsListViewLayout = (LinearLayout) findViewById(R.id.friends_list);
				friendsListView = (ListView) friendsListViewLayout
						.findViewById(R.id.list);
				emptyList = (LinearLayout) friendsListViewLayout
						.findViewById(R.id.empty_list);

				// Clears the in-flight flag so the next end-of-list signal can request another
				// page.
				REQUEST_PAGE = false;
				if (suggestData.getList().size() > 0) {
					// The last row's getLimitday is parsed as an int. When it is 0, the whole list
					// is hidden and a fixed notice is shown even though rows arrived, and the
					// break skips the footer handling below.
					if (Integer
							.valueOf(
									((SuggestData) suggestData
											.getList()
											.get(suggestData.getList().size() - 1))
											.getLimitday()).intValue() == 0) {
						friendsListView.setVisibility(View.GONE);
						emptyList.setVisibility(View.VISIBLE);
						((TextView) emptyList
								.findViewById(R.id.empty_list_label))
								.setText("\uc624\ub298\uc758 \ucd94\ucc9c\uce5c\uad6c\ub97c \ubaa8\ub450 \ucd08\ub300\ud558\uc600\uc2b5\ub2c8\ub2e4.");
						break;
					} else {
						friendsListView.setVisibility(View.VISIBLE);
						emptyList.setVisibility(View.GONE);

						// An existing adapter means this is either a refresh (replace rows, scroll
						// to top) or a later page (append).
						if (adapter != null) {
							int pos;
							if (REFRESH_VIEW) {
								adapter.refreshList(suggestData.getList());
								adapter.notifyDataSetChanged();
								friendsListView.setSelectionFromTop(0, 0);
							} else {
								// Keeps the view near the old end of the list: with 25 rows
								// loaded, pos is 23, and after 25 more rows are appended the list
								// still shows row 23.
								pos = adapter.getCount() - 2;
								adapter.addList(suggestData.getList());
								friendsListView.setSelectionFromTop(pos, 0);
								adapter.notifyDataSetChanged();
							}
							REFRESH_VIEW = false;
						} else {
							// First page: the adapter is built over a copy of the response rows.
							REFRESH_VIEW = false;
							// The footer is added only for a full page, and before setAdapter,
							// since older ListView versions reject footers added after an adapter
							// is set. The count check keeps it from being added twice, and any
							// exception is ignored.
							if (suggestData.getList().size() == PAGE_SIZE) {
								try {
									if (friendsListView.getFooterViewsCount() == 0) {
										friendsListView.addFooterView(footerView);
									}
								} catch (Exception e) {
								}
							}

							ArrayList<SuggestData> list = new ArrayList<SuggestData>();
							list.addAll(suggestData.getList());
							adapter = new SuggestFriendsListViewAdapter(
									getActivity(), list);
							adapter.setItemClickListener(btnListener,
									profileListener);
							// The adapter posts to this handler to ask for the next page; see
							// nextSuggestPageDataHandler.
							adapter.setNextPageHandler(nextSuggestPageDataHandler);
							friendsListView.setAdapter(adapter);
							// Tapping a row opens the friend profile with a FriendsData built from
							// the suggestion's uid, name and picture.
							friendsListView
									.setOnItemClickListener(new OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent, View view,
												int position, long id) {
											SuggestData rowData = (SuggestData) ((Adapter) parent
													.getAdapter()).getItem(position);
											FriendsData data = new FriendsData();
											data.setUid(rowData.getUid());
											data.setUname(rowData.getUname());
											data.setPicture(rowData.getPicture());

											ViewParams params = new ViewParams();
											params.putObject("DATA", data);
											changeView(
													"PROFILE_FRIEND_VIEW",
													params);
										}
									});
							adapter.notifyDataSetChanged();
						}
					}
				} else if (adapter == null || PAGE == 1) { // an empty later page keeps its rows; paging ends below
					// With an adapter and PAGE 1 (for example a refresh that comes back empty),
					// the old rows are hidden behind the empty notice.
					friendsListView.setVisibility(View.GONE);
					emptyList.setVisibility(View.VISIBLE);
					((TextView) emptyList.findViewById(R.id.empty_list_label))
							.setText("\ucd94\ucc9c\uce5c\uad6c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
					break;
				}

				// Any page size other than 25 ends paging. For example, a 12-row page removes the
				// footer and calls setEndData, so the adapter stops asking for more.
				if (!(suggestData.getList().size() == PAGE_SIZE)) {
					if (friendsListView.getFooterViewsCount() > 0) {
						friendsListView.removeFooterView(footerView);
					}
					if (adapter != null) {
						adapter.setEndData();
					}
				}
				break;
			}
			// Received (24) and sent (25) request lists share one path; the message number decides
			// the direction and the accept-all visibility.
			case 24:
			case 25: {
				InvitationsListData invitationData = (InvitationsListData) msg.obj;

				// The other adapters are dropped because the request adapter now owns the list.
				adapter = null;
				myFriendsAdapter = null;

				if (requestToMeCount == null) {
					requestToMeCount = (Button) findViewById(R.id.request_to_me_count);
				}
				if (requestByMeCount == null) {
					requestByMeCount = (Button) findViewById(R.id.request_by_me_count);
				}

				// Accept-all is wired on the first request list after its layout is inflated. The
				// listener reads requestToMeValue at click time, so the dialog always shows the
				// latest count. With no received requests it shows an alert instead.
				if (btnAcceptAllLayout == null
						|| btnAcceptAll != findViewById(R.id.btn_accept_all)) {
					btnAcceptAllLayout = (LinearLayout) findViewById(R.id.request_cnt_btn_layout);
					btnAcceptAll = (ImageButton) findViewById(R.id.btn_accept_all);
					btnAcceptAll.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String message = "\ubc1b\uc740 "
									+ requestToMeValue
									+ "\uac1c\uc758 \uc2e0\uccad\uc744 \ubaa8\ub450 \uc218\ub77d\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?";
							if (requestToMeValue > 0) {
								new AlertDialog.Builder(v.getContext())
										.setTitle(
												"\uc54c\ub9bc")
										.setMessage(message)
										.setNegativeButton(
												android.R.string.cancel,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												})
										.setPositiveButton(
												android.R.string.ok,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
														// The ACCEPT_ALL_REQUEST response arrives as case
														// 26, which clears the rows and reloads the counts.
														mDataLoader
																.acceptAllRequest(SharedVariable
																		.getToken(getActivity()));
													}
												}).show();
							} else {
								dlgJoinAlert(
										"\ubc1b\uc740 \uc2e0\uccad\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.")
										.show();
							}
						}
					});
				}

				// toMe is read by the request adapter and by nextRequestPageDataHandler to choose
				// which list the next page comes from.
				if (msg.what == 24) {
					toMe = true;
					btnAcceptAllLayout.setVisibility(View.VISIBLE);
				} else {
					toMe = false;
					btnAcceptAllLayout.setVisibility(View.GONE);
				}

				friendsListViewLayout = (LinearLayout) findViewById(R.id.friends_list);
				friendsListView = (ListView) friendsListViewLayout
						.findViewById(R.id.list);
				emptyList = (LinearLayout) friendsListViewLayout
						.findViewById(R.id.empty_list);

				REQUEST_PAGE = false;
				if (invitationData.getList().size() > 0) {
					friendsListView.setVisibility(View.VISIBLE);
					emptyList.setVisibility(View.GONE);

					if (requestAdapter != null) {
						int pos;
						// The direction may have changed since the adapter was built, so the
						// adapter is updated before its rows change.
						requestAdapter.setToMe(toMe);
						if (REFRESH_VIEW) {
							requestAdapter.refreshList(invitationData.getList());
							requestAdapter.notifyDataSetChanged();
							friendsListView.setSelectionFromTop(0, 0);
						} else {
							// Same scroll rule as the suggest list: a 25-row list resumes at row
							// 23 after the append.
							pos = requestAdapter.getCount() - 2;
							requestAdapter.addList(invitationData.getList());
							friendsListView.setSelectionFromTop(pos, 0);
							requestAdapter.notifyDataSetChanged();
						}
						REFRESH_VIEW = false;
					} else {
						REFRESH_VIEW = false;
						if (invitationData.getList().size() == PAGE_SIZE) {
							try {
								if (friendsListView.getFooterViewsCount() == 0) {
									friendsListView.addFooterView(footerView);
								}
							} catch (Exception e) {
							}
						}

						ArrayList<InvitationsData> list = new ArrayList<InvitationsData>();
						list.addAll(invitationData.getList());
						// btnListener3 handles accept or cancel, and btnListener4 handles reject
						// on each row.
						requestAdapter = new RequestFriendsListViewAdapter(
								getActivity(), list, toMe);
						requestAdapter.setItemClickListener(btnListener3,
								btnListener4);
						requestAdapter.setNextPageHandler(nextRequestPageDataHandler);
						friendsListView.setAdapter(requestAdapter);
						friendsListView
								.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
										InvitationsData rowData = (InvitationsData) ((Adapter) parent
												.getAdapter()).getItem(position);
										FriendsData data = new FriendsData();
										// The row's getSuid value becomes the uid of the profile
										// that is opened.
										data.setUid(rowData.getSuid());
										data.setUname(rowData.getUname());
										data.setPicture(rowData.getPicture());

										ViewParams params = new ViewParams();
										params.putObject("DATA", data);
										changeView("PROFILE_FRIEND_VIEW",
												params);
									}
								});
						requestAdapter.notifyDataSetChanged();
					}
				} else if (requestAdapter == null || PAGE == 1) { // an empty later page keeps its rows; paging ends below
					friendsListView.setVisibility(View.GONE);
					emptyList.setVisibility(View.VISIBLE);
					TextView emptyText = ((TextView) emptyList
							.findViewById(R.id.empty_list_label));
					String message = null;
					// The empty notice differs for received and sent requests.
					if (msg.what == 24) {
						message = "\ud604\uc7ac \ubc1b\uc740 \uc2e0\uccad\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.";
					} else {
						message = "\ud604\uc7ac \ubcf4\ub0b8 \uc2e0\uccad\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.";
					}
					emptyText.setText(message);
					break;
				}

				// A page with any size other than 25 ends paging for the request list.
				if (!(invitationData.getList().size() == PAGE_SIZE)) {
					if (friendsListView.getFooterViewsCount() > 0) {
						friendsListView.removeFooterView(footerView);
					}
					if (requestAdapter != null) {
						requestAdapter.setEndData();
					}
				}
				break;
			}
			// After accept-all succeeds, the request rows are cleared and the count chain restarts
			// (21 → 22 → list), so labels, badge and list are reloaded.
			case 26: {
				requestAdapter.clear();
				mDataLoader.getInvitationsToMeCount(SharedVariable
						.getToken(getActivity()));
				break;
			}
			// Friend lists: all (27), interest (28), block (29) and search results (30). They
			// share one adapter, and FRIENDS_FLAG records which kind is shown.
			case 27:
			case 28:
			case 29:
			case 30: {
				// Search results (30) set FRIENDS_FLAG 4, so their next page is requested from the
				// same search.
				switch (msg.what) {
				case 27:
					FRIENDS_FLAG = 1;
					break;
				case 28:
					FRIENDS_FLAG = 2;
					break;
				case 29:
					FRIENDS_FLAG = 3;
					break;
				default:
					FRIENDS_FLAG = 4;
					break;
				}

				// The other two adapters are dropped; the my-friends adapter is kept so later
				// pages can append.
				adapter = null;
				requestAdapter = null;

				friendsSpinner = (TextView) findViewById(R.id.dropdown_left);
				// The listener is attached again on every list response, because the dropdown may
				// belong to a freshly inflated layout.
				friendsSpinner.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Three categories mapped by index: 0 requests the all-friends count, 1
						// the interest count and 2 the block count. The count case then loads page
						// one, and the list case sets FRIENDS_FLAG. The dialog opens with no item
						// preselected (-1).
						CharSequence[] category = {
								"\ubaa8\ub4e0 \uce5c\uad6c",
								"\uad00\uc2ec \uce5c\uad6c",
								"\ucc28\ub2e8 \uce5c\uad6c" };
						new AlertDialog.Builder(getActivity())
								.setTitle(
										"\uce74\ud14c\uace0\ub9ac \uc120\ud0dd")
								.setSingleChoiceItems(category, -1,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Setting the adapter to null makes the next list
												// response build a fresh adapter instead of
												// appending to the old category's rows.
												if (myFriendsAdapter != null) {
													myFriendsAdapter.clear();
													myFriendsAdapter = null;
												}
												switch (which) {
												case 0:
													dialog.dismiss();
													mDataLoader
															.getFriendsCount(SharedVariable
																	.getToken(getActivity()));
													break;
												case 1:
													dialog.dismiss();
													mDataLoader
															.getInterestFriendsCount(SharedVariable
																	.getToken(getActivity()));
													break;
												case 2:
													dialog.dismiss();
													mDataLoader
															.getBlockFriendsCount(SharedVariable
																	.getToken(getActivity()));
													break;
												}
											}
										}).show();
					}
				});

				FriendsListData friendsData = (FriendsListData) msg.obj;

				friendsListViewLayout = (LinearLayout) findViewById(R.id.friends_list);
				friendsListView = (ListView) friendsListViewLayout
						.findViewById(R.id.list);
				emptyList = (LinearLayout) friendsListViewLayout
						.findViewById(R.id.empty_list);

				REQUEST_PAGE = false;
				if (friendsData.getList().size() > 0) {
					friendsListView.setVisibility(View.VISIBLE);
					emptyList.setVisibility(View.GONE);

					if (myFriendsAdapter != null) {
						int pos;
						if (REFRESH_VIEW) {
							myFriendsAdapter.refreshList(friendsData.getList());
							myFriendsAdapter.notifyDataSetChanged();
							friendsListView.setSelectionFromTop(0, 0);
						} else {
							// Same scroll rule as the other lists: a 25-row list resumes at row 23
							// after the append.
							pos = myFriendsAdapter.getCount() - 2;
							myFriendsAdapter.addList(friendsData.getList());
							friendsListView.setSelectionFromTop(pos, 0);
							myFriendsAdapter.notifyDataSetChanged();
						}
						REFRESH_VIEW = false;
					} else {
						REFRESH_VIEW = false;
						if (friendsData.getList().size() == PAGE_SIZE) {
							try {
								if (friendsListView.getFooterViewsCount() == 0) {
									friendsListView.addFooterView(footerView);
								}
							} catch (Exception e) {
							}
						}

						ArrayList<FriendsData> list = new ArrayList<FriendsData>();
						list.addAll(friendsData.getList());
						myFriendsAdapter = new MyFriendsListViewAdapter(
								getActivity(), list);
						// btnListener5 handles the row button (unblock), and detailViewListener
						// opens the profile.
						myFriendsAdapter.setItemClickListener(btnListener5);
						myFriendsAdapter
								.setDetailViewListener(detailViewListener);
						myFriendsAdapter.setNextPageHandler(nextAllFriendsPageDataHandler);
						friendsListView.setAdapter(myFriendsAdapter);
						friendsListView
								.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
										if (friendsListView
												.getFooterViewsCount() > 0) {
											friendsListView
													.removeFooterView(footerView);
										}
										if (requestAdapter != null) {
											requestAdapter.setEndData();
										}

										FriendsData rowData = (FriendsData) ((Adapter) parent
												.getAdapter()).getItem(position);
										ViewParams params = new ViewParams();
										params.putObject("DATA", rowData);
										changeView("PROFILE_FRIEND_VIEW",
												params);
									}
								});
						myFriendsAdapter.notifyDataSetChanged();
					}
				} else if (myFriendsAdapter == null || PAGE == 1) { // an empty later page keeps its rows; paging ends below
					friendsListView.setVisibility(View.GONE);
					emptyList.setVisibility(View.VISIBLE);
					TextView emptyText = ((TextView) emptyList
							.findViewById(R.id.empty_list_label));
					// The empty notice depends on the category. FRIENDS_FLAG 4 has no case here,
					// so search results get their own text just below.
					switch (FRIENDS_FLAG) {
					case 1:
						// 모든친구
						emptyText.setText("\ub0b4 \uce5c\uad6c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
						break;

					case 2:
						// 관심친구
						emptyText.setText("\uad00\uc2ec\uce5c\uad6c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
						break;

					case 3:
						// 차단친구
						emptyText.setText("\ucc28\ub2e8\uce5c\uad6c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
						break;
					}

					if (msg.what == 30) {
						emptyText.setText("\uac80\uc0c9 \uacb0\uacfc\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
					}
					break;
				}

				// A page with any size other than 25 ends paging for the friends list.
				if (!(friendsData.getList().size() == PAGE_SIZE)) {
					if (friendsListView.getFooterViewsCount() > 0) {
						friendsListView.removeFooterView(footerView);
					}

					if (myFriendsAdapter != null) {
						myFriendsAdapter.setEndData();
					}
				}
				break;
			}
			// Acknowledgements for invite, accept, reject and cancel carry no data. The click
			// listeners have already updated the rows and counts locally.
			case 31:
			case 42:
			case 43:
			case 44: {
				break;
			}
			}
			return false;
		}
	});

	/**
	 * Dismisses the loading indicator for every event, then maps the event's data type to a
	 * message number on dataLoadCompleteHandler. Failed events and the "ERROR" and "NULL" types
	 * become 9999, shown as an alert. A successful event of any other type posts nothing.
	 */
	@Override
	public void onLoadData(DataLoaderEvent event) {
		getController().dissmisLoading();
		if (event != null) {
			if (event.IsSuccess()) {
				if ("FRIENDS_COUNT".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 9;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("INTEREST_FRIENDS_COUNT".equals(event
						.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 11;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("BLOCK_FRIENDS_COUNT".equals(event
						.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 12;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("INVITATIONS_TO_ME_COUNT"
						.equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 21;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("INVITATIONS_BY_ME_COUNT"
						.equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 22;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("SUGGEST_FRIENDS_LIST".equals(event
						.DataType())) {
					// List payloads are cast here, so a wrong object type fails in this method
					// rather than in the handler.
					SuggestListData data = (SuggestListData) event.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 23;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("INVITATIONS_TO_ME".equals(event
						.DataType())) {
					InvitationsListData data = (InvitationsListData) event.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 24;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("INVITATIONS_BY_ME".equals(event
						.DataType())) {
					InvitationsListData data = (InvitationsListData) event.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 25;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("ACCEPT_ALL_REQUEST".equals(event
						.DataType())) {
					// Accept-all carries no payload; case 26 reloads everything from the counts.
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 26;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("ALL_FRIENDS_LIST".equals(event
						.DataType())) {
					FriendsListData data = (FriendsListData) event.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 27;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("INTEREST_FRIENDS_LIST".equals(event
						.DataType())) {
					FriendsListData data = (FriendsListData) event.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 28;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("BLOCK_FRIENDS_LIST".equals(event
						.DataType())) {
					FriendsListData data = (FriendsListData) event.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 29;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("SEARCH_FRIENDS".equals(event
						.DataType())) {
					FriendsListData data = (FriendsListData) event.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 30;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("SEND_FRIEND_REQUEST".equals(event
						.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 31;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("ACCEPT_FRIEND".equals(event
						.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 42;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("REJECT_FRIEND".equals(event
						.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 43;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("CANCEL_FRIEND_REQUEST".equals(event
						.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 44;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("ERROR".equals(event.DataType())) {
					String message = (String) event.getObj();
					// The ERROR type carries its message string, and the default case shows it.
					dataLoadCompleteHandler.obtainMessage(9999, message)
							.sendToTarget();
				} else if ("NULL".equals(event.DataType())) {
					dataLoadCompleteHandler.obtainMessage(9999, null)
							.sendToTarget();
				}
			} else {
				// For a failed event the handler gets the event's message; a null message falls
				// back to the fixed text.
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tab switch: resets paging and drops all three adapters, so the first list response on
		// the new tab builds a fresh adapter.
		case R.id.btn_recommended:
		case R.id.btn_requests:
		case R.id.btn_my: {
			getController().showLoading();

			// Nulled here and inflated again below only for the newly selected tab.
			bottomView = null;
			PAGE = 1;

			adapter = null;
			requestAdapter = null;
			myFriendsAdapter = null;

			Button ib;
			int btnId = v.getId();
			int[] friendTabs = { R.id.btn_recommended, R.id.btn_requests,
					R.id.btn_my };

			Drawable d = null;
			InputStream is = null;

			if (friendsTopTab == null) {
				friendsTopTab = (LinearLayout) findViewById(R.id.friends_top_tab);
			}

			if (friendsListLayout == null) {
				friendsListLayout = (LinearLayout) findViewById(R.id.friends_list_layout);
			}

			// The clicked tab gets its layout, background and first request. Every other tab is
			// deselected, made clickable again and given gray text (0xFF666666).
			for (int i = 0; i < friendTabs.length; i++) {
				ib = (Button) findViewById(friendTabs[i]);
				if (btnId == friendTabs[i]) {
					// Switching happens only when the clicked tab is not already selected.
					if (!ib.isSelected()) {
						// The old tab layout is removed before the new one is added.
						if (friendsListLayout.getChildCount() > 0) {
							friendsListLayout.removeAllViews();
						}

						switch (i) {
						case 0:
							d = ResourceUtils
									.getImageFromResource(
											getActivity(),
											"/res/drawable-hdpi/friends_recommended_bg.png");
							is = getClass()
									.getResourceAsStream(
											"/res/raw/friends_recommended_200.xml");
							mDataLoader.getSuggestFriendsList(SharedVariable
									.getToken(getActivity()), "1",
									String.valueOf(25));
							break;

						case 1:
							d = ResourceUtils
									.getImageFromResource(
											getActivity(),
											"/res/drawable-hdpi/friends_request_bg.png");
							is = getClass()
									.getResourceAsStream(
											"/res/raw/friends_request_205.xml");
							// The request tab asks only for the received count; the 21 → 22 chain
							// then loads the list.
							mDataLoader.getInvitationsToMeCount(SharedVariable
									.getToken(getActivity()));
							break;

						case 2:
							d = ResourceUtils
									.getImageFromResource(
											getActivity(),
											"/res/drawable-hdpi/friends_my_bg.png");
							is = getClass()
									.getResourceAsStream(
											"/res/raw/friends_my_214.xml");
							mDataLoader.getFriendsCount(SharedVariable
									.getToken(getActivity()));
							break;

						default:
							d = ResourceUtils
									.getImageFromResource(
											getActivity(),
											"/res/drawable-hdpi/friends_recommended_bg.png");
							is = getClass()
									.getResourceAsStream(
											"/res/raw/friends_recommended_200.xml");
							mDataLoader.getSuggestFriendsList(SharedVariable
									.getToken(getActivity()), "1",
									String.valueOf(25));
							break;
						}

						bottomView = LayoutParser.LayoutParserAsDOM(
								getActivity(), is);
						// On the request tab, both sub-tab buttons are routed to this onClick, and
						// received is selected by default, so case 22 loads the received list.
						switch (i) {
						case 1:
							requestToMeCount = (Button) bottomView
									.findViewById(R.id.request_to_me_count);
							requestByMeCount = (Button) bottomView
									.findViewById(R.id.request_by_me_count);
							requestToMeCount.setOnClickListener(this);
							requestByMeCount.setOnClickListener(this);

							requestToMeCount.setSelected(true);
							break;

						default:
							break;
						}

						friendsTopTab.setBackgroundDrawable(d);
						ib.setSelected(true);
						ib.setClickable(false);
						ib.setTextColor(Color.WHITE);
						friendsListLayout.addView(bottomView);

						friendsListView = (ListView) bottomView
								.findViewById(R.id.list);
						friendsListView.setDivider(null);

						// The search button exists only in the my-friends layout.
						if (btnId == R.id.btn_my) {
							btnFriendsSearch = (ImageButton) bottomView
									.findViewById(R.id.btn_search);
							btnFriendsSearch
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											EditText friendsSearchText = (EditText) findViewById(R.id.friends_search_text);
											// Text shorter than 2 characters shows an alert and
											// sends no request.
											if (friendsSearchText.getText()
													.toString().length() < 2) {
												dlgJoinAlert(
														"2\uc790 \uc774\uc0c1 \uc785\ub825\ud558\uc154\uc57c \uac80\uc0c9\uc774 \uac00\ub2a5\ud569\ub2c8\ub2e4")
														.show();
											} else {
												// Existing rows are cleared so the search results
												// are not mixed with the previous list.
												if (myFriendsAdapter != null) {
													myFriendsAdapter.clear();
												}

												InputMethodManager imm = (InputMethodManager) getActivity()
														.getSystemService(
																Context.INPUT_METHOD_SERVICE);
												imm
														.hideSoftInputFromWindow(
																btnFriendsSearch
																		.getApplicationWindowToken(),
																0);

												// PAGE is reset and the query saved, so once case 30
												// sets FRIENDS_FLAG to 4, later pages repeat the
												// same search from page 2.
												PAGE = 1;
												searchText = friendsSearchText
														.getText().toString();
												getController().showLoading();
												mDataLoader
														.getSearchFriends(
																SharedVariable
																		.getToken(getActivity()),
																friendsSearchText
																		.getText()
																		.toString(),
																"1", String
																		.valueOf(25));
											}
										}
									});
						}
					}
				} else {
					ib.setSelected(false);
					ib.setClickable(true);
					ib.setTextColor(0xFF666666);
				}
			}
			break;
		}
		// Received sub-tab: detaches and releases the current adapter so the next response builds
		// a new one, shows accept-all, resets paging and restarts the count chain.
		case R.id.request_to_me_count: {
			requestToMeCount.setClickable(false);
			requestToMeCount.setSelected(true);
			requestByMeCount.setClickable(true);
			requestByMeCount.setSelected(false);

			friendsListView.setAdapter(null);
			if (requestAdapter != null) {
				requestAdapter.release();
				requestAdapter = null;
			}

			btnAcceptAllLayout = (LinearLayout) findViewById(R.id.request_cnt_btn_layout);
			btnAcceptAllLayout.setVisibility(LinearLayout.VISIBLE);
			PAGE = 1;

			getController().showLoading();
			mDataLoader.getInvitationsToMeCount(SharedVariable
					.getToken(getActivity()));
			break;
		}
		// Sent sub-tab: this also starts with the received count. Case 21 chains to case 22, which
		// sees the sent button selected and loads the sent list; accept-all is hidden.
		case R.id.request_by_me_count: {
			requestToMeCount.setClickable(true);
			requestToMeCount.setSelected(false);
			requestByMeCount.setClickable(false);
			requestByMeCount.setSelected(true);

			friendsListView.setAdapter(null);
			if (requestAdapter != null) {
				requestAdapter.release();
				requestAdapter = null;
			}

			btnAcceptAllLayout = (LinearLayout) findViewById(R.id.request_cnt_btn_layout);
			btnAcceptAllLayout.setVisibility(LinearLayout.GONE);
			PAGE = 1;

			getController().showLoading();
			mDataLoader.getInvitationsToMeCount(SharedVariable
					.getToken(getActivity()));
			break;
		}
		}
	}
	
	/**
	 * Invite button on a suggestion row; the row index comes from the view tag. When the adapter
	 * allows a request, it is sent, the row is marked and the adapter's request count is raised.
	 * Otherwise a fixed alert is shown.
	 */
	final OnClickListener btnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = ((Integer) v.getTag()).intValue();
			SuggestData data = (SuggestData) adapter.getItem(position);
			if (adapter.isCanRequest()) {
				mDataLoader.sendFriendRequest(SharedVariable
						.getToken(getActivity()), data.getUid());
				data.setSendRequest(true);
				adapter.addRequestCount();
				adapter.notifyDataSetChanged();
			} else {
				dlgJoinAlert(
						"\uc624\ub298\uc758 \ucd94\ucc9c \uce5c\uad6c\ub97c \ubaa8\ub450 \ucd08\ub300\ud558\uc600\uc2b5\ub2c8\ub2e4.")
						.show();
			}
		}
	};

	/**
	 * Photo or name tap on a suggestion row: opens the profile with the suggestion's uid, name and
	 * picture.
	 */
	final OnClickListener profileListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = ((Integer) v.getTag()).intValue();
			SuggestData s = (SuggestData) adapter.getItem(position);

			FriendsData data = new FriendsData();
			data.setUid(s.getUid());
			data.setUname(s.getUname());
			data.setPicture(s.getPicture());

			ViewParams params = new ViewParams();
			params.putObject("DATA", data);
			changeView("PROFILE_FRIEND_VIEW", params);
		}
	};

	/**
	 * Row button on the request list. On the received sub-tab it accepts the request, marks the
	 * row and lowers the received count and badge. For example, 3 received becomes 2 on both the
	 * label and the badge. On the sent sub-tab it cancels the request and lowers the sent count.
	 */
	final OnClickListener btnListener3 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = ((Integer) v.getTag()).intValue();
			InvitationsData data = (InvitationsData) requestAdapter
					.getItem(position);
			if (requestToMeCount.isSelected()) {
				getController().showLoading();
				mDataLoader.acceptFriend(SharedVariable
						.getToken(getActivity()), data.getId());
				data.setAccept(true);

				if (requestToMeCount == null) {
					requestToMeCount = (Button) findViewById(R.id.request_to_me_count);
				}
				requestToMeValue -= 1;
				getController().setFooterFriendsBadge(requestToMeValue);
				requestToMeCount.setText("\ubc1b\uc740\uc2e0\uccad("
						+ requestToMeValue + ")\uba85");
			} else {
				getController().showLoading();
				mDataLoader.cancelFriendRequest(SharedVariable
						.getToken(getActivity()), data.getId());
				data.setSendRequest(false);
				requestAdapter.notifyDataSetChanged();

				if (requestByMeCount == null) {
					requestByMeCount = (Button) findViewById(R.id.request_by_me_count);
				}
				requestByMeValue -= 1;
				requestByMeCount.setText("\ubcf4\ub0b8\uc2e0\uccad("
						+ requestByMeValue + ")\uba85");
			}
			requestAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Reject on a received request: sends it with the row id, unmarks the row and lowers the
	 * received count, label and footer badge by one.
	 */
	final OnClickListener btnListener4 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = ((Integer) v.getTag()).intValue();
			InvitationsData data = (InvitationsData) requestAdapter
					.getItem(position);

			getController().showLoading();
			mDataLoader.rejectFriend(SharedVariable
					.getToken(getActivity()), data.getId());
			data.setSendRequest(false);
			requestAdapter.notifyDataSetChanged();

			if (requestToMeCount == null) {
				requestToMeCount = (Button) findViewById(R.id.request_to_me_count);
			}

			requestToMeValue -= 1;
			getController().setFooterFriendsBadge(requestToMeValue);
			requestToMeCount.setText("\ubc1b\uc740\uc2e0\uccad("
					+ requestToMeValue + ")\uba85");
		}
	};

	/**
	 * Unblock on a blocked-friend row. The button is given the cleared image and loses its
	 * listener and focus, so the same row cannot send a second unblock. The request uses the row's
	 * getFid.
	 */
	final OnClickListener btnListener5 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = ((Integer) v.getTag()).intValue();
			FriendsData rowData = (FriendsData) myFriendsAdapter
					.getItem(position);
			Drawable d = ResourceUtils
					.getImageFromResource(
							getActivity(),
							"/res/drawable-hdpi/ic_stat_clear.png");

			v.setSelected(true);
			v.setBackgroundDrawable(d);
			v.setOnClickListener(null);
			v.setFocusable(false);

			getController().showLoading();
			mDataLoader.unblockFriend(SharedVariable
					.getToken(getActivity()), rowData.getFid());
		}
	};

	/**
	 * True while received requests are shown; cases 24 and 25 set it, and the request adapter and
	 * nextRequestPageDataHandler read it.
	 */
	private boolean toMe = true;
	/**
	 * Posted to by the suggest adapter for the next page. PAGE is raised before the request: after
	 * a full page one, PAGE becomes 2 and the request is for page "2" of "25". If the adapter is
	 * null, PAGE still rises and REQUEST_PAGE stays true until a list response clears it.
	 */
	private final Handler nextSuggestPageDataHandler = new Handler(
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					if (!REQUEST_PAGE) {
						REQUEST_PAGE = true;
						PAGE += 1;
						if (adapter != null) {
							mDataLoader.getSuggestFriendsList(SharedVariable
									.getToken(getActivity()), String
									.valueOf(PAGE), String.valueOf(PAGE_SIZE));
						}
					}
					return false;
				}
			});

	/**
	 * Next page of requests, taken from the received or sent list according to toMe; the same
	 * single-request guard applies.
	 */
	private final Handler nextRequestPageDataHandler = new Handler(
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					if (!REQUEST_PAGE) {
						REQUEST_PAGE = true;
						PAGE += 1;
						if (requestAdapter != null) {
							if (toMe) {
								mDataLoader.getInvitationsToMeList(
										SharedVariable.getToken(getActivity()),
										String.valueOf(PAGE), String
												.valueOf(PAGE_SIZE));
							} else {
								mDataLoader.getInvitationsByMeList(
										SharedVariable.getToken(getActivity()),
										String.valueOf(PAGE), String
												.valueOf(PAGE_SIZE));
							}
						}
					}
					return false;
				}
			});

	/**
	 * Next page of the my-friends tab, chosen by FRIENDS_FLAG; 4 repeats the saved searchText
	 * query.
	 */
	private final Handler nextAllFriendsPageDataHandler = new Handler(
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					if (!REQUEST_PAGE) {
						REQUEST_PAGE = true;
						PAGE += 1;
						if (myFriendsAdapter != null) {
							switch (FRIENDS_FLAG) {
							case 1:
								// 모든친구
								mDataLoader.getAllFriendsList(SharedVariable
										.getToken(getActivity()), String
										.valueOf(PAGE), String.valueOf(PAGE_SIZE), "");
								break;
							case 2:
								// 관심친구
								mDataLoader.getInterestFriendsList(
										SharedVariable
												.getToken(getActivity()), String
												.valueOf(PAGE), String
												.valueOf(PAGE_SIZE), "");
								break;
							case 3:
								// 차단친구
								mDataLoader.getBlockFriendsList(SharedVariable
										.getToken(getActivity()), String
										.valueOf(PAGE), String.valueOf(PAGE_SIZE), "");
								break;
							case 4:
								mDataLoader.getSearchFriends(SharedVariable
										.getToken(getActivity()), searchText, String
										.valueOf(PAGE), String.valueOf(PAGE_SIZE));
								break;
							}
						}
					}
					return false;
				}
			});

	/**
	 * Profile tap on a my-friends row; the tag is the row's ViewHolder, which holds its position.
	 * The user's own row shows a short toast instead of opening a profile.
	 */
	final OnClickListener detailViewListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			MyFriendsListViewAdapter.ViewHolder tag = (MyFriendsListViewAdapter.ViewHolder) v.getTag();
			int position = tag.position;
			FriendsData rowData = (FriendsData) myFriendsAdapter
					.getItem(position);
			UserData uData = getController().getUserData();

			if (rowData.getUid().equals(uData.getUid())) {
				Toast.makeText(getActivity(), "\ubcf8\uc778 \ud504\ub85c\ud544\uc740 \ud504\ub85c\ud544 \uba54\ub274\uc5d0\uc11c \ud655\uc778\ud558\uc138\uc694.",
						Toast.LENGTH_SHORT).show();
			} else {
				ViewParams params = new ViewParams();
				params.putObject("DATA", rowData);
				changeView("PROFILE_FRIEND_VIEW", params);
			}
		}
	};
}
