/*
 * Builds a LinearLayout row from a parsed XML layout element by reading android: attributes
 * straight off the DOM node in the constructor. Size, background, gravity, orientation, padding
 * and id are each applied only when their attribute is present. Otherwise the defaults set at the
 * top stay in place. The row gets AbsListView.LayoutParams, the type a list expects for its item
 * views.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ListRowLayout extends android.widget.LinearLayout {
	
	public ListRowLayout(Context context, Node node) {
		super(context);
		
		// The node must be an Element; any other node type makes this cast throw
		// ClassCastException.
		Element xmlElement = (Element)node;
		
		int viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
		int viewHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		int weight = 0;
		int tempPixels;
		String tempString;
		int orientation = HORIZONTAL;
		String tmp;
		
		// fill_parent and wrap_content map to the layout constants, and any other text, such as a
		// dimension string, goes through DisplayUtils.PixelFromString; without the attribute the
		// width stays MATCH_PARENT.
		if(xmlElement.hasAttribute("android:layout_width"))
		{
			tmp = xmlElement.getAttribute("android:layout_width");
			if(tmp.equals("fill_parent"))
				viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
			else if (tmp.equals("wrap_content"))
				viewWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
			else
				viewWidth = DisplayUtils.PixelFromString(context, tmp);
		}
		
		if(xmlElement.hasAttribute("android:layout_height"))
		{
			tmp = xmlElement.getAttribute("android:layout_height");
			if(tmp.equals("fill_parent"))
				viewHeight = ViewGroup.LayoutParams.MATCH_PARENT;
			else if (tmp.equals("wrap_content"))
				viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
			else
				viewHeight = DisplayUtils.PixelFromString(context, tmp);
		}
		
		if(xmlElement.hasAttribute("android:layout_weight"))
		{
			// Integer.parseInt accepts whole numbers only, so a value such as 0.5 throws
			// NumberFormatException out of the constructor.
			weight = Integer.parseInt(xmlElement.getAttribute("android:layout_weight"));
		}
		
        AbsListView.LayoutParams bodyParams = new AbsListView.LayoutParams(viewWidth, viewHeight);
		
		// The left margin is parsed but not applied to the row
		if(xmlElement.hasAttribute("android:layout_marginLeft"))
		{
			tempPixels = DisplayUtils.PixelFromString(context, xmlElement.getAttribute("android:layout_marginLeft"));
		}
		
		if(xmlElement.hasAttribute("android:background"))
		{
			tmp = xmlElement.getAttribute("android:background");
			Drawable drawable = ResourceUtils.getStateListDrawableFromResource(context, tmp);
			if(drawable != null)
			{
				this.setBackgroundDrawable(drawable);
			}
		}
		
		if(xmlElement.hasAttribute("android:gravity"))
		{
			// Only the exact value center_vertical is honored; any other gravity string leaves the
			// default gravity.
			if(xmlElement.getAttribute("android:gravity").equals("center_vertical"))
			{
				this.setGravity(Gravity.CENTER_VERTICAL);
			}
		}
		
		if(xmlElement.hasAttribute("android:orientation"))
		{
			// Any value other than vertical, including an unknown one, yields HORIZONTAL.
			if(xmlElement.getAttribute("android:orientation").equals("vertical"))
			{
				orientation = VERTICAL;
			}
			else{
				orientation = HORIZONTAL;
			}
		}
		if(xmlElement.hasAttribute("android:padding"))
		{
			tempString =xmlElement.getAttribute("android:padding");
			tempPixels = DisplayUtils.PixelFromString(context,tempString);
			// A single padding value is applied equally to all four sides.
			this.setPadding(tempPixels, tempPixels, tempPixels, tempPixels);
		}
		
		String temp = xmlElement.getAttribute("android:id");
		
		// Only these two id strings are translated to fixed integer ids; any other id leaves setId
		// uncalled.
		if (temp.equals("@+id/HomeView")){
			this.setId(1000);
		}
		else if (temp.equals("@+id/homeListRow"))
			this.setId(1010);
		
		this.setLayoutParams(bodyParams);
		this.setOrientation(orientation);
		
	}


}
