/*
 * Lists ReplyData entries as rows with a profile picture, user name, date and message. Rows are
 * built from a raw XML layout through LayoutParser, and their children are cached in a ViewHolder.
 * The picture gets a click listener and the three text views a long-click listener; each carries
 * the row position as its tag so those listeners can read the item through getItem. Images load
 * through the adapter's own ImageDownloader, and release detaches them and frees it.
 */
package com.elsania.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsania.data.ReplyData;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.layout.parser.LayoutParser;

import java.io.InputStream;
import java.util.ArrayList;

public class FeedReplyListViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ReplyData> mList;

	private View.OnClickListener profileListener;
	private View.OnLongClickListener longClickListener;

	/**
	 * One downloader per adapter, configured in the constructor and released in release.
	 */
	private final ImageDownloader imageDownloader = new ImageDownloader();
	private ArrayList<ImageView> imageViewList ;
	
	public FeedReplyListViewAdapter(Context context, ArrayList<ReplyData> objects) {
		mContext = context;
		mList = objects;
		
		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
		
		imageViewList = new ArrayList<ImageView>();
	}

	public class ViewHolder {
		public ImageView imageView;
		public TextView name;
		public TextView date;
		public TextView msg;
	}

	public void addList(ArrayList<ReplyData> objects) {
		this.mList.addAll(objects);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return (Object) mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clears the old list only after the swap, then notifies observers so rows rebind from the new
	 * list.
	 */
	public void refreshList(ArrayList<ReplyData> objects) {
		
		ArrayList<ReplyData> begin = this.mList;
		this.mList = objects;
		
		if(begin != null)
			begin.clear();
		
		notifyDataSetChanged();
	}

	public ReplyData getLastItem() {
		return mList.get(mList.size() - 1);
	}

	/**
	 * Unlike refreshList and clear, this does not call notifyDataSetChanged.
	 */
	public void removeItem(int position) {
		mList.remove(position);
	}

	public void setListener(View.OnClickListener listener) {
		profileListener = listener;
	}
	
	public void setLongClickListener(View.OnLongClickListener listener) {
		longClickListener = listener;
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Clears drawable callbacks first, then empties and nulls the list; any later getCount call
	 * would throw.
	 */
	public void release(){
		
		for(ImageView v : imageViewList){
			if(v.getDrawable() != null){
				v.getDrawable().setCallback(null);
				v.setImageDrawable(null);
			}
		
			v.setImageBitmap(null);
		}
		
		if(mList != null){
			mList.clear();
			mList = null;
		}
		mContext = null;
		imageDownloader.release();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		ReplyData info = (ReplyData) mList.get(position);

		if (convertView == null) {
			holder = new ViewHolder();

			InputStream is = getClass().getResourceAsStream(
					"/res/raw/home_newsfeed_row_114.xml");

			convertView = LayoutParser.ListRowLayoutParserAsDOM(mContext, is);

			holder.imageView = (ImageView) convertView
					.findViewById(1214);
			holder.msg = (TextView) convertView.findViewById(1217);
			holder.name = (TextView) convertView.findViewById(1215);
			holder.date = (TextView) convertView.findViewById(1216);

			imageViewList.add(holder.imageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Position tags are rewritten on each bind, because recycled rows would otherwise report
		// the position they were first built for.
		holder.imageView.setTag(position);
		// Keeps the clickable picture from taking focus within the row.
		holder.imageView.setFocusable(false);
		holder.imageView.setOnClickListener(profileListener);
		
		// With a null item, the row keeps the text and image from its previous binding.
		if (info != null) {
			imageDownloader.download(info.getPicture(), holder.imageView);
			holder.msg.setText(info.getMsg());
			holder.name.setText(info.getUname());
			holder.date.setText(info.getAdate());
			
			holder.msg.setTag(position);
			holder.name.setTag(position);
			holder.date.setTag(position);
			
			holder.msg.setOnLongClickListener(longClickListener);
			holder.name.setOnLongClickListener(longClickListener);
			holder.date.setOnLongClickListener(longClickListener);
		}

		return convertView;
	}
	
	public ImageDownloader getImageDownloader(){return imageDownloader;}
	
}
