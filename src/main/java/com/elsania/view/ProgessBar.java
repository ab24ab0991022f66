/*
 * Builds a framework ProgressBar from a parsed XML layout element. The constructor applies size,
 * weight, a gone visibility and one known id, then gives the bar LinearLayout.LayoutParams
 * carrying the parsed weight.
 */
package com.elsania.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.elsania.util.DisplayUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ProgessBar extends ProgressBar {
	
	public ProgessBar(Context context, Node node) {
		super(context);
		Element xmlElement = (Element)node;
		
		// Without size attributes both dimensions fill the parent. fill_parent and wrap_content
		// map to constants, and any other value goes through DisplayUtils.PixelFromString.
		int viewWidth = ViewGroup.LayoutParams.FILL_PARENT;
		int viewHeight = ViewGroup.LayoutParams.FILL_PARENT;
		int weight = 0;
		String tmp;
		
		if(xmlElement.hasAttribute("android:layout_width"))
		{
			tmp = xmlElement.getAttribute("android:layout_width");
			if(tmp.equals("fill_parent"))
				viewWidth = ViewGroup.LayoutParams.FILL_PARENT;
			else if (tmp.equals("wrap_content"))
				viewWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
			else
				viewWidth = DisplayUtils.PixelFromString(context, tmp);
		}
		
		if(xmlElement.hasAttribute("android:layout_height"))
		{
			tmp = xmlElement.getAttribute("android:layout_height");
			if(tmp.equals("fill_parent"))
				viewHeight = ViewGroup.LayoutParams.FILL_PARENT;
			else if (tmp.equals("wrap_content"))
				viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
			else
				viewHeight = DisplayUtils.PixelFromString(context, tmp);
		}
		
		if(xmlElement.hasAttribute("android:layout_weight"))
		{
			weight = Integer.parseInt(xmlElement.getAttribute("android:layout_weight"));
		}
		if (xmlElement.hasAttribute("android:visibility"))
		   {
			String visiblility= xmlElement.getAttribute("android:visibility");
			// Only gone is acted on; visible, invisible or any other value leaves the default
			// visibility.
			if(visiblility.equals("gone"))
				this.setVisibility(View.GONE);
		    }
        String temp = xmlElement.getAttribute("android:id");

        // Only this id string is mapped to a fixed integer id; any other id leaves the bar without
        // one.
        if (temp.equals("@+id/pullToRefreshProgressBar"))
             this.setId(106);

		 android.widget.LinearLayout.LayoutParams bodyParams = new android.widget.LinearLayout.LayoutParams(viewWidth,viewHeight, weight);
		
		this.setLayoutParams(bodyParams);
		
		
		
	}


}
