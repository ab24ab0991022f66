/*
 * Shows a paged FAQ list as an expandable list. Each BoardData is a group showing its subject,
 * with exactly one child showing its body text. Rows are built from raw XML layouts through
 * LayoutParser, and group rows cache their children in a ViewHolder on the tag. When the last
 * group is bound and setEndData has not been called, an empty message goes to the next-page
 * Handler so the caller can load more and append it with addList. refreshList swaps in a new list
 * and re-enables that request, and release frees the recorded ImageViews and the downloader.
 */
package com.elsania.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsania.data.BoardData;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.layout.parser.LayoutParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FaqExpandableAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private ArrayList<BoardData> groupList = null;
	/**
	 * Holds the most recently bound group row; it is reassigned on each getGroupView call.
	 */
	private ViewHolder viewHolder = null;
	private final ImageDownloader imageDownloader;

	private ArrayList<ImageView> imageViewList;
	
	private Handler nextPageCallbackHandler;

	private boolean isEndData = false;
	
	public FaqExpandableAdapter(Context c, ArrayList<BoardData> groupList) {
		this.mContext = c;

		this.groupList = groupList;

		imageDownloader = new ImageDownloader();
		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
		
		imageViewList = new ArrayList<ImageView>();
	}

	public void addList(ArrayList<BoardData> objects) {
		this.groupList.addAll(objects);
	}
	
	public void setNextPageHandler(Handler handler){
		this.nextPageCallbackHandler = handler;
	}

	public void setEndData(){
		isEndData = true;
	}

	/**
	 * Returns the wid of the last loaded group, or an empty string when none are loaded.
	 */
	public String getLastId(){
		return groupList.size() > 0 ? groupList.get(groupList.size()-1).getWid() : "";
	}
	
	public void release(){
		
		for(ImageView v : imageViewList){
			if(v.getDrawable() != null){
				v.getDrawable().setCallback(null);
				v.setImageDrawable(null);
			}
		
			v.setImageBitmap(null);
		}
		
		mContext = null;
		groupList.clear();
		groupList = null;
		viewHolder = null;
		imageDownloader.release();
	}
	
	/**
	 * Clears the previous list only after the swap, and resets isEndData so the next-page request
	 * can fire again; it does not notify observers itself.
	 */
	public void refreshList(ArrayList<BoardData> objects) {
		ArrayList<BoardData> begin = this.groupList;
		this.groupList = objects;
		isEndData = false;
		
		if(begin != null)
			begin.clear();
	}

	@Override
	public String getGroup(int groupPosition) {
		return "";
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final BoardData data = groupList.get(groupPosition);

		View v = convertView;
		// Only newly built rows add their two ImageViews to imageViewList, so each view is
		// recorded once.
		if (v == null) {
			viewHolder = new ViewHolder();
			
			InputStream is = getClass().getResourceAsStream(
					"/res/raw/support_faq_row_504.xml");

			v = LayoutParser.ListRowLayoutParserAsDOM(mContext, is);

			viewHolder.tv = (TextView)v.findViewById(5203);
			viewHolder.iv = (ImageView)v.findViewById(5204);
			viewHolder.iv2 = (ImageView)v.findViewById(5206);
			
			imageViewList.add(viewHolder.iv);
			imageViewList.add(viewHolder.iv2);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		// iv is hidden while the group is expanded and shown while it is collapsed.
		if (isExpanded)
			viewHolder.iv.setVisibility(View.INVISIBLE);
		else
			viewHolder.iv.setVisibility(View.VISIBLE);
		viewHolder.tv.setText(data.getSubject());
		
		// For example, with 20 groups, binding groupPosition 19 sends message 0 each time that row
		// is rebound, until setEndData is called.
		if(isEndData == false && groupPosition == this.getGroupCount()-1){
			if(nextPageCallbackHandler != null){
				nextPageCallbackHandler.sendEmptyMessage(0);
			}
		}
		return v;
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return "";
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, which shows that BoardData's body text.
		return 1;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final BoardData data = groupList.get(groupPosition);

		View v = convertView;
		InputStream is = null;
		if (v == null) {
			is = getClass().getResourceAsStream(
					"/res/raw/support_faq_detail_504.xml");

			v = LayoutParser.ListRowLayoutParserAsDOM(mContext, is);

		}

		if (data != null) {
			TextView tv = (TextView)v.findViewById(5205);
			tv.setText(data.getBtext());
		}

		// is is non-null only when this call built a new view, so recycled views skip the close.
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return v;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ViewHolder {
		public TextView tv;
		public ImageView iv;
		public ImageView iv2;
	}
}
