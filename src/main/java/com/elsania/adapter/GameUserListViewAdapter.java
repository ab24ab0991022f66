/*
 * Lists FriendsData users as rows showing a profile picture, a name and three game pictures. Rows
 * are built from a raw XML layout through LayoutParser, and their children are cached in a
 * ViewHolder. Binding the last row while setEndData has not been called sends an empty message to
 * the next-page Handler, so the caller can fetch more and append it with addList. refreshList
 * swaps in a new list and re-enables that request. All four pictures in a row load through the
 * adapter's ImageDownloader and are recorded so release can detach them.
 */
package com.elsania.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsania.data.FriendsData;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.DisplayUtils;

import java.io.InputStream;
import java.util.ArrayList;

public class GameUserListViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<FriendsData> mList;

	private View.OnClickListener onClickListener;
	private Handler nextPageCallbackHandler;

	/**
	 * Set by setEndData to stop next-page requests, and reset to false by refreshList.
	 */
	private boolean isEndData = false;

	private final ImageDownloader imageDownloader = new ImageDownloader();

	private ArrayList<ImageView> imageViewList ;
	
	public GameUserListViewAdapter(Context context,
			ArrayList<FriendsData> objects) {
		this.mContext = context;
		this.mList = objects;

		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
		
		imageViewList = new ArrayList<ImageView>();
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

	public void addList(ArrayList<FriendsData> objects) {
		this.mList.addAll(objects);
	}

	/**
	 * Swaps in the new list before clearing the old one and resets isEndData; it does not notify
	 * observers itself.
	 */
	public void refreshList(ArrayList<FriendsData> objects) {

		ArrayList<FriendsData> begin = this.mList;
		this.mList = objects;
		isEndData = false;
		
		if(begin != null)
			begin.clear();
	}

	public void clear() {
		this.mList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Afterwards the list is null, so getCount and getView would throw if the adapter were bound
	 * again.
	 */
	public void release(){
		
		for(ImageView v : imageViewList){
			if(v.getDrawable() != null){
				v.getDrawable().setCallback(null);
				v.setImageDrawable(null);
			}
		
			v.setImageBitmap(null);
		}
		
		imageDownloader.release();
		if(mList != null){
			mList.clear();
		}
		
		mList = null;
		mContext = null;
	}
	
	public void setNextPageHandler(Handler handler) {
		this.nextPageCallbackHandler = handler;
	}

	public void setEndData() {
		isEndData = true;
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
	 * Throws on an empty list, since the index becomes -1.
	 */
	public FriendsData getLastItem() {
		return mList.get(mList.size() - 1);
	}

	/**
	 * Does not call notifyDataSetChanged, unlike clear.
	 */
	public void removeItem(int position) {
		mList.remove(position);
	}

	public void setItemClickListener(View.OnClickListener btn) {
		this.onClickListener = btn;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		FriendsData info = (FriendsData) mList.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			InputStream is = getClass()
					.getResourceAsStream(
							"/res/raw/profile_game_row_428.xml");
			convertView = LayoutParser.ListRowLayoutParserAsDOM(mContext, is);

			convertView
					.setBackgroundResource(android.R.drawable.list_selector_background);
			// Converts 5dp to pixels for the display density and applies it on all four sides.
			int p = DisplayUtils.PixelFromString(mContext, "5dp");
			convertView.setPadding(p, p, p, p);
			convertView.setOnClickListener(onClickListener);

			holder.profileView = (ImageView) convertView
					.findViewById(6015);
			holder.name = (TextView) convertView.findViewById(6016);

			holder.btn = (ImageView) convertView
					.findViewById(6017);

			holder.pica = (ImageView) convertView
					.findViewById(6018);
			holder.picb = (ImageView) convertView
					.findViewById(6019);
			holder.picc = (ImageView) convertView
					.findViewById(6020);

			// Only newly built rows are recorded here, so each ImageView is added once.
			imageViewList.add(holder.profileView);
			imageViewList.add(holder.pica);
			imageViewList.add(holder.picb);
			imageViewList.add(holder.picc);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (info != null) {
			holder.position = position;
			imageDownloader.download(info.getPicture(), holder.profileView);
			holder.name.setText(info.getUname());
			
			imageDownloader.download(info.getGpica(), holder.pica);
			imageDownloader.download(info.getGpicb(), holder.picb);
			imageDownloader.download(info.getGpicc(), holder.picc);

			// For example, with 30 users, binding position 29 sends message 0 on every rebind of
			// that row until setEndData is called; a null item skips this check.
			if (isEndData == false && position == this.getCount() - 1) {
				if (nextPageCallbackHandler != null) {
					nextPageCallbackHandler.sendEmptyMessage(0);
				}
			}
		}
		
		// Sets the row pressed only on ACTION_UP; returning false lets the row's click listener
		// run.
		convertView.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					v.setPressed(true);
				}
				else 
				{
					v.setPressed(false);
				}
				return false;
			}
			
		});

		return convertView;
	}
	
	public ImageDownloader getImageDownloader(){return imageDownloader;}
}
