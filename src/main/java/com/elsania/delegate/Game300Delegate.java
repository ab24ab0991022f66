/*
 * Runs a screen with an auto-advancing event banner carousel above a list of all games.
 * onCreateView requests the event list, and onLoadData forwards each loader result to
 * dataLoadCompleteHandler as a coded message. Code 6 builds the banner pager, wires its listeners,
 * starts MyThread and only then requests the full game list, which code 7 shows. MyThread ticks
 * uiHandler about every three seconds to advance the banner. onLoadView and onUnloadView resume
 * and pause the thread, and onDestroyView stops it and releases the adapters and loader.
 */
package com.elsania.delegate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.elsania.adapter.AllGameListViewAdapter;
import com.elsania.adapter.GameViewPagerAdapter;
import com.elsania.data.DataLoader;
import com.elsania.data.EventData;
import com.elsania.data.EventListData;
import com.elsania.data.GameData;
import com.elsania.data.GameListData;
import com.elsania.data.SharedVariable;
import com.elsania.event.DataLoaderEvent;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;
import com.elsania.util.LayoutUtil;
import com.elsania.view.GalleryNavigator;

public class Game300Delegate extends ViewDelegate implements
		ILoadDataEventListener {
	private GameViewPagerAdapter pagerAdapter;
	private AllGameListViewAdapter allGameAdapter;
	private com.elsania.view.ViewPager gameViewPager;
	private ListView allGameListView;
	/**
	 * Logical banner index. onPageSelected keeps it in 0..pageCount-1, while the arrow and timer
	 * code shift it by pageCount for a moment.
	 */
	private int nowPage;
	/**
	 * Number of event banners. The code treats pager positions as three runs of this length, with
	 * [pageCount, 2*pageCount) as the home run.
	 */
	private int pageCount;
	private GalleryNavigator navi;
	private MyThread mThread;

	private static final String SOCIAL_GAME_BANNER_IMPRESSION = "S_Game_Banner_Impression";
	private static final String SOCIAL_GAME_BANNER_TOUCH = "S_Game_Banner_Touch";
	private static final String SOCIAL_GAME_DETAIL_VIEW = "S_Game_Detail_View";

	/**
	 * Result codes come from onLoadData: 6 is the event list, 7 is the all-game list, and anything
	 * else shows an error dialog. Posting through this handler runs the UI work on the looper of
	 * the thread that built the delegate.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String msgString = "";

			switch (msg.what) {
			case 6:
				EventListData eventListData = (EventListData) msg.obj;

				navi.setSize(eventListData.getList().size());
				navi.invalidate();
				pageCount = eventListData.getList().size();
				pagerAdapter = new GameViewPagerAdapter(getActivity(),
						eventListData.getList());
				pagerAdapter.setItemClickListener(pagerListener);
				gameViewPager.setAdapter(pagerAdapter);
				// Starts on the first item of the middle run so the user can move left at once.
				// With 4 events it starts at position 4, and nowPage stays 0.
				gameViewPager.setCurrentItem(pageCount);
				gameViewPager
						.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							@Override
							public void onPageScrollStateChanged(int arg0) {
							}

							@Override
							public void onPageScrolled(int arg0, float arg1,
									int arg2) {
							}

							@Override
							public void onPageSelected(int index) {
								// Moves a selection in the lower or upper run back into the middle
								// run. With pageCount 4, index 3 jumps to 7 and gives nowPage 3.
								// Index 8 jumps to 4 and gives nowPage 0. Index 5 gives nowPage 1.
								if (index < pageCount) {
									gameViewPager.setCurrentItem(pageCount
											+ index, true);
									nowPage = (pageCount + index) % pageCount;
								} else if (index >= pageCount * 2) {
									gameViewPager.setCurrentItem(index
											- pageCount, true);
									nowPage = (index - pageCount) % pageCount;
								} else {
									nowPage = index - pageCount;
								}

								navi.setPosition(nowPage);
								navi.invalidate();
							}
						});
				ImageView btnLeft = (ImageView) findViewById(4003);
				ImageView btnRight = (ImageView) findViewById(4004);

				btnLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With pageCount 4 and nowPage 2, the decrement gives 1, the pager goes to
						// 5 and then to 1. Position 1 is in the lower run, where onPageSelected
						// maps it back to 5.
						nowPage--;

						if (nowPage < pageCount) {
							gameViewPager.setCurrentItem(nowPage + pageCount,
									true);
						} else if (nowPage >= pageCount * 2) {
							gameViewPager.setCurrentItem(nowPage - pageCount,
									true);
						} else {
							nowPage = nowPage - pageCount;
						}

						gameViewPager.setCurrentItem(nowPage, true);
					}
				});

				btnRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Wraps past the last banner. With pageCount 4 and nowPage 3, the
						// increment gives 4, which hits the else branch and resets to 0. Position
						// 0 is then mapped by onPageSelected to 4.
						nowPage++;

						if (nowPage < pageCount) {
							gameViewPager.setCurrentItem(nowPage + pageCount,
									true);
						} else if (nowPage >= pageCount * 2) {
							gameViewPager.setCurrentItem(nowPage - pageCount,
									true);
						} else {
							nowPage = nowPage - pageCount;
						}

						gameViewPager.setCurrentItem(nowPage, true);
					}
				});
				// The null check keeps a repeated event-list load from starting a second thread. A
				// single banner never auto-advances.
				if (mThread == null && pageCount > 1) {
					mThread = new MyThread();
					mThread.start();
				}

				// The game list is requested only after the event list is handled, so the two
				// loads run one after the other.
				getController().showLoading();
				// 전체 게임 목록 가져오기.
				mDataLoader.getAllGameList(SharedVariable.getToken(getActivity()));
				break;
			case 7:
				GameListData allGameListData = (GameListData) msg.obj;

				allGameAdapter = new AllGameListViewAdapter(getActivity(),
						allGameListData.getList());
				allGameAdapter.setItemClickListener(btnListener);
				allGameListView.setAdapter(allGameAdapter);
				LayoutUtil.setListViewHeightBasedOnChildren(allGameListView);

				// Only the first game's adate is saved, and only when the list is non-empty, so
				// get(0) never runs on an empty list.
				if (allGameListData.getList().size() > 0) {
					SharedVariable.setAdate(getActivity(), ((GameData)allGameListData.getList().get(0)).getAdate());
				}

				break;
			default:
				// A null payload, which the "NULL" data type sends, falls back to the default
				// network message.
				if (msg.obj != null) {
					msgString = (String) msg.obj;
				} else {
					msgString = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
				}

				dlgJoinAlert(msgString).show();
				break;
			}

			return false;
		}
	});

	// 슬라이드 보여주기용 타이머
	private Handler uiHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (pagerAdapter != null) {
				nowPage++;

				if (nowPage < pageCount) {
					gameViewPager.setCurrentItem(nowPage + pageCount, true);
				} else if (nowPage >= pageCount * 2) {
					gameViewPager.setCurrentItem(nowPage - pageCount, true);
				} else {
					nowPage = nowPage - pageCount;
				}

				if (pagerAdapter != null) {
					EventData eventData = pagerAdapter.getCurrentItem(nowPage);

					if (eventData != null) {
						getController().setTagEvent(SOCIAL_GAME_BANNER_IMPRESSION,
								"배너명", eventData.getGname());
					}
				}

				gameViewPager.setCurrentItem(nowPage, true);
			}
			return false;
		}
	});

	private DataLoader mDataLoader = new DataLoader();

	final View.OnClickListener btnListener = new View.OnClickListener() {
		public void onClick(View button) {
			// Each list row carries its integer position as its tag.
			int position = (Integer) button.getTag();
			GameData selData = (GameData) allGameAdapter.getItem(position);

			// Opening a game whose nFlag is set turns off the footer game badge.
			if (selData.isnFlag()) {
				getController().setFooterGameBadge(false);
			}
			
			getController().setTagEvent(SOCIAL_GAME_DETAIL_VIEW, "게임명", selData.getGname());

			ViewParams param = new ViewParams();
			param.putObject("DATA", selData);

			allGameAdapter.notifyDataSetChanged();
			changeView("GAME_DETAIL_VIEW", param);
		}
	};

	final View.OnClickListener pagerListener = new View.OnClickListener() {
		public void onClick(View button) {
			// Each banner view carries its EventData as its tag. The etype value chooses between
			// the detail view, a store link, a web link, or running the package by aid.
			EventData selData = (EventData) button.getTag();

			getController().setTagEvent(SOCIAL_GAME_BANNER_TOUCH, "배너명",
					selData.getGname());

			if (selData.getEtype().equals("detail")) {
				// The banner holds only a name and aid, so the detail view gets a GameData with
				// just those two fields.
				GameData gameData = new GameData();
				gameData.setGname(selData.getGname());
				gameData.setAid(selData.getAid());

				ViewParams param = new ViewParams();
				param.putObject("DATA", gameData);
				changeView("GAME_DETAIL_VIEW", param);

			} else if (selData.getEtype().equals("market")) {
				TelephonyManager manager = (TelephonyManager) getActivity()
						.getSystemService(Context.TELEPHONY_SERVICE);
				String opn = manager.getSimOperatorName();

				String url = "";

				// The first match wins, checked in the order SK, KT, LG. Any other SIM operator
				// name uses the Google URL.
				if (opn.indexOf("SK") > -1) {
					url = selData.getSkaf();
				} else if (opn.indexOf("KT") > -1) {
					url = selData.getOlleh();
				} else if (opn.indexOf("LG") > -1) {
					url = selData.getLgt();
				} else {
					url = selData.getGoogle();
				}

				if (url == null || url.length() <= 0) {
					if (selData.getApack() != null
							&& selData.getApack().length() > 0) {
						url = "market://details?id=" + selData.getApack();		
					} else {
						url = null;
					}
				}

				if (url != null && url.length() > 0) {
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					// startActivity throws when no installed app handles the URI, and the catch
					// turns that into a dialog.
					try {
						getActivity().startActivity(it);
					} catch (Exception e) {
						dlgJoinAlert("해당 마켓앱이 설치되지 않았습니다. 설치 후 다시 시도해주세요.").show();
					}
				} else {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.setComponent(new ComponentName(
							"com.android.vending",
							"com.android.vending.AssetBrowserActivity"));
					getActivity().startActivity(intent);
				}
			} else if (selData.getEtype().equals("web")) {
				Uri uri = Uri.parse(selData.getEurl());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				try {
					getActivity().startActivity(it);
				} catch (Exception e) {
					dlgJoinAlert("해당 링크를 열 수 있는 앱이 없습니다.").show();
				}
			} else {
				getController().executePackage(selData.getAid());

			}
		}
	};

	class MyThread extends Thread {
		boolean canRun = true;
		boolean isWait = false;

		/**
		 * Sets the flag first and then notifies under the lock, so a thread already in wait()
		 * wakes and sees the new value.
		 */
		public void setPause(boolean isWait) {
			this.isWait = isWait;

			synchronized (this) {
				notify();
			}
		}

		/**
		 * Ends the loop after the current pass. onDestroyView also interrupts the thread to cut
		 * the sleep short.
		 */
		public void stopThread() {
			canRun = false;

			synchronized (this) {
				notify();
			}
		}

		@Override
		public void run() {
			while (canRun) {
				try {
					// An interrupt only ends the sleep early. The tick below is still sent, but it
					// does nothing once onDestroyView has cleared pagerAdapter.
					Thread.sleep(3000);
				} catch (InterruptedException e) {
				}

				// The tick is sent before the pause check, so pausing during the sleep still lets
				// one more tick through.
				uiHandler.sendEmptyMessage(0);

				synchronized (this) {
					if (isWait) {
						try {
							wait();
						} catch (InterruptedException e) {
						}
					}
				}
			}
		}
	}

	/**
	 * The loader gets its context and this listener before onCreateView makes any request.
	 */
	public Game300Delegate(ViewController controller, View view) {
		super(controller, view);

		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
	}
	
	@Override
	public void onCreateView(View view, ViewParams param) {
		
		// Views are looked up by the fixed ids 4001 to 4005 from the inflated layout.
		gameViewPager = (com.elsania.view.ViewPager) findViewById(4001);
		gameViewPager.setPagingEnabled(false);
		navi = (GalleryNavigator) findViewById(4005);
		allGameListView = (ListView) findViewById(4002);
		
		getController().showLoading();
		// 이벤트 목록 가져오기.
		mDataLoader.getEventList(SharedVariable.getToken(getActivity()));
	}
	
	@Override
	public void onLoadView(View view, ViewParams param) {
		getController().dissmisLoading();
		
		allGameListView.setFocusable(true);
		allGameListView.setFocusableInTouchMode(true);
		
		// Resumes only a thread that is sleeping or waiting. A thread that was never started, or
		// has already ended, is left alone.
		if (mThread != null
				&& (mThread.getState() == Thread.State.WAITING || mThread
						.getState() == Thread.State.TIMED_WAITING)) {
			mThread.setPause(false);
		}
	}

	@Override
	public void onUnloadView(View view) {
		if (mThread != null && mThread.isAlive()) {
			mThread.setPause(true);
		}
	}

	@Override
	public void onDestroyView(View view) {
		// pagerAdapter is cleared before the thread is stopped, so a tick that is still queued
		// finds no adapter and returns.
		if (pagerAdapter != null) {
			pagerAdapter.release();
			pagerAdapter = null;
		}

		if (allGameAdapter != null) {
			allGameAdapter.release();
			allGameAdapter = null;
		}

		// The loader is released and set to null here, so it can't be used after destroy.
		mDataLoader.release();
		mDataLoader = null;

		if (mThread != null && mThread.isAlive()) {
			mThread.stopThread();
			mThread.interrupt();
		}
	}

	@Override
	public void onLoadData(DataLoaderEvent event) {
		Message msg;
		// The loading indicator is dismissed for every event, including failures and unknown
		// types.
		getController().dissmisLoading();

		// A null event is ignored. A successful event with an unknown DataType sends no message.
		if (event != null) {
			if (event.IsSuccess()) {
				if ("EVENT_LIST".equals(event.DataType())) {
					EventListData data = (EventListData) event.getObj();

					msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 6;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("ALL_GAME_LIST".equals(event.DataType())) {
					GameListData data = (GameListData) event.getObj();

					msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 7;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("ERROR".equals(event.DataType())) {
					// 에러
					String errMsg = (String) event.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, errMsg)
							.sendToTarget();
				} else if ("NULL".equals(event.DataType())) {
					// null이 떨어졌을때.
					dataLoadCompleteHandler.obtainMessage(9999, null)
							.sendToTarget();
				}
			} else {
				// A failed event passes its message as the dialog text. If that message is null,
				// the handler uses its default network text.
				msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}

}
