/*
 * Adapts RequestData items to list rows built from a raw XML layout through LayoutParser. A
 * ViewHolder stored in the row's tag means each row is built once and only rebound when recycled.
 * Profile and button listeners are attached when a row is built, so the setters must be called
 * before the first getView. When the last position is bound and isEndData is false, an empty
 * message goes to the next-page handler. release empties and nulls the list, after which the
 * adapter must not be used.
 */
package com.elsania.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsania.data.RequestData;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.layout.parser.LayoutParser;

import java.io.InputStream;
import java.util.ArrayList;

public class HomeRequestListViewAdapter extends BaseAdapter {

	private ArrayList<RequestData> mList;

	private Context mContext;

	private View.OnClickListener profileListener;
	private View.OnClickListener excuteListener;

	private Handler nextPageCallbackHandler;

	private boolean isEndData = false;

	private final ImageDownloader imageDownloader = new ImageDownloader();

	private ArrayList<ImageView> imageViewList;

	public HomeRequestListViewAdapter(Context context, ArrayList<RequestData> objects) {
		mContext = context;
		mList = objects;

		// Image downloader setting
		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);

		isEndData = false;

		imageViewList = new ArrayList<ImageView>();
	}

	public void addList(ArrayList<RequestData> objects) {
		mList.addAll(objects);
	}
	
	/**
	 * Clears the previous list after the swap, so the argument must be a different list object;
	 * also re-enables paging requests.
	 */
	public void refreshList(ArrayList<RequestData> objects) {
		ArrayList<RequestData> begin = mList;
		mList = objects;
		isEndData = false;
		
		if(begin!=null)begin.clear();
	}

	public void setNextPageHandler(Handler handler) {
		nextPageCallbackHandler = handler;
	}

	public void setEndData() {
		isEndData = true;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Detaches drawables from every tracked image view before releasing the downloader and
	 * dropping the list and context.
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

		if (imageDownloader != null) {
			imageDownloader.release();
		}
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public RequestData getLastItem()
	{
		return mList.get( mList.size() - 1 );
	}

	public void removeItem(int position) {
		mList.remove(position);
	}

	public void setItemClickListener(View.OnClickListener btn) {
		profileListener = btn;
	}

	public void setExcuteListener(View.OnClickListener listener) {
		excuteListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RequestData info = mList.get(position);
		ViewHolder holder;

		// A new row is built and its views are looked up once by numeric id. The listeners
		// captured here are the ones current at this moment, so later setter calls do not reach
		// existing rows.
		if (convertView == null) {
			holder = new ViewHolder();

			InputStream is = getClass().getResourceAsStream("/res/raw/home_request_row_123.xml");
			convertView = LayoutParser.ListRowLayoutParserAsDOM(mContext, is);

			holder.imageView = (ImageView) convertView.findViewById(1011);
			holder.msg = (TextView) convertView.findViewById(1012);
			holder.name = (TextView) convertView.findViewById(1016);
			holder.date = (TextView) convertView.findViewById(1013);
			holder.btn = (ImageView) convertView.findViewById(1015);

			// Set listener
			holder.imageView.setOnClickListener(profileListener);
			// This tag is overwritten in the binding below, which runs for new and recycled rows
			// alike.
			holder.btn.setTag(position);
			holder.btn.setFocusable(false);
			holder.btn.setOnClickListener(excuteListener);

			// Only the profile image is tracked for release; the button view is not.
			imageViewList.add(holder.imageView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (info != null) {

			imageDownloader.download(info.getPicture(), holder.imageView);
			
			// Re-tagging on every bind matters because a recycled row now shows a different
			// position, and the listeners read the tag to find the item.
			holder.imageView.setTag(position);
			holder.btn.setTag(position);
			holder.msg.setText(info.getGname());
			// Prefixes the aname value, e.g. "X" is shown as "in X".
			holder.name.setText("in " + info.getAname());
			holder.date.setText(info.getAdate());
		}

		// Check last
		if (!isEndData && position == getCount() - 1) {
			// Unlike the feed adapter, this check runs even when info is null.
			if (nextPageCallbackHandler != null)
				nextPageCallbackHandler.sendEmptyMessage(0);
		}

		return convertView;
	}

	public ImageDownloader getImageDownloader() {
		return imageDownloader;
	}

	/**
	 * Holds the views looked up once per built row; it is stored as the row's tag.
	 */
	public class ViewHolder {
		public ImageView imageView;
		public TextView msg;
		public TextView name;
		public TextView date;
		public ImageView btn;
	}
}
