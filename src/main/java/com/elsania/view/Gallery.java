/*
 * Builds an android.widget.Gallery from one parsed XML layout element rather than from an inflated
 * resource. The constructor reads the width, height and weight attributes, maps one known id
 * string to a number, and installs LinearLayout parameters on itself.
 */
package com.elsania.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elsania.util.DisplayUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Gallery extends android.widget.Gallery {

	public Gallery(Context context, Node node) {
		super(context);
		
		// The cast throws ClassCastException when the node is not an element, such as a text node.
		Element element = (Element)node;
		
		// Both sizes default to MATCH_PARENT when the attribute is absent. Any value other than
		// the two keywords goes to DisplayUtils.PixelFromString.
		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = ViewGroup.LayoutParams.MATCH_PARENT;
		float weight = 0;
		
		if(element.hasAttribute("android:layout_width"))
		{
			String widthElements = element.getAttribute("android:layout_width");
			if(widthElements.equals("fill_parent"))
				width = ViewGroup.LayoutParams.MATCH_PARENT;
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
				height = ViewGroup.LayoutParams.MATCH_PARENT;
			else if(heightElements.equals("wrap_content"))
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			else
			{
				height = DisplayUtils.PixelFromString(context, heightElements);
			}
		}
		
		// The weight may be an integer or decimal string. Non-numeric text throws NumberFormatException
		// here.
		if(element.hasAttribute("android:layout_weight"))
			weight = Float.parseFloat(element.getAttribute("android:layout_weight"));

		// Only the exact string @+id/gamePicGallery gets id 4111; any other id text leaves the
		// view's id as it was.
		if(element.getAttribute("android:id").equals("@+id/gamePicGallery")) setId(4111);
		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
				width,
				height,
				weight);
		this.setLayoutParams(bodyParams);			
	}
	
}
