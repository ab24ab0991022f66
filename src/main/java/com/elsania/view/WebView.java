/*
 * Builds a web view from a DOM layout element, turning its width, height and weight attributes
 * into LinearLayout parameters and optionally applying a background color and a fixed id. A
 * missing width or height stays -1, which equals FILL_PARENT.
 */
package com.elsania.view;

import android.content.Context;

import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.DisplayUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebView extends android.webkit.WebView {

	public WebView(Context context, Node node) {
		super(context);
		Element element = (Element)node;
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
			// Only whole numbers parse; anything else throws NumberFormatException.
			weight = Integer.parseInt(element.getAttribute("android:layout_weight"));
		}

		if(element.hasAttribute("android:background")){
			// Drops the first seven characters before passing the rest to the color parser, so a
			// value shorter than seven characters throws StringIndexOutOfBoundsException.
			String temp = element.getAttribute("android:background").substring(7);
			int color = LayoutParser.ColorParserAsDOM(context, temp);
			this.setBackgroundColor(color);
		}

		// An element without an id yields an empty string here, so no id is set.
		if(element.getAttribute("android:id").equals("@+id/webView")){
			setId(0x23F0);	// 9200
		}

		android.widget.LinearLayout.LayoutParams bodyParams = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		this.setLayoutParams(bodyParams);
	}

}
