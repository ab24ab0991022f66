/*
 * Shows BoardData notices in an expandable list. Each group is one notice row with a subject and a
 * date, and it always has exactly one child holding the picture and body text. Both row types are
 * built from raw XML layouts through LayoutParser; group rows keep a ViewHolder in their tag,
 * while child rows look up their views on every bind. Binding the last group sends an empty
 * message to the next-page handler until setEndData is called. release empties and nulls the list.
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

import java.io.InputStream;
import java.util.ArrayList;

public class NoticeExpandableAdapter extends BaseExpandableListAdapter{
	
	private ArrayList<BoardData> groupList = null;
	private Context mContext = null;
	/**
	 * A single shared holder field, reassigned on each getGroupView call; it refers to the row
	 * being bound only during that call.
	 */
	private ViewHolder viewHolder = null;
	
	private final ImageDownloader imageDownloader = new ImageDownloader();
	private Handler nextPageCallbackHandler;
	private boolean isEndData = false;
	
	private ArrayList<ImageView> imageViewList;
	public NoticeExpandableAdapter(Context c, ArrayList<BoardData> groupList) {
		super();
		
		mContext = c;
		
		this.groupList = groupList;

		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
		imageViewList = new ArrayList<ImageView>();
	}
	
	public void addList(ArrayList<BoardData> objects){
		groupList.addAll(objects);
	}
	
	/**
	 * Clears the previous list after the swap, so the argument must be a different list object;
	 * also re-enables paging requests.
	 */
	public void refreshList(ArrayList<BoardData> objects){
		ArrayList<BoardData> begin = groupList;
		groupList = objects;
		isEndData = false;
		
		if(begin!=null)begin.clear();
		
	}
	public void clear(){
		groupList.clear();
		notifyDataSetChanged();
	}
	
	public void setNextPageHandler(Handler handler) {
		nextPageCallbackHandler = handler;
	}
	public void setEndData() {
		isEndData = true;
	}
	
	public void release() {
		for (ImageView v : imageViewList) {
			if (v.getDrawable() != null) {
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
	
	public String getLastId() {
		return groupList.size() > 0 ? groupList.get(groupList.size()-1).getWid() : "";
	}
	
	/**
	 * Returns null once release has set groupList to null.
	 */
	public String getWid(int groupPosition){
		return (groupList!=null?groupList.get(groupPosition).getWid():null);
	}

	/**
	 * Group and child objects are empty strings; the views read BoardData straight from groupList
	 * by position.
	 */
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
	public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
	
		BoardData data = groupList.get(groupPosition);
		
		if(v==null)
		{
			viewHolder = new ViewHolder();
			InputStream is = getClass().getResourceAsStream("/res/raw/support_notice_row_501.xml");
			v = LayoutParser.ListRowLayoutParserAsDOM(mContext, is);
			viewHolder.tv = (TextView)v.findViewById(5103);
			viewHolder.tv2 = (TextView)v.findViewById(5104);
			viewHolder.iv = (ImageView)v.findViewById(5105);
			imageViewList.add(viewHolder.iv);
			v.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder) v.getTag();
		}
		
		// The indicator image is hidden while the group is expanded and shown while it is
		// collapsed; INVISIBLE keeps its space.
		if(isExpanded){
			viewHolder.iv.setVisibility(View.INVISIBLE);
		}
		else{
			viewHolder.iv.setVisibility(View.VISIBLE);
		}
		
		viewHolder.tv.setText(data.getSubject());
		// Keeps the characters at indexes 5 through 9, so adate needs at least 10 characters or
		// substring throws StringIndexOutOfBoundsException.
		viewHolder.tv2.setText(data.getAdate().substring(5, 10));
		
		// Check last
		if (!isEndData &&  groupPosition == getGroupCount() - 1) {
			// Fires each time the last group is bound while isEndData is false.
			if (nextPageCallbackHandler != null)
				nextPageCallbackHandler.sendEmptyMessage(0);
		}
		
		return v;
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return "";
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, the notice detail.
		return 1;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		BoardData data = groupList.get(groupPosition);
		View v = convertView;
		if(v == null) {
			InputStream is = getClass().getResourceAsStream("/res/raw/support_notice_detail_501.xml");
			v = LayoutParser.ListRowLayoutParserAsDOM(mContext, is);
		}
		
		if(data != null){
			
			// Views are found by id on every bind because child rows keep no holder.
			ImageView iv = (ImageView)v.findViewById(5106);
			TextView tv = (TextView)v.findViewById(5107);
			
			String picture = data.getPicture();
			// An empty picture string hides the image with GONE so it takes no space; getPicture
			// must not return null here.
			if(picture.length() > 0){
				iv.setVisibility(View.VISIBLE);
				imageDownloader.download(data.getPicture(), iv);
			}
			else{
				iv.setVisibility(View.GONE);
			}
			
			tv.setText(data.getBtext());
	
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

	
	//ViewHolder - 재활용 ListItem 을 담는 도구
	class ViewHolder {
		public TextView tv;
		public TextView tv2;
		public ImageView iv;
	}

}
