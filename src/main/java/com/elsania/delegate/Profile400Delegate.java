/*
 * Shows the signed-in user's profile screen: name, status text, picture, a game checkbox, a list
 * of games, and a recommend code built from a game name and a coupon serial. Every DataLoader
 * result arrives in onLoadData, which turns its data type into a numeric message code and posts it
 * to dataLoadCompleteHandler, where the views are updated. Loading chains through the handler:
 * onLoadView asks for the user's information, that result asks for game info unless the coupon
 * flag is set, and game info asks for the coupon code, so gname is stored before the serial is
 * shown.
 */
package com.elsania.delegate;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsania.adapter.GameListViewAdapter;
import com.elsania.data.DataLoader;
import com.elsania.data.GameData;
import com.elsania.data.GameInfoData;
import com.elsania.data.GameListData;
import com.elsania.data.SharedVariable;
import com.elsania.data.UserData;
import com.elsania.event.DataLoaderEvent;
import com.elsania.http.ServerUrl;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;
import com.elsania.util.LayoutUtil;
import com.elsania.util.ResourceUtils;
import com.elsania.view.CheckBox;

public class Profile400Delegate extends ViewDelegate implements ILoadDataEventListener, View.OnClickListener {

	/**
	 * Coupon serial from the last GET_COUPON result; it is also handed to the controller.
	 */
	private String serial;
	/**
	 * Game name from GAME_INFO; it prefixes the recommend code, so it has to be set before the
	 * serial arrives.
	 */
	private String gname;
	private TextView tv, tv2;
	private ImageView iv, btnRecommend;
	private ImageButton btnElsania;
	private LinearLayout profileUserInfo;
	private CheckBox profileGame;
	private ListView gameListView;
	private GameListViewAdapter gameListAdapter;
	private LinearLayout recommendLayout;
	private TextView txtRecommendCode;
	/**
	 * Built with the looper of the thread that constructs the delegate, so the view updates below
	 * run on that thread whichever thread delivers onLoadData. Returning false lets Handler's own
	 * handleMessage run after the callback.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			String errMsg = "";
			switch (msg.what) {
			// Profile update acknowledgement: nothing to redraw, because the checkbox image was
			// already swapped when it was toggled.
			case 12:
				break;
			case 3:
				// Fresh user data replaces the controller's copy; here the checkbox is only ever
				// ticked, never cleared.
				UserData my = (UserData) msg.obj;
				getController().setUserData(my);
				if (my.getGame().equals("true")) {
					profileGame.setChecked(true);

				}

				// With the coupon flag set, the recommend layout is hidden, so the game info and
				// coupon chain is skipped.
				if (!SharedVariable.isCoupon(getActivity())) {
					mDataLoader.getGameInfo(
							SharedVariable.getToken(getActivity()),
							SharedVariable.getAppid(getActivity()));
				}

				break;
			case 2:
				serial = (String) msg.obj;

				// For example, gname "A" and serial "B" give the text "A : B".
				String Code = gname + " : " + serial;
				getController().setSerial(serial);
				txtRecommendCode.setText(Code);

				break;
			case 1:
				GameInfoData gameInfo = (GameInfoData) msg.obj;
				gname = gameInfo.getGname();

				// Requested only after gname is stored, which is what lets case 2 build its text
				// from it.
				mDataLoader.getCouponCode(SharedVariable
						.getToken(getActivity()));
				break;
			case 4:
				GameListData gameListData = (GameListData) msg.obj;
				// A new adapter is built for each list result, and its detail clicks go to
				// detailViewListener.
				gameListAdapter = new GameListViewAdapter(getActivity(),
						gameListData.getList());
				gameListAdapter.setDetailViewListener(detailViewListener);
				gameListView.setAdapter(gameListAdapter);
				LayoutUtil.setListViewHeightBasedOnChildren(gameListView);
				gameListAdapter.notifyDataSetChanged();
				break;
			default:
				// Reached by 9999 and by any code without its own case, such as 9 from
				// FRIENDS_COUNT; obj, when present, is shown as the message, otherwise a fixed
				// network warning is shown.
				if (msg.obj != null) {
					errMsg = (String) msg.obj;
				} else {
					errMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
				}

				dlgJoinAlert(errMsg).show();
				break;
			}
			return false;
		}
	});

	final View.OnClickListener detailViewListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The clicked view's tag holds the adapter's ViewHolder, whose position selects the
			// GameData passed as "DATA" to the game detail view.
			GameListViewAdapter.ViewHolder holder = (GameListViewAdapter.ViewHolder) v.getTag();

			int position = holder.position;
			GameData data = (GameData) gameListAdapter.getItem(position);

			ViewParams params = new ViewParams();
			params.putObject("DATA", data);
			changeView("PROFILE_GAME_428_VIEW", params);

		}
	};
	private DataLoader mDataLoader;
	private final ImageDownloader imageDownloader;

	public Profile400Delegate(ViewController vc, View v) {
		super(vc, v);
		// One loader per delegate reports every result to onLoadData; onDestroyView releases it
		// and sets the field to null.
		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);

		imageDownloader = new ImageDownloader();
	}

	@Override
	public void onCreateView(View v, ViewParams p) {

		UserData user = getController().getUserData();

		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);

		iv = (ImageView) this.findViewById(2002);
		tv = (TextView) this.findViewById(2003);
		tv2 = (TextView) this.findViewById(2004);
		iv.setOnClickListener(this);

		profileUserInfo = (LinearLayout) this.findViewById(2001);
		profileUserInfo.setOnClickListener(this);

		recommendLayout = (LinearLayout) v.findViewById(2007);
		txtRecommendCode = (TextView) v.findViewById(8001);
		btnRecommend = (ImageView) v.findViewById(8000);
		btnRecommend.setOnClickListener(this);

		// Coupon users never see the recommend code area.
		if (SharedVariable.isCoupon(getActivity())) {
			recommendLayout.setVisibility(View.GONE);

		}

		gameListView = (ListView) v.findViewById(2005);
		gameListView.setDivider(null);
		profileGame = (CheckBox) this.findViewById(2127);

		// The game flag is compared as the string "true", not as a boolean; the initial setChecked
		// runs before the change listener below is attached.
		if (user.getGame().equals("true")) {
			profileGame.setChecked(true);

			Drawable d = ResourceUtils.getImageFromResource(getActivity(),
					"/res/drawable-hdpi/chechbox_on.png");
			profileGame.setButtonDrawable(d);
		}

		// Each toggle swaps the button image and sends the new state at once: "checked" when
		// ticked, an empty string when cleared, with the other profile fields left null.
		profileGame
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {

							Drawable d = ResourceUtils
									.getImageFromResource(getActivity(),
											"/res/drawable-hdpi/chechbox_on.png");
							buttonView.setButtonDrawable(d);

							mDataLoader.updateProfile(SharedVariable
									.getToken(getActivity()), null, null,
									"checked", null, null);

						} else {

							Drawable d = ResourceUtils
									.getImageFromResource(getActivity(),
											"/res/drawable-hdpi/chechbox_off.png");
							buttonView.setButtonDrawable(d);

							mDataLoader.updateProfile(SharedVariable
									.getToken(getActivity()), null, null, "",
									null, null);
						}

					}
				});

		btnElsania = (ImageButton) this.findViewById(2112);
		btnElsania.setOnClickListener(this);

		// The game list is requested once the views are bound; its result is drawn in case 4.
		mDataLoader.getGameList(
				SharedVariable.getToken(getActivity()), user.getUid());

	}

	@Override
	public void onLoadView(View v, ViewParams p) {
		getController().dissmisLoading();

		UserData user = getController().getUserData();

		imageDownloader.download(user.getPicture(), iv);

		tv.setText(user.getUname());
		// The intro can be the literal text "null"; that and an empty intro both show the
		// placeholder prompt.
		if (user.getIntro().equals("null")) {
			tv2.setText("상태메시지를 입력하세요.");
		} else if (user.getIntro().length() > 0) {
			tv2.setText(user.getIntro());
		} else {
			tv2.setText("상태메시지를 입력하세요.");
		}

		// The button is hidden on this screen whatever its earlier state.
		btnElsania.setVisibility(View.GONE);

		// onLoadData closes this spinner when the MY_INFO result arrives, and case 3 then starts
		// the game info chain.
		getController().showLoading();
		mDataLoader.getMyInfomation(SharedVariable.getToken(getActivity()), "");

	}

	@Override
	public void onUnloadView(View v) {

	}

	@Override
	public void onDestroyView(View v) {

		// Views and the adapter are released before the loader; after this mDataLoader is null, so
		// it must not be called again.
		if (iv != null) {
			((com.elsania.view.ImageView) iv).release();
		}

		if (btnElsania != null) {
			((com.elsania.view.ImageButton) btnElsania).release();
		}
		if (gameListAdapter != null) {
			gameListAdapter.release();
			gameListAdapter = null;
		}

		imageDownloader.release();
		mDataLoader.release();
		mDataLoader = null;

	}

	@Override
	public void onLoadData(DataLoaderEvent e) {
		// Every event closes the spinner first, whatever its type or outcome.
		getController().dissmisLoading();

		if (e != null) {

			// Known types map to handler codes: GAME_INFO 1, GET_COUPON 2, MY_INFO 3, GAME_LIST 4,
			// UPDATE_PROFILE 12, FRIENDS_COUNT 9, ERROR and NULL 9999. An unknown type posts
			// nothing.
			if (e.IsSuccess()) {

				if ("GAME_INFO".equals(e.DataType())) {
					GameInfoData gameInfo = (GameInfoData) e.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 1;
					msg.obj = gameInfo;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("GET_COUPON".equals(e.DataType())) {
					String couponSerial = (String) e.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 2;
					msg.obj = couponSerial;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("MY_INFO".equals(e.DataType())) {
					UserData myInfo = (UserData) e.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 3;
					msg.obj = myInfo;
					dataLoadCompleteHandler.sendMessage(msg);

				} else if ("GAME_LIST".equals(e.DataType())) {

					GameListData gameList = (GameListData) e.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 4;
					msg.obj = gameList;
					dataLoadCompleteHandler.sendMessage(msg);

				} else if ("UPDATE_PROFILE".equals(e.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 12;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("FRIENDS_COUNT".equals(e.DataType())) {

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 9;
					msg.obj = e.getObj();
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("ERROR".equals(e.DataType())) {

					String error = (String) e.getObj();
					dataLoadCompleteHandler.obtainMessage(
							9999, error).sendToTarget();

				} else if ("NULL".equals(e.DataType())) {
					dataLoadCompleteHandler.obtainMessage(
							9999, null).sendToTarget();
				}

			} else {

				// A failed load reports its message through the same 9999 alert path.
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = e.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Routes by clicked view id; ids other than these four do nothing.
		switch (v.getId()) {
		case 2112:
			changeView("MEMBER_600_VIEW", null);
			break;
		case 2001:
			changeView("PROFILE_EDIT_402_VIEW", null);
			break;
		case 2002:
			UserData user = getController().getUserData();
			ViewParams params = new ViewParams();

			// The picture address is built from the user's id with real=true; for example, uid 42
			// ends in "picture?id=42&real=true".
			String profileUrl = ServerUrl.of("http://apps.studio.example/") + "picture?id="
					+ user.getUid() + "&real=true";

			params.putString("URL", profileUrl);
			params.putString("NAME", "프로필");
			changeView("PROFILE_PICTURE_430_VIEW", params);
			break;

		case 8000:
			ViewParams param = new ViewParams();
			param.putInt("SHOW", 1);
			changeView("FRIEND_ADD", param);
			break;
		}

	}
}
