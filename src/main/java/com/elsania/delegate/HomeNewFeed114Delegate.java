/*
 * Shows one feed post as a reply list with the post as its header, and lets the user post, delete
 * and browse replies. onCreateView reads the row index, the parent feed adapter and the post from
 * the params. It parses the header from an XML resource, wires its controls, sizes it from an
 * estimated line count and requests the reply list. DataLoader results reach onLoadData, which
 * turns them into Handler messages: 19 for a loaded list, 20 for a posted reply and 9999 for
 * errors. The handler then updates the count label, the parent adapter's row count and the reply
 * adapter, and a post success triggers a fresh list load.
 */
package com.elsania.delegate;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsania.adapter.FeedReplyListViewAdapter;
import com.elsania.adapter.HomeListViewAdapter;
import com.elsania.data.DataLoader;
import com.elsania.data.FeedData;
import com.elsania.data.FriendsData;
import com.elsania.data.ReplyData;
import com.elsania.data.ReplyListData;
import com.elsania.data.SharedVariable;
import com.elsania.data.UserData;
import com.elsania.event.DataLoaderEvent;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.layout.parser.LayoutParser;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;
import com.elsania.util.DisplayUtils;
import com.elsania.util.LayoutUtil;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeNewFeed114Delegate extends ViewDelegate implements ILoadDataEventListener {
	private FeedData data;
	private TextView newsFeedMsg;
	private TextView newsFeedReply;
	private ListView newsFeedReplyList;
	private ImageView newsFeedPlay;
	private LinearLayout newsFeedPostReplayRight;
	private EditText newsFeedPostReplayText;
	private TextView newsFeedReplyLength;
	private FeedReplyListViewAdapter feedReplyAdapter;

	private int index;
	private HomeListViewAdapter feedsAdpater;
	private FeedData lastFeedData;
	private DataLoader mDataLoader;
	/**
	 * Created with the looper of the thread that builds the delegate, so every view update caused
	 * by a loader result runs on that thread rather than in the loader callback.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// The first list creates the adapter, attaches both reply listeners and fixes the list
			// height from its children; later lists only refresh the existing adapter, so the
			// height is not recomputed.
			case 19:
				ReplyListData replyList = (ReplyListData) msg.obj;

				if (newsFeedReply != null) {
					newsFeedReply.setText(String.valueOf(replyList.getList().size()));
				}
				// Keeps the matching row in the parent feed list in step, using the index passed
				// in the params.
				feedsAdpater.setReplyCount(index, replyList.getList().size());
				if (feedReplyAdapter != null) {
					feedReplyAdapter.refreshList(replyList.getList());
				}
				else {
					feedReplyAdapter = new FeedReplyListViewAdapter(getActivity(), replyList.getList());
					feedReplyAdapter.setListener(profileListener);
					feedReplyAdapter.setLongClickListener(longClickListener);
					newsFeedReplyList.setAdapter(feedReplyAdapter);
					newsFeedReplyList.setOnItemClickListener(null);
					LayoutUtil.setListViewHeightBasedOnChildren(newsFeedReplyList);
				}
				break;
			// After a successful post the whole list is fetched again, so the new reply and the
			// count come from the server; the null check skips this once onDestroyView has cleared
			// the loader.
			case 20:
				if (mDataLoader != null) {
					mDataLoader.getReplyList(SharedVariable.getToken(getActivity()), data.getFid());
				}
				break;
			// Covers what 9999 from onLoadData; a null obj falls back to a fixed network message.
			default:
				String errMsg;

				if (msg.obj != null) {
					errMsg = (String) msg.obj;
				}
				else {
					errMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
				}

				dlgJoinAlert(errMsg).show();
				break;
			}
			return false;
		}
	});

	private static final String SOCIAL_FEED_VIEW_TOUCH = "S_Feed_View_Touch";
	private View headerView;
	/**
	 * Each reply row's tag holds its adapter position; tapping opens that author's friend profile
	 * unless the author is the signed-in user.
	 */
	final View.OnClickListener profileListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			ReplyData rowData = (ReplyData) feedReplyAdapter.getItem(position);
			UserData userData = getController().getUserData();

			if (!rowData.getUid().equals(userData.getUid())) {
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
	 * Deletion is offered only to the post's author, checked through lastFeedData, or to the
	 * reply's author; true is returned even when no dialog opens, so the long press is always
	 * consumed.
	 */
	final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			final int position = (Integer) v.getTag();
			UserData userData = getController().getUserData();
			final ReplyData rowData = (ReplyData) feedReplyAdapter.getItem(position);

			if (lastFeedData.getUid().equals(userData.getUid()) || userData.getUid().equals(rowData.getUid()))
				new AlertDialog.Builder(getActivity())
						.setTitle("알림")
						.setMessage("댓글을 삭제하시겠습니까?")
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// The count is parsed back from the label, which holds either the
								// post's reply field or a loaded list size. It is decremented and
								// the row removed before the server answers, and no reload follows
								// the delete request.
								int count = Integer.valueOf(newsFeedReply.getText().toString());
								count--;
								newsFeedReply.setText(String.valueOf(count));
								feedReplyAdapter.removeItem(position);
								feedReplyAdapter.notifyDataSetChanged();
								feedsAdpater.setReplyCount(index, count);

								mDataLoader.deleteReply(SharedVariable.getToken(getActivity()), rowData.getRid());
							}
						})
						.show();

			return true;
		}
	};

	/**
	 * Registering here means onLoadData receives every result of this delegate's loader.
	 */
	public HomeNewFeed114Delegate(ViewController controller, View view) {
		super(controller, view);
		mDataLoader = new DataLoader();
		mDataLoader.addListener(this);
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		// The params must carry INDEX, ADAPTER and DATA; the adapter and index are later used to
		// push reply counts back to the feed list.
		index = param.getInt("INDEX");
		feedsAdpater = (HomeListViewAdapter) param.getObject("ADAPTER");
		data = (FeedData) param.get("DATA");

		SharedVariable.setShowFeedRow(getActivity(), index);

		TextView title = (TextView) view.findViewById(R.id.general_text_title_location);
		title.setText("소식");

		try {
			// The header is inflated at runtime from a raw XML resource by LayoutParser; any
			// exception while reading it is swallowed.
			InputStream is = getClass().getResourceAsStream("/res/raw/home_newsfeed_header_114.xml");
			headerView = LayoutParser.LayoutParserAsDOM(getActivity(), is);
			is.close();
		}
		catch (Exception e) {
		}

		headerView.setFocusable(false);
		headerView.setFocusableInTouchMode(false);

		newsFeedPlay = (ImageView) headerView.findViewById(R.id.home_newsfeed_header_play);
		newsFeedPlay.setFocusable(false);
		newsFeedPlay.setFocusableInTouchMode(false);
		newsFeedPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getController().setTagEvent(SOCIAL_FEED_VIEW_TOUCH, "게임명", data.getAname());
				getController().executePackage(data.getAid());
			}
		});

		ImageView iv = (ImageView) headerView.findViewById(R.id.home_newsfeed_header_profile);
		// The post is stored as the tag so the click listener reads it from the clicked view.
		iv.setTag(data);

		ImageDownloader imageDownloader = new ImageDownloader();
		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
		imageDownloader.download(data.getPicture(), iv);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FeedData data = (FeedData) v.getTag();
				UserData user = getController().getUserData();

				if (user != null && data != null && !data.getUid().equals(user.getUid())) {
					FriendsData friendData = new FriendsData();
					friendData.setUid(data.getUid());
					friendData.setUname(data.getUname());
					friendData.setPicture(data.getPicture());

					ViewParams params = new ViewParams();
					params.putObject("DATA", friendData);
					changeView("PROFILE_FRIEND_VIEW", params);
				}
			}
		});

		newsFeedMsg = (TextView) headerView.findViewById(R.id.home_newsfeed_header_msg);

		TextView newsFeedName = (TextView) headerView.findViewById(R.id.home_newsfeed_header_name);
		newsFeedName.setText(data.getUname() + " in " + data.getAname());

		TextView newsFeedDate = (TextView) headerView.findViewById(R.id.home_newsfeed_header_time);
		newsFeedDate.setText(data.getAdate());

		newsFeedReply = (TextView) headerView.findViewById(R.id.home_newsfeed_header_reply_count);
		newsFeedReply.setText(data.getReply());

		// The reply list is found through the delegate, while the input controls are found in the
		// passed view.
		newsFeedReplyList = (ListView) findViewById(R.id.home_newsfeed_list);
		newsFeedPostReplayRight = (LinearLayout) view.findViewById(R.id.home_newsfeed_reply_post_right);
		newsFeedReplyLength = (TextView) view.findViewById(R.id.general_text_reply_length);
		newsFeedPostReplayText = (EditText) view.findViewById(R.id.home_newsfeed_reply_post_text);
		// Width 0 with weight 1 makes the input take whatever space its row leaves.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		newsFeedPostReplayText.setLayoutParams(params);
		// On focus the send area appears and the length counter hides. With at least two replies
		// the list switches to always-scroll transcript mode, so later data changes scroll it to
		// the last row.
		newsFeedPostReplayText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					newsFeedPostReplayRight.setVisibility(View.VISIBLE);
					newsFeedReplyLength.setVisibility(View.GONE);

					if (feedReplyAdapter != null) {
						int position = feedReplyAdapter.getCount() - 1;
						if (position > 0)
							newsFeedReplyList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					}
				}
				else {
					newsFeedPostReplayRight.setVisibility(View.GONE);
				}
			}
		});

		newsFeedPostReplayText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter appears only from three lines on and shows how much of the
				// 140-character limit remains, e.g. 150 characters shows -10 in orange and 120
				// shows 20 in grey.
				if (newsFeedPostReplayText.getLineCount() >= 3) {
					newsFeedReplyLength.setVisibility(View.VISIBLE);
					newsFeedReplyLength.setText(String.valueOf(140 - s.toString().length()));

					if (s.toString().length() > 140)
						newsFeedReplyLength.setTextColor(0xFFFF6600);
					else
						newsFeedReplyLength.setTextColor(0xFF999999);
				}
				else {
					newsFeedReplyLength.setVisibility(View.GONE);
				}
			}
		});

		ImageView newsFeedPostReply = (ImageView) view.findViewById(R.id.home_newsfeed_reply_post);
		newsFeedPostReply.setTag(data.getFid());
		newsFeedPostReply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String msg = newsFeedPostReplayText.getText().toString();
				String fid = (String) v.getTag();

				// Empty or over-140 text only shows a toast. Otherwise the keyboard is hidden, the
				// reply is posted and the input cleared; the result comes back as POST_REPLY, then
				// what 20, then a reload.
				if (msg.length() <= 0) {
					Toast.makeText(getActivity(), "댓글을 작성해주세요.", Toast.LENGTH_SHORT).show();
				}
				else if (msg.length() > 140) {
					Toast.makeText(getActivity(), "댓글은 140자까지 입력하실 수 있습니다.", Toast.LENGTH_SHORT).show();
				}
				else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(newsFeedPostReplayText.getApplicationWindowToken(), 0);
					mDataLoader.postReply(SharedVariable.getToken(getActivity()), fid, msg);
					newsFeedPostReplayText.setText("");
				}
			}
		});

		// lastFeedData is what the long-click handler checks ownership against.
		lastFeedData = data;

		WindowManager wm = (WindowManager) getSystemService(Service.WINDOW_SERVICE);

		// Text width available per line is the screen width minus the profile image's layout
		// width.
		int width = wm.getDefaultDisplay().getWidth() - iv.getLayoutParams().width;
		float count;
		newsFeedMsg.measure(View.MeasureSpec.EXACTLY, View.MeasureSpec.AT_MOST);
		newsFeedMsg.setText(data.getMsg());

		// Estimate the message's line count from its width plus explicit line breaks
		float textWidth = newsFeedMsg.getPaint().measureText(data.getMsg());
		// Example: text 900 px wide with 600 px available gives 1.5 wrapped lines; two newlines
		// found below bring count to 3.5.
		count = textWidth / width;
		Pattern p = Pattern.compile("\n");
		Matcher m = p.matcher(data.getMsg().toString());
		int match = 0;
		// This loop's index shadows the field; it counts every newline by resuming each search at
		// the previous match's end.
		for (int index = 0; m.find(index); index = m.end()) {
			match++;
		}
		count = count + match;
		if (headerView != null) {
			// (int) truncates the estimate. A count of 6.4 gives 70 + 6*40 = 310, 3.5 gives 70 +
			// 3*45 = 205, and anything up to 2 gets a fixed 180; each value is then scaled by
			// DisplayUtils.
			if (count > 5) {
				headerView.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtils.WeightedPixelFromPixel(
						getActivity(), (70 + (int) count * 40))));
			}
			else if (count > 2) {
				headerView.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtils.WeightedPixelFromPixel(
						getActivity(), (70 + (int) count * 45))));
			}
			else {
				headerView.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtils.WeightedPixelFromPixel(
						getActivity(), 180)));
			}

			// Added as a non-selectable header here, before the adapter is attached in the what-19
			// branch.
			newsFeedReplyList.addHeaderView(headerView, null, false);
		}

		// The first reply load; the result arrives through onLoadData and message 19.
		mDataLoader.getReplyList(SharedVariable.getToken(getActivity()), data.getFid());
	}

	@Override
	public void onLoadView(View view, ViewParams param) {
		// Dismisses the loading indicator once the view is shown.
		getController().dissmisLoading();
	}

	@Override
	public void onUnloadView(View view) {
	}

	@Override
	public void onDestroyView(View view) {
		// The play view is cast to the app's own ImageView type for release. Nulling the loader
		// afterwards makes the what-20 branch skip any reload that arrives late.
		if (newsFeedPlay != null) {
			((com.elsania.view.ImageView) newsFeedPlay).release();
		}
		if (feedReplyAdapter != null) {
			feedReplyAdapter.release();
		}
		mDataLoader.release();
		mDataLoader = null;
	}

	@Override
	public void onLoadData(DataLoaderEvent event) {
		getController().dissmisLoading();
		if (event != null) {
			if (event.IsSuccess()) {
				if ("REPLY_LIST".equals(event.DataType())) {
					ReplyListData data = (ReplyListData) event.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 19;
					msg.obj = data;
					dataLoadCompleteHandler.sendMessage(msg);
				}
				else if ("POST_REPLY".equals(event.DataType())) {
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 20;
					dataLoadCompleteHandler.sendMessage(msg);
				}
				else if ("ERROR".equals(event.DataType())) {
					String message = (String) event.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, message).sendToTarget();
				}
				else if ("NULL".equals(event.DataType())) {
					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
				}
			}
			else {
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}
}
