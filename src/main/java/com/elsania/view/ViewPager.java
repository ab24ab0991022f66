/*
 * Builds a pager whose size, weight, margin, padding and id come from a DOM layout element's
 * attributes, and lets swiping be switched on or off at runtime. The constructor installs
 * LinearLayout parameters, so the view expects a LinearLayout parent. Both touch overrides read
 * the enabled flag, which starts false, so paging stays off until setPagingEnabled(true).
 */
package com.elsania.view;

import android.content.Context;
import android.view.MotionEvent;

import com.elsania.util.DisplayUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ViewPager extends android.support.v4.view.ViewPager {
	private boolean enabled;

	public ViewPager(Context context, Node node) {
		super(context);
		Element element = (Element)node;
		// -1 equals FILL_PARENT, so a missing width or height fills the parent.
		int width = -1;
		int height = -1;
		int weight = 0;
		if(element.hasAttribute("android:layout_width")){
			String widthElements = element.getAttribute("android:layout_width"); 
			if(widthElements.equals("fill_parent")) width = LayoutParams.FILL_PARENT;
			else if(widthElements.equals("wrap_content")) width = LayoutParams.WRAP_CONTENT;
			else width = DisplayUtils.PixelFromString(context, widthElements);
		}
		if(element.hasAttribute("android:layout_height")){
			String heightElements = element.getAttribute("android:layout_height"); 
			if(heightElements.equals("fill_parent")) height = LayoutParams.FILL_PARENT;
			else if(heightElements.equals("wrap_content")) height = LayoutParams.WRAP_CONTENT;
			else height = DisplayUtils.PixelFromString(context, heightElements);	
		}
		if(element.hasAttribute("android:layout_weight")){
			// A non-integer weight such as "0.5" makes parseInt throw NumberFormatException.
			weight = Integer.parseInt(element.getAttribute("android:layout_weight"));
		}

		android.widget.LinearLayout.LayoutParams bodyParams = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		if(element.hasAttribute("android:layout_margin")){
			String tmp = element.getAttribute("android:layout_margin");
			int margin = DisplayUtils.PixelFromString(context, tmp);
			bodyParams.setMargins(margin, margin, margin, margin);
		}
		if(element.hasAttribute("android:padding")){
			String tmp = element.getAttribute("android:padding");
			int padding = DisplayUtils.PixelFromString(context, tmp);
			setPadding(padding, padding, padding, padding);
		}
		// getAttribute returns an empty string for a missing id, so this comparison never sees
		// null.
		if(element.getAttribute("android:id").equals("@+id/gameViewPager")){			
			setId(0xFA1);
		}
		this.setLayoutParams(bodyParams);
		this.setBackgroundColor(0x00000000);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
	        // If our pager is disabled, lets not perform any touch events..
	        // Prevents swiping from working.
	        return this.enabled ? super.onTouchEvent(event) : false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false while disabled also stops the pager from taking gestures from its
		// children.
		return this.enabled ? super.onInterceptTouchEvent(event) : false;
	}

	/**
	 * Until this is called with true, every touch event is refused.
	 */
	public void setPagingEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
