/*
 * Wraps one row layout in a LinearLayout and switches it between a notice-header layout and a feed
 * layout as the bound item changes. setData builds the row from a raw XML resource through
 * LayoutParser, but only when the row kind changes or nothing has been built yet. It then finds
 * child views by numeric id and fills in the text and position tags. Call setClickListener and the
 * getters after setData, because the views they use stay null until then.
 */
package com.elsania.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsania.data.FeedData;
import com.elsania.layout.parser.LayoutParser;

import java.io.InputStream;

public class HomeFeedRowView extends LinearLayout {
	
	private TextView msg;
	private TextView date;
	private ImageView imageView;
	
	private TextView name;
	private TextView reply;
	private ImageView btn;
	
	private View convertView;
	
	/**
	 * Records which layout is currently built; setData compares it with the new item to decide
	 * whether to rebuild.
	 */
	public boolean isNoticeView;
	
	public HomeFeedRowView(Context context) {
		super(context);
		
	}

	public void setData(FeedData info, int position) {
		// Rebuilds only on first use (imageView still null) or when the kind differs, e.g. a
		// recycled feed row handed a notice item gets the header layout.
		if(isNoticeView != info.isNotice() || imageView == null){
			if(info.isNotice()) {
				InputStream is = getClass().getResourceAsStream("/res/raw/home_header_row_100.xml");
				convertView = LayoutParser.ListRowLayoutParserAsDOM(getContext(), is);
			}
			else {
				InputStream is = getClass().getResourceAsStream("/res/raw/home_feed_row_100.xml");
				convertView = LayoutParser.ListRowLayoutParserAsDOM(getContext(), is);
			}
			
			imageView = (ImageView)convertView.findViewById(1011);
			msg = (TextView)convertView.findViewById(1012);
			date = (TextView)convertView.findViewById(1013);
			
			// These three views are looked up only for the feed layout, and only the feed branch
			// below reads them.
			if(!info.isNotice()) {
				name = (TextView)convertView.findViewById(1016);
				reply = (TextView)convertView.findViewById(1014);
				btn = (ImageView)convertView.findViewById(1015);
				
			}
			
			// Removing the old child first keeps the row holding exactly one layout.
			this.removeAllViews();
			this.addView(convertView);
		}
		
		isNoticeView = info.isNotice();
		if(info.isNotice()){
			msg.setText(info.getMsg());
			date.setText(info.getAdate());
			// Clears any profile listener that an earlier feed binding left on this image.
			imageView.setOnClickListener(null);
			
		}
		else{
			msg.setText(info.getMsg());
			name.setText(info.getUname()+" in " + info.getAname());
			
			date.setText(info.getAdate());
			reply.setText(info.getReply());
			
			// The position tag lets a shared click listener tell which row was tapped; making the
			// child non-focusable keeps the list row itself clickable.
			imageView.setTag(position);
			imageView.setFocusable(false);
			
			btn.setTag(position);
			btn.setFocusable(false);
		}
	}
	
	/**
	 * Each view is null-checked because setData may not have created it for a notice layout.
	 */
	public void setClickListener(View.OnClickListener profileListener, View.OnClickListener btnListener){
		if(btn != null){
			btn.setOnClickListener(btnListener);
		}
		if(imageView != null){
			imageView.setOnClickListener(profileListener);
		}
	}
	
	public ImageView getImageView() {
		return imageView;
	}
	
	public ImageView getButtonView() {
		return btn;
	}
	
}
