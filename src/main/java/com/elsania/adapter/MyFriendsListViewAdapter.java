/*
 * Adapts FriendsData items to rows that show a profile picture, a name, three extra pictures and
 * an action button. Rows are built once from a raw XML layout through LayoutParser and reused
 * through a ViewHolder tag. Every bind starts four image loads through ImageDownloader and sets
 * the button according to the friend's blocked state. When the last row is bound and isEndData is
 * false, an empty message goes to the next-page handler. release clears all tracked images and
 * empties and nulls the list.
 */
package com.elsania.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsania.data.FriendsData;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;

import java.io.InputStream;
import java.util.ArrayList;

public class MyFriendsListViewAdapter extends BaseAdapter {

	private ArrayList<FriendsData> mList;

	private Context mContext;

	private View.OnClickListener btnListener;
	private View.OnClickListener detailViewListener;
	
	private Handler nextPageCallbackHandler;

	private boolean isEndData = false;

	private final ImageDownloader imageDownloader = new ImageDownloader();

	private ArrayList<ImageView> imageViewList;

	public MyFriendsListViewAdapter(Context context, ArrayList<FriendsData> objects) {
		mContext = context;
		mList = objects;

		// Image downloader setting
		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);

		imageViewList = new ArrayList<ImageView>();
		// Stays null until setDetailViewListener is called; only rows built after that call get
		// the row click listener.
		detailViewListener = null;
	}

	/**
	 * Images are detached before the downloader is released. mList is null-checked so that a
	 * second release call does not throw.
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

		if (mList != null)
			mList.clear();

		mList = null;
		mContext = null;
	}
	
	public void addList(ArrayList<FriendsData> objects){
		mList.addAll(objects);
	}

	/**
	 * Clears the previous list after the swap, so the argument must be a different list object;
	 * also re-enables paging requests.
	 */
	public void refreshList(ArrayList<FriendsData> objects){
		ArrayList<FriendsData> begin = mList;
		mList = objects;
		isEndData = false;
		
		if(begin != null)begin.clear();
	}
	public void clear(){
		mList.clear();
		notifyDataSetChanged();
	}
	public void setNextPageHandler(Handler handler) {
		nextPageCallbackHandler = handler;
	}

	public void setEndData() {
		isEndData = true;
	}

	@Override
	public int getCount() {
		// Reports zero rows after release, when mList is null.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public FriendsData getLastItem()
	{
		return mList.get( mList.size() - 1 );
	}

	public void removeItem(int position) {
		mList.remove(position);
	}

	public void setItemClickListener(View.OnClickListener btn) {
		btnListener = btn;
	}
	
	public void setDetailViewListener(View.OnClickListener btn) {
		detailViewListener = btn;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FriendsData info = mList.get(position);
		ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();

			InputStream is = getClass().getResourceAsStream("/res/raw/friends_my_row_214.xml");
			convertView = LayoutParser.ListRowLayoutParserAsDOM(mContext, is);
			
			convertView.setBackgroundResource(android.R.drawable.list_selector_background);
			// Converts the "5dp" string to a pixel count through DisplayUtils and applies it to
			// all four sides.
			int padding = DisplayUtils.PixelFromString(mContext, "5dp");
			convertView.setPadding(padding, padding, padding, padding);
			
			if(detailViewListener != null){
				convertView.setOnClickListener(detailViewListener);
			}
			// These numeric ids must match the ids declared in the friends_my_row layout resource.
			holder.profileView = (ImageView) convertView.findViewById(6015);
			holder.name = (TextView) convertView.findViewById(6016);
			holder.btn = (ImageView) convertView.findViewById(6024);

			holder.pica = (ImageView) convertView.findViewById(6018);
			holder.picb = (ImageView) convertView.findViewById(6019);
			holder.picc = (ImageView) convertView.findViewById(6020);

			// The profile image and the three extra images are tracked for release.
			imageViewList.add(holder.profileView);
			imageViewList.add(holder.pica);
			imageViewList.add(holder.picb);
			imageViewList.add(holder.picc);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (info != null) {
			// Records which position this holder was last bound to.
			holder.position = position;

			imageDownloader.download(info.getPicture(), holder.profileView);
			holder.name.setText(info.getUname());

			// Three extra pictures load on every bind, in addition to the profile picture.
			imageDownloader.download(info.getGpica(), holder.pica);
			imageDownloader.download(info.getGpicb(), holder.picb);
			imageDownloader.download(info.getGpicc(), holder.picc);

			
			// Blocked friends get the clear-selector background and, if one is set, the click
			// listener. Other rows get wrap-content layout params and have both cleared.
			if (info.isBlock()) {
				
				// Loads the selector drawable from its raw resource again on every bind of a
				// blocked row.
				Drawable d = ResourceUtils.getStateListDrawableFromResource(mContext, "/res/raw/button_clear_selector");
				holder.btn.setTag(position);
				holder.btn.setFocusable(false);
				holder.btn.setBackgroundDrawable(d);
				
				// If btnListener is still null, the button keeps whatever listener it already had.
				if(btnListener != null){
					holder.btn.setOnClickListener(btnListener);
				}
			}
			else{
				// A recycled row may have been blocked before, so this branch clears the
				// background, listener and clickability it set.
				holder.btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				holder.btn.setBackgroundDrawable(null);
				holder.btn.setOnClickListener(null);
				holder.btn.setClickable(false);
				holder.btn.setTag(position);
				holder.btn.setFocusable(false);
			}

			// A new touch listener is set on each bind, replacing the previous one; it presses the
			// row only on ACTION_UP and returns false so clicks still pass through.
			convertView.setOnTouchListener(new View.OnTouchListener() {
				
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
			
			// Check last
			if (!isEndData && position == getCount() - 1) {
				// The handler may get repeated messages while the last row is rebound before
				// setEndData is called.
				if (nextPageCallbackHandler != null)
					nextPageCallbackHandler.sendEmptyMessage(0);
			}
		}

		return convertView;
	}

	public ImageDownloader getImageDownloader() {
		return imageDownloader;
	}

	public class ViewHolder {
		public int position;
		public ImageView profileView;
		public ImageView pica;
		public ImageView picb;
		public ImageView picc;
		public TextView name;
		public ImageView btn;

	}

}
