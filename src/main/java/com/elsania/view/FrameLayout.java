/*
 * Builds a FrameLayout from one parsed XML layout element, reading size, weight, margin,
 * background and padding attributes from the DOM. The layout params built here are LinearLayout
 * params. Only the id string "@+id/HomeView" becomes a fixed numeric view id.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FrameLayout extends android.widget.FrameLayout {

	public FrameLayout(Context context, Node node) {
		super(context);

		Element dom = (Element) node;
		
		
		int width = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
		int height = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
		float layout_weight = 0;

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
			// Weights may be fractional, such as "0.5".
			layout_weight = Float.parseFloat(dom.getAttribute("android:layout_weight"));
		}
		
		
		
		android.widget.LinearLayout.LayoutParams bodyParams = new android.widget.LinearLayout.LayoutParams(width, height, layout_weight);

		if(dom.hasAttribute("android:layout_marginLeft"))
		{
			tmp = dom.getAttribute("android:layout_marginLeft");
			int marginLeft = DisplayUtils.PixelFromString(context, tmp);
			// setMargins replaces all four sides, so only the left margin is kept; if
			// layout_margin is also present, the uniform margin below overwrites this one.
			bodyParams.setMargins(marginLeft, 0, 0, 0);
		}		
		if(dom.hasAttribute("android:layout_margin"))
		{
			tmp = dom.getAttribute("android:layout_margin");
			int marginAll = DisplayUtils.PixelFromString(context, tmp);
			bodyParams.setMargins(marginAll, marginAll, marginAll, marginAll);
		}
		
		if(dom.hasAttribute("android:background")) 
		{
			tmp = dom.getAttribute("android:background");
			
			// indexOf must be greater than 0, so the word must follow at least one character, as
			// in "@drawable/bg", where it starts at index 1. A value that starts with "drawable"
			// matches neither branch.
			if(tmp.indexOf("drawable") > 0)
			{
				Drawable d = ResourceUtils.getStateListDrawableFromResource(context, tmp); 
				if(d != null) setBackgroundDrawable(d);
			}
			else if(tmp.indexOf("color") > 0)
			{
				// Cutting 7 characters removes the "@color/" prefix, so "@color/white" becomes
				// "white" before the colour lookup.
				tmp = tmp.substring(7);
				int color = LayoutParser.ColorParserAsDOM(context, tmp); 
				setBackgroundColor(color);
				
			}
		}
				
		if(dom.hasAttribute("android:padding"))
		{
			int padding = DisplayUtils.PixelFromString(context, dom.getAttribute("android:padding"));
			setPadding(padding, padding, padding, padding);
		}
		
		if(dom.getAttribute("android:id").equals("@+id/HomeView"))
		{
			setId(1000);
		}
				
		// Set last so the margins applied above are part of the params the view receives.
		this.setLayoutParams(bodyParams);
	}
}
