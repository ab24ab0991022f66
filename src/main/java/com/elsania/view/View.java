/*
 * Builds a plain view from a DOM layout element. Size and weight go into
 * LinearLayout.LayoutParams, and the background is always read as a color. One known id also gets
 * the hosting context as its click listener. release() detaches the background afterwards.
 */
package com.elsania.view;

import android.content.Context;
import android.view.ViewGroup.LayoutParams;

import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.DisplayUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class View extends android.view.View {

	public View(Context context, Node node) {
		super(context);
		
		Element element = (Element) node;
		
		int width = LayoutParams.FILL_PARENT;
		int height = LayoutParams.FILL_PARENT;
		int weight = 0;
		
		if (element.hasAttribute(ViewElements.ANDROID_WIDTH)) {
			
			String widthElements = element.getAttribute(ViewElements.ANDROID_WIDTH);
			
			if (widthElements.equals("fill_parent")) {
				
				width = LayoutParams.FILL_PARENT;
				
			} else if (widthElements.equals("wrap_content")) {
				
				width = LayoutParams.WRAP_CONTENT;
				
			} else {
				
				width = DisplayUtils.PixelFromString(context, widthElements);
			}
		}
		if (element.hasAttribute(ViewElements.ANDROID_HEIGHT)) {
			
			String heightElements = element.getAttribute(ViewElements.ANDROID_HEIGHT);
			
			if (heightElements.equals("fill_parent")) {
				
				height = LayoutParams.FILL_PARENT;
				
			} else if (heightElements.equals("wrap_content")) {
				
				height = LayoutParams.WRAP_CONTENT;
				
			} else {
				
				height = DisplayUtils.PixelFromString(context, heightElements);
			}
		}
		
		if (element.hasAttribute(ViewElements.ANDROID_WEIGHT)) {
			
			// The weight must be a whole number; "0.5" throws NumberFormatException.
			weight = Integer.parseInt(element.getAttribute(ViewElements.ANDROID_WEIGHT));
		}
		
		if(element.hasAttribute(ViewElements.ANDROID_BACKGROUND)) {
			
			String backgroundColor = element.getAttribute(ViewElements.ANDROID_BACKGROUND);
			// strip the "@color/" prefix
			backgroundColor = backgroundColor.substring(7);
			// Every background is treated as a color. The first seven characters ("@color/") are
			// dropped, so "@color/line" passes "line" to ColorParserAsDOM, and shorter values
			// throw StringIndexOutOfBoundsException.
			int color = LayoutParser.ColorParserAsDOM(context, backgroundColor);
			this.setBackgroundColor(color);
		}
		
		if(element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/writePostEmpty")) {
			this.setId(1101);
			// The context must implement OnClickListener, otherwise this cast throws
			// ClassCastException during construction.
			this.setOnClickListener((OnClickListener) context);
		}
		
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		this.setLayoutParams(params);
		
	}

	/**
	 * Clears the background drawable's callback, then removes the background, so a drawable kept
	 * elsewhere no longer refers to this view.
	 */
	public void release() {

		if (this.getBackground() != null)
			this.getBackground().setCallback(null);

		this.setBackgroundDrawable(null);
	}
	
}
