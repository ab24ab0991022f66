/*
 * Shows a prefix of a GameData list. mList holds all the items, while viewList, filled by
 * setViewCount, decides how many rows getCount reports. Rows come from a raw XML layout through
 * LayoutParser, share one detail click listener and load their picture through the adapter's
 * ImageDownloader. release frees the recorded ImageViews and both lists.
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
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.layout.parser.LayoutParser;

import java.io.InputStream;
import java.util.ArrayList;

public class GameListViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<GameData> mList;
	private ArrayList<GameData> viewList;

	private View.OnClickListener detailViewListener;
	
	private ArrayList<ImageView> imageViewList ;
	
	private final ImageDownloader imageDownloader = new ImageDownloader();
	
	public GameListViewAdapter(Context context, ArrayList<GameData> objects) {
		mContext = context;
		mList = objects;
		
		// Starts as the same list object as mList, so until setViewCount runs, every item is
		// shown.
		viewList = objects;

		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
		
		imageViewList = new ArrayList<ImageView>();
	}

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
		if(viewList != null){
			viewList.clear();
			viewList = null;
		}
		mList = null;
		mContext = null;
	}
	
	
	/**
	 * Replaces mList rather than appending to it; viewList and getCount stay as they were until
	 * setViewCount is called again.
	 */
	public void addList(ArrayList<GameData> objects) {
		this.mList = objects;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public Object getItem(int position) {
		// Reads mList, which matches viewList at the same index because viewList is a prefix copy.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Copies the first count items of mList, where 0 means all. For example, with 10 items
	 * setViewCount(3) gives getCount 3 and setViewCount(0) gives 10; a count above the list size
	 * throws IndexOutOfBoundsException.
	 */
	public void setViewCount(int count){
		viewList = new ArrayList<GameData>();
		if(count == 0)
			count = mList.size();
		for(int i = 0;i < count;i++){
			viewList.add(mList.get(i));
		}
	}
	
	public void setDetailViewListener(View.OnClickListener btn) {
		this.detailViewListener = btn;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		GameData info = (GameData) viewList.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			InputStream is = getClass().getResourceAsStream(
					"/res/raw/profile_row_400.xml");
			convertView = LayoutParser.ListRowLayoutParserAsDOM(mContext, is);

			convertView.setOnClickListener(detailViewListener);
			convertView
					.setBackgroundResource(android.R.drawable.list_selector_background);

			holder.imageView = (ImageView) convertView
					.findViewById(4011);
			holder.gname = (TextView) convertView.findViewById(4012);
			holder.gdev = (TextView) convertView.findViewById(4013);

			imageViewList.add(holder.imageView);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (info != null) {
			// Stores the bound position in the holder, which is reachable through the row's tag.
			holder.position = position;
			imageDownloader.download(info.getPicture(), holder.imageView);
			holder.gname.setText(info.getGname());
			holder.gdev.setText(info.getGdev());
		}
		
		// Sets the row pressed only on ACTION_UP and returns false, so the row's click listener
		// still runs.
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
		public int position;
		public ImageView imageView;
		public TextView gname;
		public TextView gdev;
	}
	
	public ImageDownloader getImageDownloader(){return imageDownloader;}
}
