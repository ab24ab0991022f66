/*
 * Feeds SuggestData rows to an Android list with the same row layout as the suggestion list,
 * reusing recycled views through a ViewHolder kept in the view tag. Each bind downloads the
 * profile picture and three thumbnails, and shows a plus button wired to btnListener or a
 * completed image. A Handler set by the caller gets message 0 when the last row is bound, until
 * setEndData is called. isCanRequest compares the last item's limit with requestCount, which only
 * addRequestCount changes.
 */
package com.elsania.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsania.data.SuggestData;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.ResourceUtils;

import java.io.InputStream;
import java.util.ArrayList;

public class VivaFriendsListViewAdapter extends BaseAdapter {

	/**
	 * Held by reference, so addList, clear and removeItem change the caller's own list.
	 */
	private ArrayList<SuggestData> mList;
	private Context mContext;

	private Handler nextPageCallbackHandler;
	private OnClickListener btnListener;
	private OnClickListener profileListener;

	private boolean isEndData = false;
	/**
	 * Raised by addRequestCount and never reset here, so refreshList keeps the count from earlier
	 * lists.
	 */
	private int requestCount = 0;
	
	private final ImageDownloader imageDownloader;
	private ArrayList<ImageView> imageViewList;

	public VivaFriendsListViewAdapter(Context context,
			ArrayList<SuggestData> objects) {
		imageDownloader = new ImageDownloader();
		mContext = context;
		mList = objects;

		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
		imageViewList = new ArrayList<ImageView>();
		isEndData = false;
	}

	public void addList(ArrayList<SuggestData> objects) {
		mList.addAll(objects);
	}

	/**
	 * The new list is installed before the old one is cleared; observers are not notified here,
	 * and requestCount is kept.
	 */
	public void refreshList(ArrayList<SuggestData> objects) {
		ArrayList<SuggestData> begin = mList;
		mList = objects;
		isEndData = false;

		if (begin != null) {
			begin.clear();
		}
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	public void setNextPageHandler(Handler handler) {
		nextPageCallbackHandler = handler;
	}

	public void addRequestCount() {
		requestCount++;
	}

	/**
	 * The limit comes from the last item's getLimitday string: with a limit of 5 and requestCount
	 * 2, 5 - 2 = 3, which is above 0, so this returns true. An empty list always allows a request,
	 * and a non-numeric limit throws NumberFormatException.
	 */
	public boolean isCanRequest() {
		if (mList.size() > 0) {
			String limitDayStr = mList.get(mList.size() - 1).getLimitday();
			int limitDay = Integer.valueOf(limitDayStr);

			if (limitDay - requestCount <= 0) {
				return false;
			}
		}

		return true;
	}

	public void setItemClickListener(OnClickListener btn,
			OnClickListener profile) {
		btnListener = btn;
		profileListener = profile;
	}

	/**
	 * After this call the adapter must not be bound again, because getCount and getView
	 * dereference the list that is nulled here.
	 */
	public void release() {
		for (ImageView v : imageViewList) {
			if (v.getDrawable() != null) {
				v.getDrawable().setCallback(null);
				v.setImageDrawable(null);
			}
			v.setImageBitmap(null);
		}
		
		imageDownloader.release();

		nextPageCallbackHandler = null;
		
		if (mList != null) {
			mList.clear();
		}
		mList = null;
		mContext = null;
	}

	public class ViewHolder {
		public ImageView profileView;
		public TextView name;
		public ImageView btn;
		public ImageView pica;
		public ImageView picb;
		public ImageView picc;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Throws IndexOutOfBoundsException on an empty list.
	 */
	public SuggestData getLastItem() {
		return mList.get(mList.size() - 1);
	}

	/**
	 * Observers are not notified; the caller must call notifyDataSetChanged after removing.
	 */
	public void removeItem(int position) {
		mList.remove(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SuggestData info = mList.get(position);

		ViewHolder holder;
		// Only a new row parses the layout; a recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();

			InputStream is = getClass().getResourceAsStream("/res/raw/friends_recommended_row_200.xml");
			View listView = LayoutParser.ListRowLayoutParserAsDOM(mContext, is);

			holder.profileView = (ImageView)listView.findViewById(6015);
			holder.name = (TextView)listView.findViewById(6016);
			holder.btn = (ImageView)listView.findViewById(6017);
			holder.pica = (ImageView)listView.findViewById(6018);
			holder.picb = (ImageView)listView.findViewById(6019);
			holder.picc = (ImageView)listView.findViewById(6020);

			// Each new row's profile, button and thumbnail views are recorded so that release can
			// clear their images.
			imageViewList.add(holder.profileView);
			imageViewList.add(holder.btn);
			imageViewList.add(holder.pica);
			imageViewList.add(holder.picb);
			imageViewList.add(holder.picc);

			listView.setTag(holder);
			convertView = listView;
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// The tag and listener are set on every bind, because a recycled view still carries the
		// position of the row it showed before.
		holder.profileView.setTag(position);
		holder.profileView.setFocusable(false);
		holder.profileView.setOnClickListener(profileListener);

		if (info != null) {
			imageDownloader.download(info.getPicture(), holder.profileView);

			holder.name.setText(info.getUname());

			imageDownloader.download(info.getGpica(), holder.pica);
			imageDownloader.download(info.getGpicb(), holder.picb);
			imageDownloader.download(info.getGpicc(), holder.picc);

			// Rows already requested show a completion image, and the listener is set to null so a
			// recycled view's earlier listener cannot fire.
			if (info.isSendRequest()) {
				Drawable d = ResourceUtils.getImageFromResource(mContext, "/res/drawable-hdpi/ic_stat_plus_complete.png");

				holder.btn.setBackgroundDrawable(d);
				holder.btn.setOnClickListener(null);
			} else {				
				Drawable d = ResourceUtils.getStateListDrawableFromResource(mContext, "/res/raw/button_plus_selector");

				// The position tag tells btnListener which row was tapped; making the button
				// non-focusable keeps the row clickable.
				holder.btn.setTag(position);
				holder.btn.setFocusable(false);
				holder.btn.setBackgroundDrawable(d);
				holder.btn.setOnClickListener(btnListener);
			}

			// With 20 items, binding position 19 posts message 0 so the owner loads the next page;
			// this repeats on each rebind of that row until setEndData is called.
			if (!isEndData && position == getCount() - 1 && nextPageCallbackHandler != null) {
				nextPageCallbackHandler.sendEmptyMessage(0);
			}
		}

		return convertView;
	}

	public ImageDownloader getImageDownloader() {
		return imageDownloader;
	}
	
	public void setEndData() {
		isEndData = true;
	}
}
