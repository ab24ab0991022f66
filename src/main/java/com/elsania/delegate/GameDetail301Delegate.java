/*
 * Shows a detail screen for one game. onCreateView fills the name, developer and picture from the
 * GameData passed under "DATA", wires the five market buttons to one shared listener, shows a
 * loading indicator and asks the DataLoader for the full game info. The loader answers through
 * onLoadData, which turns each outcome into a Message on dataLoadCompleteHandler: code 8 carries
 * GameInfoData, and any other code shows an alert. The handler decides whether a play button
 * appears, fills the description and screenshot gallery, and stores each market link as a button
 * tag; the shared listener opens that link after a confirmation dialog. onDestroyView releases the
 * image view, downloader, adapter and loader.
 */
package com.elsania.delegate;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsania.data.DataLoader;
import com.elsania.data.GameData;
import com.elsania.data.GameInfoData;
import com.elsania.data.SharedVariable;
import com.elsania.event.DataLoaderEvent;
import com.elsania.imagedownloader.ImageAdapter;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;
import com.elsania.util.ResourceUtils;
import com.elsania.view.Gallery;
import com.elsania.view.GalleryNavigator;

import java.util.ArrayList;
import java.util.List;

public class GameDetail301Delegate extends ViewDelegate implements
		ILoadDataEventListener {

	/**
	 * Event name passed to the controller's setTagEvent whenever one of the four non-iOS market
	 * buttons is tapped, with that market's label as the parameter value.
	 */
	private final static String SOCIAL_GAME_VIEW_MARKET_TOUCH = "S_Game_View_Mkt_Touch";

	private TextView title = null;
	private TextView gameName = null;
	private TextView gameDev = null;
	private TextView gameCont = null;
	private ImageView gameImageView = null;
	private ImageView gamePlayButton = null;
	private GalleryNavigator gamePicNavi = null;

	private ImageAdapter adapter = null;
	/**
	 * Once the game info arrives, each button's tag holds the market link for that store. An empty
	 * string marks a store with no link.
	 */
	private ImageButton btnIOS, btnGoogle, btnTstore, btnOlleh, btnUplus;

	// 다운로드 이미지 관련
	private final ImageDownloader imageDownloader;

	// 데이터 로드 관련
	private DataLoader mDataLoader;
	/**
	 * Built with no explicit Looper, so the handler runs on the thread that constructed this
	 * delegate, and onLoadData posts here so every view change happens on that thread. Code 8
	 * delivers GameInfoData; any other code is an error whose obj, if present, is the text to
	 * show.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String message = null;
			switch (msg.what) {
			case 8:
				// The package name from getApack() decides the play button. An empty name hides it
				// without scanning the installed apps.
				GameInfoData data = (GameInfoData) msg.obj;

				// 실행버튼 유무를 결정한다.
				if (data.getApack().length() > 0) {
					PackageManager pm = getActivity().getPackageManager();
					List<ApplicationInfo> appList = pm
							.getInstalledApplications(0);
					int nSize = appList.size();

					boolean isExt = false;
					String pack = null;
					// Matching is by substring, so with getApack() "com.a.game" an installed
					// "com.a.game.lite" also counts. The first hit stops the scan.
					for (int i = 0; i < nSize; i++) {
						pack = appList.get(i).packageName;
						if (pack.indexOf(data.getApack()) != -1) {
							isExt = true;
							break;
						}
					}

					if (isExt) {
						gamePlayButton.setVisibility(View.VISIBLE);
						// The package name travels in the tag so that the click listener and the
						// market fallback below can read it back from the button.
						gamePlayButton.setTag(data.getApack());

						gamePlayButton
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View ev) {
										String pname = (String) ev.getTag();
										String aname = getActivity()
												.getApplicationContext()
												.getPackageName();

										// When the target package is this app itself, a notice
										// dialog is shown instead of a launch.
										if (pname.equals(aname)) {
											new AlertDialog.Builder(getActivity())
													.setTitle("알림")
													.setMessage(
															"이미 실행중인 게임입니다.")
													.setNegativeButton(
															android.R.string.ok,
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	dialog.dismiss();
																}
															}).show();

										} else {

											Intent gamePlayIntent = getActivity()
													.getPackageManager()
													.getLaunchIntentForPackage(
															pname);
											// Any exception while starting the launch intent, such
											// as when the package has no launch activity, leads to
											// offering that package's market page.
											try {
												getActivity().startActivity(gamePlayIntent);
											} catch (Exception e) {
												new AlertDialog.Builder(
														getActivity())
														.setTitle("알림")
														.setMessage(
																"선택한 게임을 설치하기 위해 마켓으로 이동하시겠습니까?")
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
																		// Builds a market details URI from the same package
																		// name stored in the play button's tag.
																		String strUri = "market://details?id="
																				+ (String) gamePlayButton
																						.getTag();
																		Uri uriUrl = Uri
																				.parse(strUri);
																		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);

																		try {
																			getActivity().startActivity(launchBrowser);
																		} catch (ActivityNotFoundException anfe) {
																			dlgJoinAlert("해당 마켓앱이 설치되지 않았습니다. 설치 후 다시 시도해주세요.").show();
																		}
																	}
																}).show();

											}
										}
									}
								});

					} else {
						gamePlayButton.setVisibility(View.GONE);
					}
				} else {
					gamePlayButton.setVisibility(View.GONE);
				}

				gameCont.setText(data.getCont());

				// 게임 스크린샷을 불러온다.
				ArrayList<String> gameImageList = new ArrayList<String>();
				// Copied into a fresh list that the adapter receives. Its size also sets the
				// number of positions on the page indicator.
				gameImageList.addAll(data.getGimgs());

				gamePicNavi = (GalleryNavigator) findViewById(R.id.social_game_detail_301_view_gallery_navi);
				gamePicNavi.setSize(gameImageList.size());

				Gallery gallery = (Gallery) findViewById(R.id.social_game_detail_301_view_gallery);
				adapter = new ImageAdapter(getActivity(), gameImageList);
				gallery.setAdapter(adapter);
				gallery.setSpacing(5);

				// Each gallery selection moves the indicator to that position and redraws it.
				gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						gamePicNavi.setPosition(position);
						gamePicNavi.invalidate();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// ignored
					}
				});

				// For each store, a non-empty link stays as the tag that btnListener opens. An
				// empty link leaves the empty tag, makes the button unfocusable (and, except for
				// iOS, unclickable) and swaps in an inactive background loaded from resources.
				btnIOS.setTag(data.getAppstore());
				if( data.getAppstore().length() <= 0 )
				{
					btnIOS.setFocusable(false);
					Drawable background = ResourceUtils.getImageFromResource( getActivity(), "/res/drawable-hdpi/btn_ios_nonactivity.png" );
 					btnIOS.setBackgroundDrawable(background);
				}
				btnGoogle.setTag(data.getGoogle());
				if( data.getGoogle().length() <= 0 )
				{
					btnGoogle.setFocusable(false);
					btnGoogle.setClickable(false);
					Drawable background = ResourceUtils.getImageFromResource( getActivity(), "/res/drawable-hdpi/btn_google_nonactivity.png" );
					btnGoogle.setBackgroundDrawable(background);
				}
				btnTstore.setTag(data.getSkaf());
				if( data.getSkaf().length() <= 0 )
				{
					btnTstore.setFocusable(false);
					btnTstore.setClickable(false);
					Drawable background = ResourceUtils.getImageFromResource( getActivity(), "/res/drawable-hdpi/btn_tstore_nonactivity.png" );
					btnTstore.setBackgroundDrawable(background);
				}
				btnOlleh.setTag(data.getOlleh());
				if( data.getOlleh().length() <= 0 )
				{
					btnOlleh.setFocusable(false);
					btnOlleh.setClickable(false);
					Drawable background = ResourceUtils.getImageFromResource( getActivity(), "/res/drawable-hdpi/btn_alleh_nonactivity.png" );
					btnOlleh.setBackgroundDrawable(background);
				}
					
				btnUplus.setTag(data.getLgt());
				if( data.getLgt().length() <= 0 )
				{
					btnUplus.setFocusable(false);
					btnUplus.setClickable(false);
					Drawable background = ResourceUtils.getImageFromResource( getActivity(), "/res/drawable-hdpi/btn_uplus_nonactivity.png" );
					btnUplus.setBackgroundDrawable(background);
				}
				break;
			default:
				// A null obj, as sent for the "NULL" data type, falls back to the
				// network-instability message.
				if( msg.obj != null )
					message = (String) msg.obj;
				else
					message = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
				dlgJoinAlert(message).show();
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	// 버튼 리스너 관리
	final View.OnClickListener btnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// This listener is shared by all five market buttons, and the view id picks what
			// happens.
			switch (v.getId()) {
			// The iOS button never opens its link. It only shows an unsupported-market notice,
			// whatever its tag holds.
			case R.id.social_game_detail_301_ios_market_btn:
				new AlertDialog.Builder(v.getContext())
						.setTitle("알림")
						.setMessage("본 기기에서는 지원하지 않는 마켓입니다.")
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
				break;
			case R.id.social_game_detail_301_google_market_btn:
			case R.id.social_game_detail_301_skt_market_btn:
			case R.id.social_game_detail_301_olleh_market_btn:
			case R.id.social_game_detail_301_uplus_market_btn:
				String eventParam = "";
				// The outer cases already limit the ids to the four market buttons. This inner
				// switch only picks the analytics label and logs the touch.
				switch (v.getId()) {
					case R.id.social_game_detail_301_google_market_btn:
						eventParam = "Google Play";
						getController().setTagEvent(SOCIAL_GAME_VIEW_MARKET_TOUCH, "마켓명", eventParam);
						break;
					case R.id.social_game_detail_301_skt_market_btn:
						eventParam = "SKT";
						getController().setTagEvent(SOCIAL_GAME_VIEW_MARKET_TOUCH, "마켓명", eventParam);
						break;
					case R.id.social_game_detail_301_olleh_market_btn:
					    eventParam = "Olleh";
						getController().setTagEvent(SOCIAL_GAME_VIEW_MARKET_TOUCH, "마켓명", eventParam);
						break;
					case R.id.social_game_detail_301_uplus_market_btn:
						eventParam = "LG";
						getController().setTagEvent(SOCIAL_GAME_VIEW_MARKET_TOUCH, "마켓명", eventParam);
						break;
				default:
					break;
				}
				// The tag is the store link set by the data handler. It is parsed later as a URI
				// for an ACTION_VIEW intent.
				String strUri = (String) v.getTag();
				String message = "이 게임을 설치하기 위해 마켓으로 이동하시겠습니까?";
				// Copied into a final local so the anonymous dialog listener can capture it.
				final String url = strUri;
				new AlertDialog.Builder(v.getContext())
						.setTitle("알림")
						.setMessage(message)
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								})
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();

										Uri uriUrl = Uri.parse(url);

										Intent launchBrowser = new Intent(
												Intent.ACTION_VIEW, uriUrl);
										// Any failure to start the view intent, such as no
										// installed app handling the link, shows the
										// market-missing alert instead.
										try {
											getActivity().startActivity(launchBrowser);
										} catch (Exception e) {
											String eMessage = "해당 마켓앱이 설치되지 않았습니다. "
															+ "설치 후 다시 시도해주세요.";
											dlgJoinAlert(eMessage).show();
										}
									}
								}).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The loader is created and this delegate is registered as its listener before any request, so
	 * onLoadData receives the reply to the getGameInfo call made in onCreateView.
	 */
	public GameDetail301Delegate(ViewController controller, View view) {
		super(controller, view);

		// 데이터 로더 설정
		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);

		// 다운로더 메니져 생성
		imageDownloader = new ImageDownloader();
	}

	/**
	 * Expects param "DATA" to hold a GameData. Its name, developer and picture fill the header at
	 * once, while the description, screenshots and store links wait for the loader.
	 */
	@Override
	public void onCreateView(View view, ViewParams param) {
		GameData gameData = (GameData) param.get("DATA");
		title = (TextView) view.findViewById(R.id.common_title_text);
		title.setText(gameData.getGname());
		gameImageView = (ImageView) view.findViewById(R.id.social_game_detail_301_photo);
		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);		
		imageDownloader.download(gameData.getPicture(), gameImageView);		
		gameName = (TextView) view.findViewById(R.id.social_game_detail_301_gname_view);
		gameName.setText(gameData.getGname());
		gameDev = (TextView) view.findViewById(R.id.social_game_detail_301_gdev_view);
		gameDev.setText(gameData.getGdev());
		gamePlayButton = (ImageView) findViewById(R.id.social_game_detail_301_play_btn);
		gameCont = (TextView) findViewById(R.id.social_game_detail_301_cont_text_view);
		
		// All buttons and text views are bound before the request is sent, because the reply
		// handler writes to them directly.
		btnIOS = (ImageButton) findViewById(R.id.social_game_detail_301_ios_market_btn);
		btnGoogle = (ImageButton) findViewById(R.id.social_game_detail_301_google_market_btn);
		btnTstore = (ImageButton) findViewById(R.id.social_game_detail_301_skt_market_btn);
		btnOlleh = (ImageButton) findViewById(R.id.social_game_detail_301_olleh_market_btn);
		btnUplus = (ImageButton) findViewById(R.id.social_game_detail_301_uplus_market_btn);

		btnUplus.setOnClickListener(btnListener);
		btnIOS.setOnClickListener(btnListener);
		btnGoogle.setOnClickListener(btnListener);
		btnTstore.setOnClickListener(btnListener);
		btnOlleh.setOnClickListener(btnListener);

		// The loading indicator shown here is dismissed in onLoadData whatever the outcome, and
		// also in onLoadView.
		getController().showLoading();
		mDataLoader.getGameInfo(SharedVariable.getToken(getActivity()), gameData.getAid());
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
		if (gameImageView != null) {
			// This assumes the layout's photo view is com.elsania.view.ImageView; any other type
			// makes this cast throw.
			com.elsania.view.ImageView dImageView = (com.elsania.view.ImageView) gameImageView;
			dImageView.release();
		}

		// Frees the downloader and the gallery adapter. The adapter is null when no game info ever
		// arrived, hence the check.
		imageDownloader.release();
		if (adapter != null) {
			adapter.release();
		}

		mDataLoader.release();
		mDataLoader = null;
	}

	/**
	 * Runs for every loader result: the indicator is dismissed first, then the outcome is mapped
	 * to a handler message. A null event sends nothing. A successful event whose data type is not
	 * "GAME_INFO", "ERROR" or "NULL" also sends nothing.
	 */
	@Override
	public void onLoadData(DataLoaderEvent event) {
		getController().dissmisLoading();
		if (event != null) {
			if (event.IsSuccess() == true) {
				if ("GAME_INFO".equals(event.DataType()) == true) {
					GameInfoData gameData = (GameInfoData) event.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 8;
					msg.obj = gameData;
					dataLoadCompleteHandler.sendMessage(msg);

				} else if ("ERROR".equals(event.DataType()) == true) {
					String retMessage = (String) event.getObj();
					// The loader's own error text becomes the alert message.
					dataLoadCompleteHandler.obtainMessage(9999, retMessage).sendToTarget();

				} else if ("NULL".equals(event.DataType()) == true) {
					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
				}
			} else {
				// A failed load sends code 9999 with the event's message. The handler shows that
				// message, or the network notice when it is null.
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}

}
