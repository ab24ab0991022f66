/*
 * Builds an expandable list from one parsed XML layout element, sizing it with LinearLayout params
 * taken from the width, height and weight attributes. Two known list id strings become fixed
 * numeric view ids. The list background and scroll cache are then made transparent, and the group
 * indicator is removed.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.Color;

import com.elsania.util.DisplayUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExpandableListView extends android.widget.ExpandableListView {

	public ExpandableListView(Context context, Node node) {
		super(context);

	Element dom = (Element) node;
		
		
		int width = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
		int height = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
		int layout_weight = 0;

	    String tmp = "";
		
		if(dom.hasAttribute("android:layout_width"))
		{
			tmp = dom.getAttribute("android:layout_width");
			if(tmp.equals("fill_parent"))
			{
				width = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
			}
			else if(tmp.equals("wrap_content"))
			{
				width = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
			}
			else
			{
				width = DisplayUtils.PixelFromString(context, tmp);
			}
		}

		if(dom.hasAttribute("android:layout_height"))
		{
			tmp = dom.getAttribute("android:layout_height");
			if(tmp.equals("fill_parent"))
			{
				height = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
			}
			else if(tmp.equals("wrap_content"))
			{
				height = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
			}
			else
			{
				height = DisplayUtils.PixelFromString(context, tmp);
			}
		}

		if(dom.hasAttribute("android:layout_weight"))
		{
			// Parsed as an integer, so a fractional weight such as "0.5" throws
			// NumberFormatException here.
			layout_weight = Integer.parseInt(dom.getAttribute("android:layout_weight"));
		}
		
		
		if(dom.getAttribute("android:id").equals("@+id/supportNoticeList"))
		{
			setId(5101);
		}
		else if(dom.getAttribute("android:id").equals("@+id/supportFaqList"))
		{
			setId(5201);
		}
		
		android.widget.LinearLayout.LayoutParams bodyParams = new android.widget.LinearLayout.LayoutParams(width, height, layout_weight);
		this.setLayoutParams(bodyParams);
		
		// A transparent cache colour hint keeps the list from drawing a solid fill behind its rows
		// while scrolling over the transparent background.
		setCacheColorHint(Color.TRANSPARENT);
		setBackgroundColor(Color.TRANSPARENT);
		// Passing null hides the default expand/collapse arrow on group rows.
		setGroupIndicator(null);
	}

}
