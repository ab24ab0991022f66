/*
 * Binds a list of GameData to rows built at runtime from a raw XML layout through LayoutParser.
 * getView finds child views by numeric id, starts an asynchronous image load through the adapter's
 * own ImageDownloader, and shows a store icon when the matching store fields are non-empty. Each
 * ImageView it fills is recorded so that release can detach drawables and free the downloader.
 * After release the list field is null, so the adapter must not be bound again.
 */
package com.elsania.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsania.data.GameData;
import com.elsania.data.SharedVariable;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.layout.parser.LayoutParser;

import java.io.InputStream;
import java.util.ArrayList;

public class AllGameListViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<GameData> mList;

	private View.OnClickListener btnListener;

	private ArrayList<ImageView> imageViewList ;
	
	private final ImageDownloader imageDownloader;
	
	/**
	 * The list is kept by reference, so addList and release also change the caller's list.
	 */
	public AllGameListViewAdapter(Context context, ArrayList<GameData> objects) {
		mContext = context;
		mList = objects;

		imageDownloader = new ImageDownloader();
		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
		
		imageViewList = new ArrayList<ImageView>();
	}

	/**
	 * Clears drawable callbacks before dropping the images, then empties and nulls the list; any
	 * later getCount call would throw.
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
		if(mList != null)
			mList.clear();
		mList = null;
		mContext = null;
	}
	
	
	public void setItemClickListener(View.OnClickListener btn) {
		this.btnListener = btn;
	}

	public void addList(ArrayList<GameData> objects) {
		this.mList.addAll(objects);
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
	public GameData getLastItem() {
		return mList.get(mList.size() - 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameData info = (GameData) mList.get(position);

		if (convertView == null) {

			InputStream is = getClass().getResourceAsStream(
					"/res/raw/game_row_300.xml");
			convertView = LayoutParser.ListRowLayoutParserAsDOM(mContext, is);

			convertView
					.setBackgroundResource(android.R.drawable.list_selector_background);
			// The listener is attached only when a row is first built, and recycled rows keep it.
			convertView.setOnClickListener(btnListener);
		}
		// The tag is updated on every bind so the shared click listener reads the current
		// position, not the one the row was built for.
		convertView.setTag(position);
		
		SharedVariable.getAdate(mContext);

		ImageView imageView = (ImageView) convertView.findViewById(4011);
		TextView name = (TextView) convertView.findViewById(4012);
		TextView devname = (TextView) convertView.findViewById(4013);
		ImageView ios = (ImageView)convertView.findViewById(4015);
		ImageView android = (ImageView)convertView.findViewById(4016);

		imageDownloader.download(info.getPicture(), imageView);
		imageViewList.add(imageView);
		name.setText(info.getGname());
		devname.setText(info.getGdev());
		
		if(info.getAppstore().length() <= 0)
			ios.setVisibility(View.GONE);
		else
			ios.setVisibility(View.VISIBLE);
		
		// The Android icon shows if any of the four store fields is non-empty; for example, only
		// olleh set still gives VISIBLE.
		if(info.getSkaf().length() <= 0 && 
				info.getLgt().length() <= 0 && 
				info.getOlleh().length() <= 0 && 
				info.getGoogle().length() <= 0)
			android.setVisibility(View.GONE);
		else
			android.setVisibility(View.VISIBLE);

		// Marks the row pressed only on ACTION_UP and clears it otherwise; returning false leaves
		// click handling to the row's OnClickListener.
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

	public class ViewHolder {
		public ImageView imageView;
		public TextView name;
		public TextView devname;

		public ImageView imageView3;
		public ImageView imageView4;
		public ImageView imageView5;
	}

	public ImageDownloader getImageDownloader(){return imageDownloader;}
}
