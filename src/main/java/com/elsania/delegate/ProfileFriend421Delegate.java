/*
 * Shows another user's profile screen and rebuilds its action buttons to match the relationship
 * the server reports. onCreateView wires the fixed views and asks the DataLoader for the user's
 * information. onLoadData turns each result type into a numbered Message for
 * dataLoadCompleteHandler, where all view changes happen. The info result picks a button layout by
 * relation and chains requests for the game list and, for connected relations, the friends count.
 * Button listeners start server actions with fid or the user's uid, and onLoadData routes their
 * results back through the same handler to swap layouts or toggle selected states.
 */
package com.elsania.delegate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsania.adapter.GameListViewAdapter;
import com.elsania.adapter.GameListViewAdapter.ViewHolder;
import com.elsania.data.DataLoader;
import com.elsania.data.FriendsData;
import com.elsania.data.GameData;
import com.elsania.data.GameListData;
import com.elsania.data.SharedVariable;
import com.elsania.data.UserData;
import com.elsania.event.DataLoaderEvent;
import com.elsania.http.ServerUrl;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.layout.parser.LayoutParser;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;
import com.elsania.util.LayoutUtil;
import com.elsania.util.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Acts both as the view delegate for this screen and as the listener registered on its own
 * DataLoader, so every load it starts reports back here.
 */
public class ProfileFriend421Delegate extends ViewDelegate implements
		ILoadDataEventListener {

	private TextView title;
	private UserData friendUserData;
	private ImageView iv;
	private TextView tv;
	private TextView tv2;
	private TextView tv3;
	private LinearLayout friendFriendsLayout;
	private ListView friendListview;
	private ImageButton friendFavorite;
	private ImageButton btnBlock;
	private ImageButton btnDelete;
	private ImageButton btnRequest;
	private ImageButton btnRequestCancel;
	private GameListViewAdapter friendGameListAdapter;
	/**
	 * Invitation value from the last loaded UserData. The favorite, block, delete, accept, reject
	 * and cancel listeners all send it, so they rely on case 35 having run first.
	 */
	private String fid;
	/**
	 * Profile summary passed in under the "DATA" key. Its uid keys the info, game list and friends
	 * count requests.
	 */
	private FriendsData friendData;

	/**
	 * The Handler is built with only a Callback, so it uses the looper of the thread that
	 * constructs this delegate. onLoadData posts here so view updates run on that thread.
	 * Returning false lets the Handler's own handleMessage run after the callback.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Holds the layout stream opened by whichever case runs. Each case opens at most one,
			// and it is closed after the switch.
			InputStream is = null;
			switch (msg.what) {
			case 35: // friend info loaded
				// Signed-in user's data, compared below to tell whether this profile is the
				// viewer's own.
				UserData userData = getController().getUserData();
				friendUserData = new UserData();
				friendUserData = (UserData) msg.obj;
				// Stored before any button is wired, since every listener except the send-request
				// one sends fid.
				fid = friendUserData.getInvitation();
				// The button area is cleared on every info load, so a reload (for example after a
				// request result of 6) does not stack a second button row.
				LinearLayout friendStatus = (LinearLayout) findViewById(R.id.profile_friend_buttons);
				if (friendStatus != null) {
					if (friendStatus.getChildCount() > 0)
						friendStatus.removeAllViews();
				}
				View friendStatusView = null;
				TextView friendUserName = (TextView) findViewById(R.id.profile_friend_icon_title);
                // Viewer's own profile: no relation layout is parsed and friendStatusView stays
                // null. Only the favorite button is hidden, and the game list is still requested
                // below.
                if(friendUserData.getUid().equals(userData.getUid())){
                    friendFavorite.setVisibility(View.GONE);
                }
				else if (friendUserData.getRelation().equals("invited")) {
					is = getClass().getResourceAsStream(
							"/res/raw/profile_friend_buttons_425.xml");
					// Incoming invitation: the accept and reject buttons from this layout both act
					// on fid. The favorite button stays hidden.
					friendStatusView = LayoutParser.LayoutParserAsDOM(
							getActivity(), is);
					// Overwrites the uid tag that onLoadView put on the title.
					friendUserName.setTag(friendUserData.getInvitation());
					friendFavorite.setVisibility(View.GONE);
					ImageButton btnAccept110 = (ImageButton) friendStatusView
							.findViewById(R.id.btnaccept110);
					ImageButton btnReject110 = (ImageButton) friendStatusView
							.findViewById(R.id.btnreject110);
					btnAccept110.setOnClickListener(btnAccept110Listener);
					btnReject110.setOnClickListener(btnReject110Listener);
				} else if (friendUserData.getRelation().equals("inviting")) {
					is = getClass().getResourceAsStream(
							"/res/raw/profile_friend_buttons_426.xml");
					// Outgoing invitation: only a cancel button is shown, and its listener calls
					// rejectFriend with fid.
					friendStatusView = LayoutParser.LayoutParserAsDOM(
							getActivity(), is);
					friendUserName.setTag(friendUserData.getInvitation());
					friendFavorite.setVisibility(View.GONE);
					btnRequestCancel = (ImageButton) friendStatusView
							.findViewById(R.id.btnrequestcancel110);
					btnRequestCancel
							.setOnClickListener(btnRequestCancelListener);
				} else if (friendUserData.getRelation().equals("friend")) {
					is = getClass().getResourceAsStream(
							"/res/raw/profile_friend_buttons_421.xml");
					// Friend relation: the favorite button gets the state-list selector and starts
					// unselected, so its first tap calls allowConcern. Block and delete are both
					// wired.
					friendStatusView = LayoutParser.LayoutParserAsDOM(
							getActivity(), is);
					friendUserName.setTag(friendUserData.getInvitation());
					friendFriendsLayout = (LinearLayout) findViewById(R.id.profile_friend_friends);
					friendFriendsLayout.setVisibility(View.VISIBLE);
                    Drawable d = ResourceUtils.getStateListDrawableFromResource(getActivity(), "/res/raw/button_favorite_selector");
					friendFavorite.setBackgroundDrawable(d);
					friendFavorite.setClickable(true);
					friendFavorite.setFocusable(true);
					friendFavorite.setSelected(false);
					friendFavorite.setVisibility(View.VISIBLE);
					friendFavorite.setOnClickListener(btnFavoriteListener);

					btnBlock = (ImageButton) friendStatusView
							.findViewById(R.id.profile_friend_btn_block);
					btnDelete = (ImageButton) friendStatusView
							.findViewById(R.id.profile_friend_btn_delete);
					btnBlock.setOnClickListener(btnBlockListener);
					btnDelete.setOnClickListener(btnDeleteListener);

					// The friends count is requested only for the friend, interest and block
					// relations, which are also the ones that reveal the friends row. onLoadData
					// delivers the count as case 37.
					mDataLoader.getFriendsCount(
							SharedVariable.getToken(getActivity()), friendData
									.getUid());
				} else if (friendUserData.getRelation().equals("interest")) {
					is = getClass().getResourceAsStream(
							"/res/raw/profile_friend_buttons_421.xml");
					// Interest relation: the block button is drawn with a non-active image and
					// made unclickable. Favorite starts selected, so a tap calls denyConcern.
					friendStatusView = LayoutParser.LayoutParserAsDOM(
							getActivity(), is);
					friendUserName.setTag(friendUserData.getInvitation());
					friendFriendsLayout = (LinearLayout) findViewById(R.id.profile_friend_friends);

					friendFriendsLayout.setVisibility(View.VISIBLE);
					ImageButton btnBlock = (ImageButton) friendStatusView
							.findViewById(R.id.profile_friend_btn_block);
					Drawable d = ResourceUtils.getImageFromResource(
							getActivity(),
							"/res/drawable-hdpi/btn_block_clear_non_activity.png");
					btnBlock.setBackgroundDrawable(d);
					btnBlock.setClickable(false);
					friendFavorite.setSelected(true);
					btnDelete = (ImageButton) friendStatusView
							.findViewById(R.id.profile_friend_btn_delete);
					btnDelete.setOnClickListener(btnDeleteListener);
					mDataLoader.getFriendsCount(
							SharedVariable.getToken(getActivity()), friendData
									.getUid());
				} else if (friendUserData.getRelation().equals("block")) {
					is = getClass().getResourceAsStream(
							"/res/raw/profile_friend_buttons_421.xml");
					// Block relation: favorite is greyed out, made unclickable and stripped of its
					// listener. Block starts selected, so its next tap calls unblockFriend.
					friendStatusView = LayoutParser.LayoutParserAsDOM(
							getActivity(), is);
					friendUserName.setTag(friendUserData.getInvitation());

					Drawable d = ResourceUtils.getImageFromResource(
							getActivity(),
							"/res/drawable-hdpi/btn_favorite_nonactivity.png");
					friendFavorite.setBackgroundDrawable(d);
					friendFavorite.setClickable(false);
					friendFavorite.setFocusable(false);
					friendFavorite.setOnClickListener(null);
					friendFriendsLayout = (LinearLayout) findViewById(R.id.profile_friend_friends);
					friendFriendsLayout.setVisibility(View.VISIBLE);
					btnBlock = (ImageButton) friendStatusView
							.findViewById(R.id.profile_friend_btn_block);
					btnBlock.setSelected(true);
					btnBlock.setOnClickListener(btnBlockListener);
					btnDelete = (ImageButton) friendStatusView
							.findViewById(R.id.profile_friend_btn_delete);
					btnDelete.setOnClickListener(btnDeleteListener);
					mDataLoader.getFriendsCount(
							SharedVariable.getToken(getActivity()), friendData
									.getUid());
				} else {
					is = getClass().getResourceAsStream(
							"/res/raw/profile_friend_buttons_427.xml");
					// Any other relation value gets a single send-request button, and favorite is
					// hidden.
					friendStatusView = LayoutParser.LayoutParserAsDOM(
							getActivity(), is);
					friendFavorite.setVisibility(View.GONE);
					btnRequest = (ImageButton) friendStatusView
							.findViewById(R.id.btnrequest);
					btnRequest.setOnClickListener(btnRequestListener);
				}
				// Null only on the own-profile path, where no layout was parsed.
				if (friendStatusView != null)
					friendStatus.addView(friendStatusView);

				// Requested for every profile, the viewer's own included. onLoadData delivers the
				// list as case 36.
				mDataLoader.getFriendGameList(
						SharedVariable.getToken(getActivity()),
						friendData.getUid());
				break;
			case 36: // friend game list loaded
				GameListData gameListData = (GameListData) msg.obj;
				// The first batch creates and attaches the adapter; later batches append to it.
				// Case 45 clears the field before reloading, so the reload builds a fresh adapter
				// instead of appending a second copy of the list.
				if (friendGameListAdapter == null) {
					friendGameListAdapter = new GameListViewAdapter(
							getActivity(), gameListData.getList());
					friendGameListAdapter
							.setDetailViewListener(detailViewListener);
					friendListview.setAdapter(friendGameListAdapter);
				} else {
					friendGameListAdapter.addList(gameListData.getList());
				}
				// The list height is recomputed after its data changes, before the adapter is
				// notified.
				LayoutUtil.setListViewHeightBasedOnChildren(friendListview);
				friendGameListAdapter.notifyDataSetChanged();
				break;
			case 37: // friends count loaded
				// The count is written into the view with id profile_game_number_game, followed by
				// a text suffix. msg.obj must be an Integer, or the cast throws.
				TextView friendFriendsCount = (TextView) findViewById(R.id.profile_game_number_game);
				if (friendFriendsCount != null)
					friendFriendsCount.setText((Integer) msg.obj + "명의 친구");
				break;
			case 38: // favorite set
			case 39: // favorite cleared
				// Looked up again when the field is null, so these cases still find the button.
				if (friendFavorite == null)
					friendFavorite = (ImageButton) findViewById(R.id.profile_friend_favorite);
				// Favorite set: the button row is rebuilt with block drawn non-active and
				// unclickable, as in the interest layout of case 35. Favorite is marked selected,
				// so its next tap calls denyConcern.
				if (msg.what == 38) {
					is = getClass().getResourceAsStream(
							"/res/raw/profile_friend_buttons_421.xml");
					friendStatusView = LayoutParser.LayoutParserAsDOM(
							getActivity(), is);
					friendStatus = (LinearLayout) findViewById(R.id.profile_friend_buttons);
					btnBlock = (ImageButton) friendStatusView
							.findViewById(R.id.profile_friend_btn_block);
					Drawable d = ResourceUtils.getImageFromResource(
							getActivity(),
							"/res/drawable-hdpi/btn_block_clear_non_activity.png");
					btnBlock.setBackgroundDrawable(d);
					btnBlock.setClickable(false);
					ImageButton btnDelete = (ImageButton) friendStatusView
							.findViewById(R.id.profile_friend_btn_delete);
					btnDelete.setOnClickListener(btnDeleteListener);
					if (friendStatus != null) {
						if (friendStatus.getChildCount() > 0)
							friendStatus.removeAllViews();
						friendStatus.addView(friendStatusView);
					}
					friendFavorite.setSelected(true);
				} else {
					is = getClass().getResourceAsStream(
							"/res/raw/profile_friend_buttons_421.xml");
					// Favorite cleared: the row is rebuilt with block and delete both wired, as
					// for a plain friend. Favorite is unselected, so its next tap calls
					// allowConcern.
					friendStatusView = LayoutParser.LayoutParserAsDOM(
							getActivity(), is);
					friendStatus = (LinearLayout) findViewById(R.id.profile_friend_buttons);
					ImageButton btnBlock = (ImageButton) friendStatusView
							.findViewById(R.id.profile_friend_btn_block);
					ImageButton btnDelete = (ImageButton) friendStatusView
							.findViewById(R.id.profile_friend_btn_delete);
					btnBlock.setOnClickListener(btnBlockListener);
					btnDelete.setOnClickListener(btnDeleteListener);
					if (friendStatus != null) {
						if (friendStatus.getChildCount() > 0)
							friendStatus.removeAllViews();
						friendStatus.addView(friendStatusView);
					}
					friendFavorite.setSelected(false);
				}
				break;
			case 40: // friend blocked
			case 41: // friend unblocked
				// Looks up the block button in the row currently attached, which must contain
				// profile_friend_btn_block.
				ImageButton btnBlock = (ImageButton) findViewById(R.id.profile_friend_btn_block);
				if (friendFavorite == null)
					friendFavorite = (ImageButton) findViewById(R.id.profile_friend_favorite);
				// Blocking greys out favorite and removes its listener; unblocking restores the
				// selector, clickability and listener. The block button's selected state decides
				// what btnBlockListener does next.
				if (msg.what == 40) {
					btnBlock.setSelected(true);
					Drawable d = ResourceUtils.getImageFromResource(
							getActivity(),
							"/res/drawable-hdpi/btn_favorite_nonactivity.png");
					friendFavorite.setBackgroundDrawable(d);
					friendFavorite.setClickable(false);
					friendFavorite.setFocusable(false);
					friendFavorite.setOnClickListener(null);
				} else {
					btnBlock.setSelected(false);
                    Drawable d = ResourceUtils.getStateListDrawableFromResource(getActivity(), "/res/raw/button_favorite_selector");
					friendFavorite.setBackgroundDrawable(d);
					friendFavorite.setClickable(true);
					friendFavorite.setFocusable(true);
					friendFavorite.setOnClickListener(btnFavoriteListener);
				}
				break;
			case 42: // friend request accepted
				is = getClass().getResourceAsStream(
						"/res/raw/profile_friend_buttons_421.xml");
				// Accepted invitation: the view switches to the friend row, reveals the friends
				// row and favorite, and requests the friends count for case 37 to fill.
				friendStatusView = LayoutParser.LayoutParserAsDOM(
						getActivity(), is);
				friendStatus = (LinearLayout) findViewById(R.id.profile_friend_buttons);
				if (friendStatus != null) {
					if (friendStatus.getChildCount() > 0)
						friendStatus.removeAllViews();
					friendStatus.addView(friendStatusView);
					btnBlock = (ImageButton) friendStatusView
							.findViewById(R.id.profile_friend_btn_block);
					ImageButton btnDelete = (ImageButton) friendStatusView
							.findViewById(R.id.profile_friend_btn_delete);
					btnBlock.setOnClickListener(btnBlockListener);
					btnDelete.setOnClickListener(btnDeleteListener);
				}
				if (friendFriendsLayout == null)
					friendFriendsLayout = (LinearLayout) findViewById(R.id.profile_friend_friends);
				if (friendFriendsLayout != null) {
					friendFriendsLayout.setVisibility(View.VISIBLE);
					friendFavorite = (ImageButton) findViewById(R.id.profile_friend_favorite);
					friendFavorite.setVisibility(View.VISIBLE);
				}
				mDataLoader.getFriendsCount(
						SharedVariable.getToken(getActivity()), friendData.getUid());
				break;
			case 43: // friend rejected or deleted
				is = getClass().getResourceAsStream(
						"/res/raw/profile_friend_buttons_427.xml");
				// Rejection or deletion falls back to the send-request row and hides the friends
				// row and favorite. This matches the state case 35 shows for an unmatched
				// relation.
				friendStatusView = LayoutParser.LayoutParserAsDOM(
						getActivity(), is);
				friendStatus = (LinearLayout) findViewById(R.id.profile_friend_buttons);
				if (friendStatus != null) {
					if (friendStatus.getChildCount() > 0)
						friendStatus.removeAllViews();
					friendStatus.addView(friendStatusView);
					btnRequest = (ImageButton) friendStatusView
							.findViewById(R.id.btnrequest);
					btnRequest.setOnClickListener(btnRequestListener);
				}
				if (friendFriendsLayout == null)
					friendFriendsLayout = (LinearLayout) findViewById(R.id.profile_friend_friends);
				if (friendFriendsLayout != null)
					friendFriendsLayout.setVisibility(View.GONE);
				friendFavorite = (ImageButton) findViewById(R.id.profile_friend_favorite);
				friendFavorite.setVisibility(View.GONE);
				break;
			case 44: // friend request cancelled
				is = getClass().getResourceAsStream(
						"/res/raw/profile_friend_buttons_427.xml");
				// Cancelled request: the request layout is parsed and its button wired, and
				// favorite is hidden.
				friendStatusView = LayoutParser.LayoutParserAsDOM(
						getActivity(), is);
				friendFavorite = (ImageButton) findViewById(R.id.profile_friend_favorite);
				friendFavorite.setVisibility(View.GONE);
				btnRequest = (ImageButton) friendStatusView
						.findViewById(R.id.btnrequest);
				btnRequest.setOnClickListener(btnRequestListener);
				break;
			case 45: // friend request sent
				// Holds the Integer that onLoadData unboxed from the SEND_FRIEND_REQUEST event.
				int resultValue = (Integer) msg.obj;
				// A result of 6 reloads the whole profile through getFriendInfomation, so case 35
				// rebuilds the buttons from the server's relation. Any other value shows the
				// cancel row directly.
				if (resultValue == 6) {
					getController().showLoading();
					friendGameListAdapter = null;
					mDataLoader.getFriendInfomation(
							SharedVariable.getToken(getActivity()), friendData
									.getUid());
				} else {
					is = getClass().getResourceAsStream(
							"/res/raw/profile_friend_buttons_426.xml");
					friendStatusView = LayoutParser.LayoutParserAsDOM(
							getActivity(), is);
					friendFavorite.setVisibility(View.GONE);
					friendStatus = (LinearLayout) findViewById(R.id.profile_friend_buttons);
					if (friendStatus != null) {
						if (friendStatus.getChildCount() > 0)
							friendStatus.removeAllViews();
						friendStatus.addView(friendStatusView);
					}
					btnRequestCancel = (ImageButton) friendStatusView
							.findViewById(R.id.btnrequestcancel110);
					btnRequestCancel
							.setOnClickListener(btnRequestCancelListener);
				}
				break;
			}
			// Closes the one stream this message opened. A close failure is only printed.
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			return false;
		}
	});

	/**
	 * The selected state, set by cases 35, 38 and 39, decides between denyConcern and
	 * allowConcern. onLoadData maps the ALLOW_CONCERN and DENY_CONCERN results to cases 38 and 39.
	 */
	OnClickListener btnFavoriteListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			getController().showLoading();
			if (v.isSelected()) {
				mDataLoader.denyConcern(SharedVariable
						.getToken(getActivity()), fid);
			} else {
				mDataLoader.allowConcern(SharedVariable
						.getToken(getActivity()), fid);
			}
		}
	};

	/**
	 * Toggles on the selected state set by cases 35, 40 and 41. onLoadData maps BLOCK_FRIEND and
	 * UNBLOCK_FRIEND results to cases 40 and 41.
	 */
	OnClickListener btnBlockListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			getController().showLoading();
			if (v.isSelected()) {
				mDataLoader.unblockFriend(SharedVariable
						.getToken(getActivity()), fid);
			} else {
				mDataLoader.blockFriend(SharedVariable
						.getToken(getActivity()), fid);
			}
		}
	};

	/**
	 * Asks for confirmation first. Only the positive button shows the loading indicator and calls
	 * rejectFriend; the negative button just closes the dialog.
	 */
	OnClickListener btnDeleteListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(v.getContext())
					.setTitle("알림")
					.setMessage("친구를 목록을 삭제하시겠습니까?")
					.setPositiveButton(android.R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											getController().showLoading();
											mDataLoader.rejectFriend(SharedVariable.getToken(getActivity()), fid);
										}
									}).setNegativeButton(android.R.string.cancel,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).show();
		}
	};

	/**
	 * Accepts the invitation identified by fid. onLoadData maps an ACCEPT_FRIEND result to case
	 * 42.
	 */
	OnClickListener btnAccept110Listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			getController().showLoading();
			mDataLoader.acceptFriend(SharedVariable
					.getToken(getActivity()), fid);
		}
	};

	/**
	 * This listener and the cancel listener below both call rejectFriend with fid, differing only
	 * in which button they are attached to.
	 */
	OnClickListener btnReject110Listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			getController().showLoading();
			mDataLoader.rejectFriend(SharedVariable
					.getToken(getActivity()), fid);
		}
	};

	OnClickListener btnRequestCancelListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			getController().showLoading();
			mDataLoader.rejectFriend(SharedVariable
					.getToken(getActivity()), fid);
		}
	};

	/**
	 * Unlike the other actions, sends the loaded user's uid rather than fid. onLoadData maps the
	 * SEND_FRIEND_REQUEST result to case 45.
	 */
	OnClickListener btnRequestListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			getController().showLoading();
			mDataLoader.sendFriendRequest(SharedVariable
					.getToken(getActivity()), friendUserData.getUid());
		}
	};

	/**
	 * Reads the position stored in the clicked row's ViewHolder tag, fetches that GameData from
	 * the adapter and opens the detail view with it under "DATA".
	 */
	final OnClickListener detailViewListener = new OnClickListener() {
		public void onClick(View view) {
			ViewHolder vh = (ViewHolder) view.getTag();
			int pos = vh.position;
			friendGameListAdapter.notifyDataSetChanged();
			GameData gameData = (GameData) friendGameListAdapter.getItem(pos);
			ViewParams params = new ViewParams();
			params.putObject("DATA", gameData);
			changeView("GAME_DETAIL_VIEW", params);
		}
	};

	/**
	 * Field initialisers run before the constructor body, so the loader exists when the
	 * constructor registers this delegate. The listeners above only reach it when clicked.
	 */
	private DataLoader mDataLoader = new DataLoader();
	private final ImageDownloader imageDownloader;

	/**
	 * Sets the loader's context and registers this delegate as its listener before onCreateView
	 * makes any request.
	 */
	public ProfileFriend421Delegate(ViewController controller, View view) {
		super(controller, view);
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
		imageDownloader = new ImageDownloader();
	}

	@Override
	public void onCreateView(View view, ViewParams param) {

		// Must be set here, because the friends row, the picture click and the first request all
		// read it.
		friendData = (FriendsData) param.get("DATA");

		title = (TextView) view.findViewById(R.id.profile_friend_overview_title);

		friendFriendsLayout = (LinearLayout) findViewById(R.id.profile_friend_friends);
		// Tapping the friends row opens the friend list view with the same FriendsData.
		friendFriendsLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewParams params = new ViewParams();
				params.putObject("DATA", friendData);
				changeView("PROFILE_FRIENDS_429_VIEW", params);
			}
		});

		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
		iv = (ImageView) view.findViewById(R.id.profile_friend_icon_profile);
		// Tapping the picture opens the picture view with a URL built from ServerUrl and the
		// friend's uid, plus the friend's name.
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewParams params = new ViewParams();
				String profileUrl = ServerUrl.of("http://apps.example/") + "picture?id="
						+ friendData.getUid() + "&real=true";
                params.putString("URL", profileUrl);
                params.putString("NAME", friendData.getUname());
                changeView("PROFILE_PICTURE_430_VIEW", params);
			}
		});
		tv = (TextView) view.findViewById(R.id.profile_friend_icon_title);
		tv2 = (TextView) view.findViewById(R.id.profile_game_description);
		tv3 = (TextView) view.findViewById(R.id.profile_friend_friends_count);

		// favorite
		friendFavorite = (ImageButton) findViewById(R.id.profile_friend_favorite);
		// Attached here so the button works before case 35 runs. Later handler cases may replace
		// or remove this listener.
		friendFavorite.setOnClickListener(btnFavoriteListener);

		friendListview = (ListView) findViewById(R.id.profile_friend_list_view);
		friendListview.setDivider(null); // android:divider="@null"

		// The loading indicator stays up until onLoadData dismisses it on the first result.
		getController().showLoading();
		mDataLoader.getFriendInfomation(SharedVariable.getToken(getActivity()),
				friendData.getUid());

	}

	@Override
	public void onLoadView(View view, ViewParams param) {
		// Fills the header from the passed FriendsData without waiting for the server.
		getController().dissmisLoading();
		friendData = (FriendsData) param.get("DATA");

		title.setText(friendData.getUname());

		imageDownloader.download(friendData.getPicture(), iv);

		tv.setText(friendData.getUname());
		// The title carries the uid as its tag until case 35 overwrites it with the invitation.
		tv.setTag(friendData.getUid());
		tv2.setText(friendData.getUname() + "님의 게임");
		tv3.setText(friendData.getUname() + "님의 친구");
	}

	@Override
	public void onUnloadView(View view) {
	}

	/**
	 * Each view is cast to the com.elsania.view subclass before release. Views created by
	 * LayoutParser must be of those types, otherwise this throws ClassCastException.
	 */
	@Override
	public void onDestroyView(View view) {
		if (friendFavorite != null) {
			((com.elsania.view.ImageButton) friendFavorite).release();
		}
		if (iv != null) {
			((com.elsania.view.ImageView) iv).release();
		}
		if (btnBlock != null) {
			((com.elsania.view.ImageButton) btnBlock).release();
		}
		if (btnDelete != null) {
			((com.elsania.view.ImageButton) btnDelete).release();
		}
		if (btnRequest != null) {
			((com.elsania.view.ImageButton) btnRequest).release();
		}
		if (btnRequestCancel != null) {
			((com.elsania.view.ImageButton) btnRequestCancel).release();
		}
		// Released after the buttons and image view.
		imageDownloader.release();
	}

	@Override
	public void onLoadData(DataLoaderEvent event) {
		// Dismisses the loading indicator on every result, including result types not matched
		// below.
		getController().dissmisLoading();

		// Each result type gets its own message code, so all view work happens in the handler.
		// Only the info, game list, count and send-request results carry a payload in msg.obj.
		if ("FRIEND_INFO".equals(event.DataType())) {
			UserData userData = (UserData) event.getObj();
			Message msg = dataLoadCompleteHandler.obtainMessage();
			msg.what = 35;
			msg.obj = userData;
			dataLoadCompleteHandler.sendMessage(msg);
		} else if ("FRIEND_GAME_LIST".equals(event.DataType())) {
			GameListData gameListData = (GameListData) event.getObj();
			Message msg = dataLoadCompleteHandler.obtainMessage();
			msg.what = 36;
			msg.obj = gameListData;
			dataLoadCompleteHandler.sendMessage(msg);
		} else if ("USER_FRIENDS_COUNT".equals(event.DataType())) {
			Message msg = dataLoadCompleteHandler.obtainMessage();
			msg.what = 37;
			msg.obj = event.getObj();
			dataLoadCompleteHandler.sendMessage(msg);
		} else if ("ALLOW_CONCERN".equals(event.DataType())) {
			Message msg = dataLoadCompleteHandler.obtainMessage();
			msg.what = 38;
			dataLoadCompleteHandler.sendMessage(msg);
		} else if ("DENY_CONCERN".equals(event.DataType())) {
			Message msg = dataLoadCompleteHandler.obtainMessage();
			msg.what = 39;
			dataLoadCompleteHandler.sendMessage(msg);
		} else if ("BLOCK_FRIEND".equals(event.DataType())) {
			Message msg = dataLoadCompleteHandler.obtainMessage();
			msg.what = 40;
			dataLoadCompleteHandler.sendMessage(msg);
		} else if ("UNBLOCK_FRIEND".equals(event.DataType())) {
			Message msg = dataLoadCompleteHandler.obtainMessage();
			msg.what = 41;
			dataLoadCompleteHandler.sendMessage(msg);
		} else if ("ACCEPT_FRIEND".equals(event.DataType())) {
			Message msg = dataLoadCompleteHandler.obtainMessage();
			msg.what = 42;
			dataLoadCompleteHandler.sendMessage(msg);
		} else if ("REJECT_FRIEND".equals(event.DataType())) {
			Message msg = dataLoadCompleteHandler.obtainMessage();
			msg.what = 43;
			dataLoadCompleteHandler.sendMessage(msg);
		} else if ("CANCEL_FRIEND_REQUEST".equals(event.DataType())) {
			Message msg = dataLoadCompleteHandler.obtainMessage();
			msg.what = 44;
			dataLoadCompleteHandler.sendMessage(msg);
		} else if ("SEND_FRIEND_REQUEST".equals(event.DataType())) {
			int resultValue = (Integer) event.getObj();
			Message msg = dataLoadCompleteHandler.obtainMessage();
			msg.what = 45;
			msg.obj = resultValue;
			dataLoadCompleteHandler.sendMessage(msg);
		}
	}
}
