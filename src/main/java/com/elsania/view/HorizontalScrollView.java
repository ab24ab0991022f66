/*
 * Builds a horizontal scroll view from one parsed XML layout element. Size and weight attributes
 * become LinearLayout parameters, one known id string maps to a number, and vertical scroll bars
 * and fading edges are switched off.
 */
package com.elsania.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elsania.util.DisplayUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HorizontalScrollView extends android.widget.HorizontalScrollView {

	public HorizontalScrollView(Context context, Node node) {
		super(context);
		
		Element element = (Element)node;
		
		// FILL_PARENT is the older name of MATCH_PARENT and has the same value.
		int width = ViewGroup.LayoutParams.FILL_PARENT;
		int height = ViewGroup.LayoutParams.FILL_PARENT;
		int weight = 0;
		
		if(element.hasAttribute("android:layout_width"))
		{
			String widthElements = element.getAttribute("android:layout_width");
			if(widthElements.equals("fill_parent"))
				width = ViewGroup.LayoutParams.FILL_PARENT;
			else if(widthElements.equals("wrap_content"))
				width = ViewGroup.LayoutParams.WRAP_CONTENT;
			else
			{
				width = DisplayUtils.PixelFromString(context, widthElements);
			}
		}

		if(element.hasAttribute("android:layout_height"))
		{
			String heightElements = element.getAttribute("android:layout_height");
			if(heightElements.equals("fill_parent"))
				height = ViewGroup.LayoutParams.FILL_PARENT;
			else if(heightElements.equals("wrap_content"))
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			else
			{
				height = DisplayUtils.PixelFromString(context, heightElements);
			}
		}
		
		// Integer.parseInt takes whole numbers only, so a weight such as 0.5 throws
		// NumberFormatException.
		if(element.hasAttribute("android:layout_weight"))
			weight = Integer.parseInt(element.getAttribute("android:layout_weight"));

		// Only the exact string @+id/gameScrollView maps to id 4006.
		if(element.getAttribute("android:id").equals("@+id/gameScrollView")) setId(4006);
		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
				width,
				height,
				weight);
		this.setLayoutParams(bodyParams);		
		this.setVerticalScrollBarEnabled(false);
		this.setVerticalFadingEdgeEnabled(false);
		// With fill viewport on, a child narrower than the scroll view is stretched to the scroll
		// view's width.
		this.setFillViewport(true);
	}
	
}
