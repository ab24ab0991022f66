/*
 * Feeds InvitationsData rows to an Android list, building every row from a raw XML layout chosen
 * by the toMe flag and filling it with the name, four downloaded pictures and the request buttons.
 * The caller shares the backing list with the adapter, grows it through addList or swaps it
 * through refreshList, and registers the click listeners and a Handler. Binding the last row sends
 * message 0 to that Handler to ask for the next page, until setEndData is called. Button clicks
 * carry the row position as the view tag, so the listeners can find the item. release must come
 * last, because it nulls the list and context that getCount and getView use.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsania.data.InvitationsData;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.ResourceUtils;

import java.io.InputStream;
import java.util.ArrayList;

public class RequestFriendsListViewAdapter extends BaseAdapter {

	/**
	 * Held by reference, so addList, clear and removeItem change the caller's own list.
	 */
	private ArrayList<InvitationsData> mList;
	private Context mContext;

	private Handler nextPageCallbackHandler;
	private OnClickListener btnListener;
	private OnClickListener btnListener2;

	/**
	 * Once set, no more next-page messages are sent; refreshList sets it back to false so a new
	 * list can page again.
	 */
	private boolean isEndData = false;
	/**
	 * True selects the incoming-request layout with two buttons; false selects the sent-request
	 * layout with one button.
	 */
	private boolean toMe;

	private final ImageDownloader imageDownloader;
	
	private ArrayList<ImageView> imageViewList;

	public RequestFriendsListViewAdapter(Context context, ArrayList<InvitationsData> objects, boolean toMe) {
		imageDownloader = new ImageDownloader();
		mContext = context;
		mList = objects;
		this.toMe = toMe;
		
		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
		imageViewList = new ArrayList<ImageView>();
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

	public void addList(ArrayList<InvitationsData> objects) {
		mList.addAll(objects);
	}

	/**
	 * The new list is installed before the old one is cleared, so the adapter never points at a
	 * list being emptied; observers are not notified here.
	 */
	public void refreshList(ArrayList<InvitationsData> objects) {
		ArrayList<InvitationsData> begin = mList;
		mList = objects;
		isEndData = false;

		if (begin != null) {
			begin.clear();
		}
	}

	public void setNextPageHandler(Handler handler) {
		nextPageCallbackHandler = handler;
	}

	public void setEndData() {
		isEndData = true;
	}

	public void setToMe(boolean flag) {
		toMe = flag;
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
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
		// Positions double as ids, so the ids shift when removeItem drops an earlier row.
		return position;
	}
	
	/**
	 * Throws IndexOutOfBoundsException on an empty list.
	 */
	public InvitationsData getLastItem() {
		return mList.get(mList.size() - 1);
	}

	/**
	 * Observers are not notified; the caller must call notifyDataSetChanged after removing.
	 */
	public void removeItem(int position) {
		mList.remove(position);
	}

	public void setItemClickListener(OnClickListener btn, OnClickListener btn2) {
		btnListener = btn;
		btnListener2 = btn2;
	}

	public class ViewHolder {
		public ImageView profileView;
		public TextView name;
		public ImageView btn;
		public ImageView btn2;
		public LinearLayout buttons;
		public ImageView pica;
		public ImageView picb;
		public ImageView picc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call parses a new row view from the layout resource instead of reusing convertView.
		InvitationsData info = mList.get(position);

		View view = null;
		InputStream is = null;
		
		if (toMe) {
			is = getClass().getResourceAsStream("/res/raw/friends_request_row_205.xml");
			view = LayoutParser.ListRowLayoutParserAsDOM(mContext, is);
		} else {
			is = getClass().getResourceAsStream("/res/raw/friends_request_row_205_2.xml");
			view = LayoutParser.ListRowLayoutParserAsDOM(mContext, is); 
		}

		// A null item leaves the parsed row unfilled and skips the next-page check.
		if (info != null) {
			ImageView profileView = (ImageView)view.findViewById(6015);
			TextView name = (TextView)view.findViewById(6016);
			ImageView btn = (ImageView)view.findViewById(6022);
			ImageView pica = (ImageView)view.findViewById(6018);
			ImageView picb = (ImageView)view.findViewById(6019);
			ImageView picc = (ImageView)view.findViewById(6020);
			
			name.setText(info.getUname());
			
			imageDownloader.download(info.getPicture(), profileView);
			imageDownloader.download(info.getGpica(), pica);
			imageDownloader.download(info.getGpicb(), picb);
			imageDownloader.download(info.getGpicc(), picc);

			if (toMe) {
				LinearLayout buttons = (LinearLayout)view.findViewById(6063);
				ImageView btn2 = (ImageView)view.findViewById(6023);
				
				// Accepted rows, and rows whose isSendRequest is false, lose both buttons and show
				// a status image as the container background, with no click listener.
				if (info.isAccept()) {
					Drawable d = ResourceUtils.getImageFromResource(mContext, "/res/drawable-hdpi/ic_stat_allow.png");
	
					if(buttons.getChildCount() > 0){
						buttons.removeAllViews();
					}
					buttons.setBackgroundDrawable(d);
					buttons.setOnClickListener(null);
				} else if (info.isSendRequest() == false) {
					Drawable d = ResourceUtils.getImageFromResource(mContext, "/res/drawable-hdpi/ic_stat_reject.png");

					if(buttons.getChildCount() > 0){
						buttons.removeAllViews();
					}
					buttons.setBackgroundDrawable(d);
					buttons.setOnClickListener(null);
				} else {
					// The position tag tells the shared listeners which invitation was tapped;
					// making the buttons non-focusable keeps the row itself clickable in the list.
					btn.setTag(position);
					btn.setFocusable(false);
					btn.setOnClickListener(btnListener);

					btn2.setTag(position);
					btn2.setFocusable(false);
					btn2.setOnClickListener(btnListener2);
				}
			} else {
				// Sent rows get a cancel selector wired to btnListener; other rows get a static
				// image and no listener.
				if (info.isSendRequest()) {
					Drawable d = ResourceUtils.getStateListDrawableFromResource(mContext, "/res/raw/button_request_cancel_selector");

					btn.setTag(position);
					btn.setFocusable(false);
					btn.setBackgroundDrawable(d);
					btn.setOnClickListener(btnListener);
				} else {					
					Drawable d = ResourceUtils.getImageFromResource(mContext, "/res/drawable-hdpi/ic_stat_cancel.png");

					btn.setBackgroundDrawable(d);
					btn.setOnClickListener(null);
				}
			}

			// With 20 items, binding position 19 posts message 0 so the owner loads the next page;
			// this repeats each time that row is rebound until setEndData is called.
			if (!isEndData && position == getCount() - 1 && nextPageCallbackHandler != null) {
				nextPageCallbackHandler.sendEmptyMessage(0);
			}
		}

		return view;
	}

	public ImageDownloader getImageDownloader() {
		return imageDownloader;
	}
}
