/*
 * Runs the home news screen, where one ListView shows either the friends' feed (all friends or
 * interest friends) or the received-request list, filled from DataLoader replies. Each loader
 * result reaches onLoadData, which maps its data type to a numbered Message for
 * dataLoadCompleteHandler. That handler updates the list and often sends the next request, so
 * startup is a chain: login() asks for the user's info, that reply asks for the friend count, and
 * the count reply asks for the first feed page. The adapters are handed nextPageDataHandler or
 * nextRequestPageDataHandler, and a message to either fetches one more page of 25 rows, guarded by
 * REQUEST_PAGE. FEED_TYPE, PAGE, REFRESH_VIEW, news and the two adapters are state shared by all
 * these paths.
 */
package com.elsania.delegate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsania.adapter.HomeListViewAdapter;
import com.elsania.adapter.HomeRequestListViewAdapter;
import com.elsania.data.BoardData;
import com.elsania.data.BoardListData;
import com.elsania.data.DataLoader;
import com.elsania.data.FeedData;
import com.elsania.data.FeedListData;
import com.elsania.data.FriendsData;
import com.elsania.VivaMainBoard.data.LoginData;
import com.elsania.data.RequestData;
import com.elsania.data.RequestListData;
import com.elsania.data.SharedVariable;
import com.elsania.data.UserData;
import com.elsania.event.DataLoaderEvent;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.layout.parser.LayoutParser;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;
import com.elsania.util.DateUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class Home100Delegate extends ViewDelegate
		implements ILoadDataEventListener, OnClickListener, IRefresh {

	/**
	 * Event names passed to the controller's setTagEvent: the first when a row's execute button is
	 * tapped, the second when the notice row is opened.
	 */
	private static final String SOCIAL_FEED_LIST_TOUCH = "S_Feed_List_Touch";
	private static final String SOCIAL_NEWS_TOUCH = "S_News_Touch";

	private ImageView infoView;
	private EditText homeWrite;
	private Button btnHomeFeeds;
	private Button btnHomeRequest;
	private LinearLayout homeTopTab;
	private LinearLayout HomeView;
	private LinearLayout homeSpinnerLayout;
	private TextView homeSpinner;
	private ListView feedListView;
	private View footerView;
	private View emptyListView;

	private HomeListViewAdapter listAdapter;
	private HomeRequestListViewAdapter listAdapter2;
	private BoardData news;
	private UserData userData;

	/**
	 * The count replies set this (code 9 sets 0, code 11 sets 1), and so does the category dialog;
	 * it selects which feed call is made and whether the notice row is put first.
	 */
	private int FEED_TYPE = 0; // 0:모든친구 1:관심친구
	/**
	 * Rows per request. A reply with exactly this many rows may have more after it, so the paging
	 * footer stays; any other size marks the end. The request calls pass the literal "25", so the
	 * two must agree.
	 */
	private final int PAGE_SIZE = 25;
	/**
	 * Page counter used only by the request list. The tab click and refresh set it to 1, and
	 * nextRequestPageDataHandler increments it before each call, so the first next page asks for
	 * page 2. Feed paging uses the adapter's last id instead.
	 */
	private int PAGE = 0;
	/**
	 * Set when a next-page request is sent, so repeated scroll-end signals do not send duplicate
	 * requests. It is cleared when a list response or an error is handled.
	 */
	private boolean REQUEST_PAGE = false; // FALSE(요청중이 아님), TRUE(요청중)
	/**
	 * When true, the next list response replaces the adapter contents and scrolls to the top
	 * instead of appending. Both list branches reset it.
	 */
	private boolean REFRESH_VIEW = false;

	private DataLoader mDataLoader;
	private final ImageDownloader imageDownloader;
	private GestureDetector gestureDetector;

	private final Handler moreListHandler = new Handler();
	/**
	 * A Handler built without a Looper binds to the constructing thread's Looper, so every view
	 * change caused by a loader result runs on that thread. The codes come from onLoadData: 1
	 * login, 2 feed page, 3 user info, 9 and 11 friend counts, 10 delete done, 21 news list, 22
	 * request page, 9998 login failure, anything else an error.
	 */
	private Handler dataLoadCompleteHandler = new Handler(
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
					case 1: {
						// Login reply: the token is stored before it is used to request the user's
						// info, so later calls that read SharedVariable.getToken use the same
						// token.
						LoginData loginData = (LoginData) msg.obj;
						SharedVariable.setToken(getActivity(),
								loginData.getToken());
						mDataLoader.getMyInfomation(loginData.getToken(), "");
						break;
					}
					case 2: {
						FeedListData feedData = (FeedListData) msg.obj;

						// The update time is stored on every feed reply, empty or not.
						String time = DateUtils.getCurrentTime();
						SharedVariable.setUpdateTime(getActivity(), time);

						// An empty response that is not a next page shows the empty-list view
						// instead of touching the adapter, so the current rows stay as they are.
						if (feedData.getList().size() <= 0) {
							LinearLayout emptyList = (LinearLayout) findViewById(1009);
							// A null lookup under that id is taken to mean the empty layout is not
							// attached yet, which keeps it from being added twice.
							if (emptyList == null && !REQUEST_PAGE) {
								HomeView.addView(emptyListView);
							}
							REQUEST_PAGE = false;
							TextView emptyText = (TextView) emptyListView
									.findViewById(1019);
							// In interest mode the text depends on the spinner label set by code
							// 11. A label built from count 0 contains "(0)", so a second line
							// inviting the user to add interest friends is filled too. Any other
							// count means interest friends exist but have no posts.
							if (FEED_TYPE == 1) {
								if (homeSpinner == null) {
									homeSpinner = (TextView) findViewById(1007);
								}
								String spinnerText = homeSpinner.getText()
										.toString();
								if (spinnerText.indexOf("(0)") > -1) {
									TextView emptyTextSub = (TextView) emptyListView
											.findViewById(1020);
									emptyText.setText("관심친구가 없습니다.");
									emptyTextSub.setText("즐겨찾는 친구들을 관심친구로 지정해보세요!");
								} else {
									emptyText.setText("관심친구의 소식이 없습니다.");
								}
							} else {
								emptyText.setText("받은 소식이 없습니다.");
							}
						} else {
							// A non-empty reply removes the placeholder and clears REQUEST_PAGE,
							// so the next end-of-list signal can request again.
							LinearLayout emptyList = (LinearLayout) findViewById(1009);
							if (emptyList != null) {
								HomeView.removeView(emptyList);
							}
							REQUEST_PAGE = false;
							// 리스트 어댑터 세팅
							if (listAdapter != null
									&& listAdapter.getCount() > 0) {
								// When an adapter with rows exists, a refresh rebuilds the rows
								// from this first page. The notice row goes first when news is set
								// and the all-friends feed is shown. Otherwise the page is
								// appended.
								if (REFRESH_VIEW) {
									ArrayList<FeedData> feedList = new ArrayList<FeedData>();
									if (news != null && FEED_TYPE == 0) {
										FeedData noticeRow = new FeedData();
										noticeRow.setPicture(news.getPicture());
										noticeRow.setMsg(news.getSubject());
										noticeRow.setAdate(news.getAdate());
										noticeRow.setIcon(news.getIcon());
										noticeRow.setNotice(true);
										feedList.add(noticeRow);
									}
									feedList.addAll(feedData.getList());
									listAdapter.refreshList(feedList);
									listAdapter.notifyDataSetChanged();
									feedListView.setSelectionFromTop(0, 0);
								} else {
									// Keeps the view near the old end. With 27 rows before,
									// appending 25 and selecting position 25 leaves the user two
									// rows above where the new rows begin.
									int position = listAdapter.getCount() - 2;
									listAdapter.addList(feedData.getList());
									feedListView.setSelectionFromTop(position,
											0);
									listAdapter.notifyDataSetChanged();
								}
								// Cleared here so that a later next-page reply appends instead of
								// replacing.
								REFRESH_VIEW = false;
							} else {
								// Covers the first page, or an adapter dropped by a tab or
								// category switch. The footer is attached only for a full page,
								// getFooterViewsCount keeps it from being added twice, and
								// exceptions from the ListView are swallowed.
								if (feedData.getList().size() == PAGE_SIZE) {
									try {
										if (feedListView.getFooterViewsCount() == 0) {
											feedListView
													.addFooterView(footerView);
										}
									} catch (Exception e) {
									}
								}
								// Builds the first list with the optional notice row at index 0,
								// then wires the adapter listeners and the next-page handler.
								// Because the notice row shifts every feed row by one, positions
								// taken from view tags are always resolved through
								// listAdapter.getItem.
								ArrayList<FeedData> feedList = new ArrayList<FeedData>();
								if (news != null && FEED_TYPE == 0) {
									FeedData noticeRow = new FeedData();
									noticeRow.setPicture(news.getPicture());
									noticeRow.setMsg(news.getSubject());
									noticeRow.setAdate(news.getAdate());
									noticeRow.setIcon(news.getIcon());
									noticeRow.setNotice(true);
									feedList.add(noticeRow);
								}
								feedList.addAll(feedData.getList());
								listAdapter = new HomeListViewAdapter(
										getActivity(), feedList);
								listAdapter.setItemClickListener(profileListener);
								listAdapter.setExcuteListener(excuteListener);
								listAdapter.setFeedViewListener(detailViewListener);
								listAdapter.setLongClickListener(longClickListener);
								feedListView.setAdapter(listAdapter);
								listAdapter.notifyDataSetChanged();
								listAdapter.setNextPageHandler(nextPageDataHandler);
							}
						}

						// Any size other than PAGE_SIZE ends paging. For example, 12 rows removes
						// the footer and calls setEndData, while exactly 25 rows keeps the footer
						// for another request.
						if (feedData.getList().size() != PAGE_SIZE) {
							if (feedListView.getFooterViewsCount() > 0) {
								try {
									feedListView.removeFooterView(footerView);
								} catch (Exception e) {
								}
							}
							if (listAdapter != null) {
								listAdapter.setEndData();
							}
						}
						// Clears the item listeners that code 22 installs for the request list, so
						// a long press on a feed row does not run the request-row removal. Feed
						// rows rely on the listeners given to the adapter.
						feedListView.setOnItemLongClickListener(null);
						feedListView.setOnItemClickListener(null);
						break;
					}
					case 3: {
						// User info reply: loads the picture into infoView, stores the user id and
						// hands the data to the controller, then asks for the friend count, whose
						// reply (code 9) loads the first feed page.
						userData = new UserData();
						userData = (UserData) msg.obj;
						imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
						imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
						imageDownloader.download(userData.getPicture(),
								infoView);
						SharedVariable.setUserId(getActivity(),
								userData.getUid());
						mDataLoader.getFriendsCount(SharedVariable
								.getToken(getActivity()));
						getController().setUserData(userData);
						break;
					}
					case 9: {
						// Friend count reply: sets the spinner label with the count, returns to
						// all-friends mode and requests the first feed page with an empty offset.
						int count = (Integer) msg.obj;
						if (homeSpinner == null) {
							homeSpinner = (TextView) findViewById(1007);
						}
						homeSpinner.setText("모든친구(" + count + ")명");
						homeSpinner.setOnClickListener(friendTypeListener);
						FEED_TYPE = 0;
						getController().showLoading();
						mDataLoader.getFeedsList(SharedVariable
								.getToken(getActivity()), "", Integer
								.toString(PAGE_SIZE));
						break;
					}
					// A finished delete needs no view work, because the row was removed when the
					// user confirmed.
					case 10: {
						break;
					}
					case 11: {
						// Same as code 9 but for interest friends. The label built here is what
						// the empty branch of code 2 checks for "(0)".
						int count = (Integer) msg.obj;
						if (homeSpinner == null) {
							homeSpinner = (TextView) findViewById(1007);
						}
						homeSpinner.setText("관심친구(" + count + ")명");
						homeSpinner.setOnClickListener(friendTypeListener);
						FEED_TYPE = 1;
						getController().showLoading();
						mDataLoader.getInterestFeedsList(SharedVariable
								.getToken(getActivity()), "", Integer
								.toString(PAGE_SIZE));
						break;
					}
					case 21: {
						// News list reply: picks one entry for the notice row as the current
						// second modulo the list size, skipping the entry already shown. With 3
						// entries at second 47 the index is 2; if entry 2 has the current news
						// wid, the index becomes 3 and wraps to 0. An empty list leaves news as it
						// was.
						BoardListData boardList = (BoardListData) msg.obj;

						ArrayList<BoardData> mBoardList = new ArrayList<BoardData>();
						mBoardList = boardList.getList();

						Calendar cal = Calendar.getInstance();
						int sec = cal.get(Calendar.SECOND);
						int size = mBoardList.size();
						if (size > 0) {
							int index = sec % size;
							if (news != null) {
								if (mBoardList.get(index).getWid().equals(
										news.getWid())) {
									index++;
									if (index >= size) {
										index = 0;
									}
								}
							}

							if (news != null) {
								news = null;
							}
							news = new BoardData();
							news = mBoardList.get(index);
						}
						break;
					}
					case 22: {
						// Request list reply. It follows the feed branch of code 2, without a
						// notice row or interest mode.
						RequestListData requestData = (RequestListData) msg.obj;

						String time = DateUtils.getCurrentTime();
						SharedVariable.setUpdateTime(getActivity(), time);

						// An empty reply shows the placeholder with the no-requests text and
						// leaves the adapter untouched.
						if (requestData.getList().size() <= 0) {
							LinearLayout emptyList = (LinearLayout) findViewById(1009);
							if (emptyList == null) {

								HomeView.addView(emptyListView);
							}
							TextView emptyText = (TextView) emptyListView
									.findViewById(1019);
							emptyText.setText("받은 요청이 없습니다.");
						} else {
							LinearLayout emptyList = (LinearLayout) findViewById(1009);
							if (emptyList != null) {
								HomeView.removeView(emptyList);
							}
							REQUEST_PAGE = false;
							// 리스트 어댑터 세팅
							if (listAdapter2 != null
									&& listAdapter2.getCount() > 0) {
								// Refresh replaces the rows and scrolls to the top; otherwise the
								// page is appended and the view is kept two rows above the old
								// end, as in code 2.
								if (REFRESH_VIEW) {
									ArrayList<RequestData> requestList = new ArrayList<RequestData>();
									requestList.addAll(requestData.getList());
									listAdapter2.refreshList(requestList);
									listAdapter2.notifyDataSetChanged();
									feedListView.setSelectionFromTop(0, 0);
								} else {
									int position = listAdapter2.getCount() - 2;
									listAdapter2.addList(requestData.getList());
									feedListView.setSelectionFromTop(position,
											0);
									listAdapter2.notifyDataSetChanged();
								}
								REFRESH_VIEW = false;
							} else {
								// First request page: the adapter is built on the reply's list. A
								// long-click listener on the ListView removes the pressed row from
								// the adapter only; no loader call is made, so the removal is
								// local.
								if (requestData.getList().size() == PAGE_SIZE) {
									try {
										if (feedListView.getFooterViewsCount() == 0) {
											feedListView
													.addFooterView(footerView);
										}
									} catch (Exception e) {
									}
								}
								ArrayList<RequestData> requestList = requestData
										.getList();
								listAdapter2 = new HomeRequestListViewAdapter(
										getActivity(), requestList);
								listAdapter2
										.setNextPageHandler(nextRequestPageDataHandler);
								listAdapter2
										.setItemClickListener(requestListener);
								listAdapter2.setExcuteListener(excuteListener);

								feedListView.setAdapter(listAdapter2);
								feedListView
										.setOnItemLongClickListener(new OnItemLongClickListener() {
											@Override
											public boolean onItemLongClick(
													AdapterView<?> parent,
													View arg1, int position,
													long arg3) {
												if (listAdapter2 != null) {
													Toast
															.makeText(
																	getActivity(),
																	"목록에서 삭제되었습니다.",
																	Toast.LENGTH_SHORT)
															.show();
													listAdapter2
															.removeItem(position);
													listAdapter2
															.notifyDataSetChanged();
												}
												return true;
											}
										});
								feedListView.setOnItemClickListener(null);
								listAdapter2.notifyDataSetChanged();
							}
						}

						// Same end-of-data rule as the feed list: any size other than 25 removes
						// the footer and marks the adapter as ended.
						if (requestData.getList().size() != PAGE_SIZE) {
							if (feedListView.getFooterViewsCount() > 0) {
								try {
									feedListView.removeFooterView(footerView);
								} catch (Exception e) {
								}
							}
							if (listAdapter2 != null) {
								listAdapter2.setEndData();
							}
						}
						break;
					}
					// Login failure: an alert is shown whose OK button closes the screen through
					// finish().
					case 9998: {
						new AlertDialog.Builder(getActivity())
								.setTitle("로그인 실패")
								.setMessage("로그인 실패로 종료합니다.")
								.setNegativeButton(android.R.string.ok,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
												finish();
											}

										}).show();
						break;
					}
					// Covers code 9999 from onLoadData and any other code. It clears REQUEST_PAGE
					// so paging can be tried again, then shows the text carried in msg.obj, or a
					// network warning when that is null.
					default: {
						REQUEST_PAGE = false;
						String errMsg = "";
						if (msg.obj != null) {
							errMsg = (String) msg.obj;
						} else {
							errMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
						}
						dlgJoinAlert(errMsg).show();
						break;
					}
					}
					return false;
				}
			});

	/**
	 * Next feed page: ignored while a request is pending. Otherwise the adapter's last id is the
	 * offset, so the server continues after the last loaded row, and FEED_TYPE picks the interest
	 * or all-friends call. The reply arrives as code 2 and is appended.
	 */
	private final Handler nextPageDataHandler = new Handler(
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					if (!REQUEST_PAGE) {
						REQUEST_PAGE = true;
						if (listAdapter != null) {
							String offset = listAdapter.getLastId();
							getController().showLoading();
							if (FEED_TYPE == 1) { // 관심친구 목록 가져오기
								mDataLoader
										.getInterestFeedsList(SharedVariable
												.getToken(getActivity()),
												offset, "25");
							} else { // 모든친구 목록 가져오기
								mDataLoader
										.getFeedsList(SharedVariable
												.getToken(getActivity()),
												offset, "25");
							}
						}
					}
					return false;
				}
			});

	/**
	 * Next request page: uses the same pending guard but pages by number. PAGE is incremented
	 * before the call, so after a tab switch set it to 1 the first call asks for page 2.
	 */
	private final Handler nextRequestPageDataHandler = new Handler(
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					if (!REQUEST_PAGE) {
						REQUEST_PAGE = true;
						PAGE++;
						if (listAdapter2 != null) {
							getController().showLoading();
							mDataLoader
									.getRequestList(SharedVariable
											.getToken(getActivity()),
											String.valueOf(PAGE), "25");
						}
					}
					return false;
				}
			});

	/**
	 * Category picker on the spinner. Picking an item requests the matching friend count and sets
	 * FEED_TYPE, then detaches and releases the feed adapter, so the first page sent after the
	 * count reply builds a fresh list instead of appending.
	 */
	private final OnClickListener friendTypeListener = new OnClickListener() {
		public void onClick(View v) {
			final CharSequence[] category = { "모든 친구", "관심 친구" };
			new AlertDialog.Builder(getActivity()).setTitle("카테고리 선택")
					.setSingleChoiceItems(category, -1,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case 0: {
										dialog.dismiss();
										mDataLoader.getFriendsCount(
												SharedVariable
														.getToken(getActivity()));
										FEED_TYPE = 0;
										break;
									}
									case 1: {
										dialog.dismiss();
										mDataLoader
												.getInterestFriendsCount(SharedVariable
														.getToken(getActivity()));
										FEED_TYPE = 1;
										break;
									}
									}
									feedListView.setAdapter(null);
									if (listAdapter != null) {
										listAdapter.release();
										listAdapter = null;
									}
								}
							}).show();
		}
	};

	/**
	 * Opens a friend's profile for the tapped feed row, found by the position stored in the view's
	 * tag. Taps on the user's own rows do nothing.
	 */
	final OnClickListener profileListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			FeedData rowData = null;
			if (listAdapter != null) {
				rowData = (FeedData) listAdapter.getItem(position);
			}
			if (userData != null && rowData != null
					&& !userData.getUid().equals(rowData.getUid())) {
				FriendsData data = new FriendsData();
				data.setUid(rowData.getUid());
				data.setUname(rowData.getUname());
				data.setPicture(rowData.getPicture());
				ViewParams params = new ViewParams();
				params.putObject("DATA", data);
				changeView("PROFILE_FRIEND_VIEW", params);
			}
		}
	};

	/**
	 * Same profile opening for request rows, read from listAdapter2.
	 */
	final OnClickListener requestListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			RequestData rowData = null;
			if (listAdapter2 != null) {
				rowData = (RequestData) listAdapter2.getItem(position);
			}
			if (userData != null && rowData != null
					&& !userData.getUid().equals(rowData.getUid())) {
				FriendsData data = new FriendsData();
				data.setUid(rowData.getUid());
				data.setUname(rowData.getUname());
				data.setPicture(rowData.getPicture());
				ViewParams params = new ViewParams();
				params.putObject("DATA", data);
				changeView("PROFILE_FRIEND_VIEW", params);
			}
		}
	};

	/**
	 * Execute button. The row is read from whichever adapter exists, and the feed row is
	 * preferred. It launches the package by its aid through the controller and records a tag event
	 * with the row's name.
	 */
	final OnClickListener excuteListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			String aid;
			String name;
			FeedData feedData = null;
			RequestData rowData = null;
			if (listAdapter != null) {
				feedData = (FeedData) listAdapter.getItem(position);
			}
			if (listAdapter2 != null) {
				rowData = (RequestData) listAdapter2.getItem(position);
			}
			if (feedData != null) {
				aid = feedData.getAid();
				name = feedData.getAname();
			} else { // 요청함
				aid = rowData.getAid();
				name = rowData.getGname();
			}
			if (aid != null) {
				getController().executePackage(aid);
			}
			if (name != null) {
				getController().setTagEvent(SOCIAL_FEED_LIST_TOUCH, "게임명",
						name);
			}
		}
	};

	/**
	 * Row body tap. The notice row opens the entry held in news; any other row opens the detail
	 * view with the index, the row and the adapter as parameters.
	 */
	final OnClickListener detailViewListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			FeedData rowData = null;
			if (listAdapter != null) {
				rowData = (FeedData) listAdapter.getItem(position);
			}

			if (rowData != null) {
				if (rowData.isNotice()) {
					getController().setTagEvent(SOCIAL_NEWS_TOUCH);
					BoardData data = news;
					ViewParams params = new ViewParams();
					params.putObject("DATA", data);
					changeView("HOME_NEWFEED_121", params);
				} else {
					ViewParams params = new ViewParams();
					params.putInt("INDEX", position);
					params.putObject("DATA", rowData);
					params.putObject("ADAPTER", listAdapter);
					changeView("HOME_NEWFEED_114", params);
				}
			}
		}
	};

	/**
	 * Long press on a feed row: only the user's own posts get a confirm dialog. OK sends
	 * deleteFeed with the row's fid and removes the row at once, without waiting for the reply
	 * (code 10). Returning true consumes the press either way.
	 */
	final OnLongClickListener longClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			final int position = (Integer) v.getTag();
			final FeedData rowData = (FeedData) listAdapter.getItem(position);
			listAdapter.notifyDataSetChanged();
			if (rowData.getUid().equals(userData.getUid())) {
				new AlertDialog.Builder(getActivity())
						.setTitle("알림")
						.setMessage("글을 목록에서 삭제하시겠습니까?")
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								})
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
										mDataLoader
												.deleteFeed(
														SharedVariable
																.getToken(getActivity()),
														rowData.getFid());
										listAdapter.removeItem(position);
										listAdapter.notifyDataSetChanged();
									}
								}).show();
			}
			return true;
		}
	};

	/**
	 * The loader gets this delegate as its listener before any view exists, so every result flows
	 * to onLoadData.
	 */
	public Home100Delegate(ViewController controller, View view) {
		super(controller, view);
		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
		imageDownloader = new ImageDownloader();
		gestureDetector = new GestureDetector(new MyGestureDetector());
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		// Views are found by numeric ids; onClick switches on the same ids (1005 write box, 1021
		// feeds tab, 1022 request tab).
		infoView = (ImageView) findViewById(1004);
		homeWrite = (EditText) findViewById(1005);
		homeWrite.setOnClickListener(this);

		// A long press on the write box does the same as a tap: it toggles the soft keyboard and
		// switches to the write view.
		homeWrite.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, 1);
				changeView("HOME_WRITE", null);
				return true;
			}
		});

		homeSpinnerLayout = (LinearLayout) findViewById(1023);
		homeSpinner = (TextView) findViewById(1007);
		feedListView = (ListView) findViewById(1008);
		btnHomeFeeds = (Button) findViewById(1021);
		btnHomeRequest = (Button) findViewById(1022);

		btnHomeFeeds.setOnClickListener(this);
		btnHomeRequest.setOnClickListener(this);

		homeTopTab = (LinearLayout) findViewById(1006);
		HomeView = (LinearLayout) findViewById(1000);

		// 페이징 처리 푸터뷰 로드
		try {
			// The footer and empty layouts are parsed from raw XML resources. The footer is 40
			// units high, converted to pixels, and is attached before any adapter is set, as older
			// ListView versions require. If loading fails, the trace is printed and the view left
			// unloaded stays null.
			InputStream is = getClass().getResourceAsStream(
					"/res/raw/paging_footer.xml");
			footerView = LayoutParser.LayoutParserAsDOM(getActivity(), is);
			footerView.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.FILL_PARENT, SharedVariable.convertToPix(
							getActivity(), 40)));
			feedListView.addFooterView(footerView);
			is.close();

			is = getClass().getResourceAsStream(
					"/res/raw/empty_list.xml");
			emptyListView = LayoutParser.LayoutParserAsDOM(getActivity(), is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Starts the request chain once all views are found.
		login();
	}

	@Override
	public void onLoadView(View view, ViewParams param) {
		getController().dissmisLoading();
		getController().setHeaderTitle("소식");
		getController().setTab(9001);
		if (feedListView != null) {
			// A scroll row saved in SharedVariable is restored and then reset to 0, so it applies
			// only once.
			int index = SharedVariable.getShowFeedRow(getActivity());
			if (index > 0) {
				feedListView.setSelectionFromTop(index, 0);
				SharedVariable.setShowFeedRow(getActivity(), 0);
			}
		}
	}

	@Override
	public void onUnloadView(View view) {

	}

	@Override
	public void onDestroyView(View view) {
		// Tear-down: the drawable callback is dropped before the image is cleared, so the drawable
		// no longer refers to the view. Then the custom buttons, both adapters, the downloader and
		// the loader are released.
		news = null;
		if (infoView != null) {
			if (infoView.getDrawable() != null) {
				infoView.setTag(null);
				if (infoView.getDrawable() != null) {
					infoView.getDrawable().setCallback(null);
					infoView.setImageDrawable(null);
				}
				infoView.setImageBitmap(null);
			}
		}

		if (btnHomeFeeds != null) {
			((com.elsania.view.Button) btnHomeFeeds).release();
		}
		if (btnHomeRequest != null) {
			((com.elsania.view.Button) btnHomeRequest).release();
		}
		if (listAdapter != null) {
			listAdapter.release();
			listAdapter = null;
		}
		if (listAdapter2 != null) {
			listAdapter2.release();
			listAdapter2 = null;
		}

		imageDownloader.release();
		mDataLoader.release();
		mDataLoader = null;
	}

	@Override
	public void onLoadData(DataLoaderEvent event) {
		// Loading is hidden first, for every event, whether it succeeded or failed.
		getController().dissmisLoading();
		if (event != null) {
			if (event.IsSuccess()) {
				// Success types map to handler codes. Both feed types share code 2, where
				// FEED_TYPE decides the text and the notice row. "ERROR" and "NULL" become 9999
				// and reach the handler's default branch.
				if ("LOGIN".equals(event.DataType())) {
					LoginData data = (LoginData) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 1;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("NEWS_LIST".equals(event.DataType())) {
					BoardListData data = (BoardListData) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 21;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("MY_INFO".equals(event.DataType())) {
					UserData data = (UserData) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 3;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("FRIENDS_COUNT"
						.equals(event.DataType())) {

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 9;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("INTEREST_FRIENDS_COUNT"
						.equals(event.DataType())) {

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 11;
					msg.obj = event.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("FEEDS_LIST".equals(event.DataType())
						|| "INTEREST_FEEDS_LIST"
								.equals(event.DataType())) {
					FeedListData data = (FeedListData) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 2;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("REQUEST_LIST".equals(event
						.DataType())) {
					RequestListData data = (RequestListData) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 22;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("DELETE_FEED".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 10;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("ERROR".equals(event.DataType())) {
					String message = (String) event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage(9999,
							message);
					msg.sendToTarget();
				} else if ("NULL".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage(9999,
							null);
					msg.sendToTarget();
				}
			} else {
				// A failed login becomes 9998, which closes the screen; any other failure becomes
				// 9999. Both carry the event's message.
				Message msg = dataLoadCompleteHandler.obtainMessage();
				if ("LOGIN".equals(event.DataType())) {
					msg.what = 9998;
					msg.obj = event.getMessage();
				} else {
					msg.what = 9999;
					msg.obj = event.getMessage();
				}
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * 로그인
	 */
	public void login() {
		// 기존 회원 로그인
		getController().showLoading();
		// The user's info is always requested, and it starts the count and feed chain. On first
		// entry, when the controller holds no user data, the news list is also fetched. Later
		// entries refresh an existing list or fetch the news list again.
		mDataLoader.getMyInfomation(SharedVariable.getToken(getActivity()), "");
		// 최초 로그인 이후 소식탭 이동시 데이터 갱신
		if (getController().getUserData() == null) {
			// 최초 데이터 요청
			mDataLoader.getNewsList(SharedVariable.getToken(getActivity()));
		} else {
			// 데이터는 남아있으면 리스트 그대로 보여줌
			if (listAdapter != null) {
				refreshView();
			} else {
				mDataLoader.getNewsList(SharedVariable.getToken(getActivity()));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the write box: the same action as its long press.
		case 1005: {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, 1);
			changeView("HOME_WRITE", null);
			break;
		}
		case 1021: {
			// Feeds tab: sets the button states, detaches and releases both adapters so the reply
			// builds a new list, shows the spinner and loads page one of the current mode.
			// homeTopTab's selected state records the active tab for refreshView.
			PAGE = 1;
			btnHomeFeeds.setSelected(true);
			btnHomeRequest.setSelected(false);
			btnHomeFeeds.setTextColor(Color.WHITE);
			btnHomeRequest.setTextColor(0xFF666666);
			feedListView.setAdapter(null);
			homeTopTab.setSelected(false);

			if (listAdapter != null) {
				listAdapter.release();
				listAdapter = null;
			}

			if (listAdapter2 != null) {
				listAdapter2.release();
				listAdapter2 = null;
			}

			homeSpinnerLayout.setVisibility(View.VISIBLE);
			homeSpinnerLayout.setClickable(true);

			getController().showLoading();
			if (FEED_TYPE == 1) {
				mDataLoader.getInterestFeedsList(SharedVariable
						.getToken(getActivity()), "", "25");
			} else {
				mDataLoader.getFeedsList(SharedVariable
						.getToken(getActivity()), "", "25");
			}
			break;
		}
		case 1022: {
			// Request tab: the same reset, but it hides the spinner, marks homeTopTab selected and
			// loads request page "1".
			PAGE = 1;
			btnHomeFeeds.setSelected(false);
			btnHomeRequest.setSelected(true);
			btnHomeFeeds.setTextColor(0xFF666666);
			btnHomeRequest.setTextColor(Color.WHITE);
			feedListView.setAdapter(null);
			homeTopTab.setSelected(true);

			if (listAdapter != null) {
				listAdapter.release();
				listAdapter = null;
			}
			if (listAdapter2 != null) {
				listAdapter2.release();
				listAdapter2 = null;
			}
			homeSpinnerLayout.setVisibility(View.GONE);
			getController().showLoading();
			mDataLoader.getRequestList(SharedVariable
					.getToken(getActivity()), "1", "25");
			break;
		}
		}
	}

	@Override
	public void refreshView() {
		// Runs only once user data exists. REFRESH_VIEW makes the next reply replace the rows and
		// scroll to the top, but only if the adapter already has rows. It reloads the news and the
		// first page of the active tab.
		if (getController().getUserData() != null) {
			REFRESH_VIEW = true; // 위로 스크롤 시키기!!
			HomeView.removeView(emptyListView);
			getController().showLoading();
			mDataLoader.getNewsList(SharedVariable.getToken(getActivity()));
			// 모든친구, 관심친구에 따라 불러오기가 달라짐
			if (homeTopTab.isSelected()) {
				PAGE = 1;
				mDataLoader.getRequestList(SharedVariable
						.getToken(getActivity()), "1", "25");
			} else {
				if (FEED_TYPE == 1) { // 관심친구 목록 가져오기
					mDataLoader.getInterestFeedsList(SharedVariable
							.getToken(getActivity()), "", "25");
				} else { // 모든친구 목록 가져오기
					mDataLoader.getFeedsList(SharedVariable
							.getToken(getActivity()), "", "25");
				}
			}
		}
	}

	/**
	 * Gesture listener: onSingleTapUp returns true so the detector reports taps; the other
	 * callbacks keep the base behavior.
	 */
	class MyGestureDetector extends SimpleOnGestureListener {
		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}

		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
		}
	}

}
