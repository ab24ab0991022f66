/*
 * Backs the home feed list with FeedData items, where the first item may be a notice header.
 * getView reuses HomeFeedRowView rows, binds data, starts image loads through ImageDownloader and
 * attaches the listeners stored by the setters. When the last row is bound and setEndData has not
 * been called, it sends an empty message to the next-page handler. clear and setReplyCount notify
 * the list themselves; the other mutators do not. After release, mList is null, so the adapter
 * must not be used again.
 */
package com.elsania.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsania.data.FeedData;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.util.Trace;

import java.util.ArrayList;

public class HomeListViewAdapter extends BaseAdapter {

	private ArrayList<FeedData> mList;

	private Context mContext;

	private View.OnClickListener profileListener;
	private View.OnClickListener excuteListener;
	private View.OnClickListener feedViewListener;
	private View.OnLongClickListener longClickListener;

	private Handler nextPageCallbackHandler;

	/**
	 * Values returned by getItemViewType to separate notice rows from feed rows.
	 */
	private static final int ROW_TYPE_NOTICE = 0x10;
	private static final int ROW_TYPE_FEED = 0x20;

	private boolean isEndData = false;

	private final ImageDownloader imageDownloader = new ImageDownloader();

	/**
	 * Collects image views bound in getView so that release can detach their drawables.
	 */
	private ArrayList<ImageView> imageViewList;

	private GestureDetector gestureDetector;

	public HomeListViewAdapter(Context context, ArrayList<FeedData> objects) {
		mContext = context;
		mList = objects;
		
		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
		imageViewList = new ArrayList<ImageView>();
		
		isEndData = false;
		
		gestureDetector = new GestureDetector(new MyGestureDetector());
	}
	
	/**
	 * Inserts at the top but below a leading notice, e.g. [notice, A, B] plus C gives [notice, C,
	 * A, B], while [A, B] gives [C, A, B].
	 */
	public void addNewFeed(FeedData object) {
		if(mList.size() > 0) {
			FeedData info = mList.get(0);
			if(info.isNotice()) mList.add(1, object);
			else mList.add(0, object);
		}
		else mList.add(0, object);
	}
	
	public void addList(ArrayList<FeedData> objects) {
		mList.addAll(objects);
	}
	
	/**
	 * Returns the fid of the last item, or an empty string when the list is empty.
	 */
	public String getLastId() {
		return mList.size() > 0 ? mList.get(mList.size()-1).getFid() : "";
	}
	
	/**
	 * The old list is cleared after the swap, so the caller must pass a different list object;
	 * passing the current one back would empty it. Resetting isEndData lets paging requests
	 * resume.
	 */
	public void refreshList(ArrayList<FeedData> objects) {
		ArrayList<FeedData> begin = mList;
		mList = objects;
		isEndData = false;
		
		if(begin!=null)begin.clear();
	}

	public void setNextPageHandler(Handler handler) {
		nextPageCallbackHandler = handler;
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	public void setReplyCount(int position, int count) {
		mList.get(position).setReply(String.valueOf(count));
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
		return position;
	}
	
	/**
	 * Throws IndexOutOfBoundsException on an empty list.
	 */
	public FeedData getLastItem()
	{
		return mList.get( mList.size() - 1 );
	}

	public void removeItem(int position) {
		mList.remove(position);
	}

	/**
	 * Clearing drawable callbacks and images drops the links between loaded bitmaps and views
	 * before the downloader is released.
	 */
	public void release() {

		for (ImageView v : imageViewList) {
			if (v.getDrawable() != null) {
				v.getDrawable().setCallback(null);
				v.setImageDrawable(null);
			}
			v.setImageBitmap(null);
		}

		mContext = null;
		mList.clear();
		mList = null;

		nextPageCallbackHandler = null;

		imageDownloader.release();
	}

	public void setItemClickListener(View.OnClickListener btn) {
		profileListener = btn;
	}
	public void setExcuteListener(View.OnClickListener listener) {
		excuteListener = listener;
	}
	public void setFeedViewListener(View.OnClickListener listener) {
		feedViewListener = listener;
	}
	public void setLongClickListener(View.OnLongClickListener listener) {
		longClickListener = listener;
	}
	
	
	@Override
	public int getItemViewType(int position) {
		
		// Positions past the end fall back to the feed type instead of throwing.
		return  position < mList.size() && mList.get(position).isNotice() ? ROW_TYPE_NOTICE:ROW_TYPE_FEED; 
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FeedData info = mList.get(position);
		HomeFeedRowView v;


		// A recycled row is cast back to HomeFeedRowView; setData rebuilds its layout only if the
		// row kind differs.
		if (convertView == null) {
			
			v = new HomeFeedRowView(mContext);
			v.setBackgroundResource(android.R.drawable.list_selector_background);
			
			
		} else {
			v = (HomeFeedRowView) convertView;
	
		}

		
		if (info != null) {
			
			v.setData(info, position);
			
			if (info.isNotice()){
				imageDownloader.download(info.getIcon(),v.getImageView());
			}
			else{
				try{
					imageDownloader.download(info.getPicture(),v.getImageView());
					// Only feed rows get the profile and button listeners, because setData cleared
					// the notice image listener.
					v.setClickListener(profileListener, excuteListener);
				}
				catch(Exception e){
					Trace.Error("getView Error");
				}
			}
			imageViewList.add(v.getImageView());
			
			// The row is tagged with its position so feedViewListener and longClickListener can
			// find the item.
			v.setTag(position);
			v.setOnClickListener(feedViewListener);
			v.setOnLongClickListener(longClickListener);
			
			
			// Check last
			if (!isEndData && position == getCount() - 1) {
				// This fires every time the last row is bound while isEndData is false, so the
				// handler can receive repeated messages before new data arrives.
				if (nextPageCallbackHandler != null)
					nextPageCallbackHandler.sendEmptyMessage(0);
			}
			
			
			// Marks the row pressed on ACTION_UP and unpressed on every other action; returning
			// false lets normal click handling still run.
			v.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_UP){
						v.setPressed(true);
					}
					else{
						v.setPressed(false);
					}
					return false;
				}
			});

			
		}
		
		return v;
	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Returning true consumes single-tap-up events; the other callbacks keep the default
			// behaviour.
			return true;
		}
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}
	}

	public void setEndData() {
		isEndData = true;
	}

	public ImageDownloader getImageDownloader() {
		return imageDownloader;
	}

	public class ViewHolder1 {
		public ImageView imageView;
		public TextView msg;
		public TextView date;
	}

	public class ViewHolder2 {
		public ImageView imageView;
		public TextView msg;
		public TextView name;
		public TextView date;
		public TextView reply;
		public ImageView btn;
	}
}
