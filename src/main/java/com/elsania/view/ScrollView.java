/*
 * Builds a scroll view from a DOM layout element. Size and weight go into
 * LinearLayout.LayoutParams, and a fixed id is set for one known android:id. The vertical scroll
 * bar and the fading edge are turned off, and the content is stretched to fill the viewport.
 */
package com.elsania.view;

import android.content.Context;

import com.elsania.util.DisplayUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ScrollView extends android.widget.ScrollView {

	public ScrollView(Context context, Node node) {
		super(context);

		Element element = (Element) node;

		int width = LayoutParams.FILL_PARENT;
		int height = LayoutParams.FILL_PARENT;
		// A float here, unlike the integer weights used by the sibling view classes.
		float weight = 0;
		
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
			
			// Fractional values such as "0.5" are accepted.
			weight = Float.parseFloat(element.getAttribute(ViewElements.ANDROID_WEIGHT));
		}
		// An absent id attribute reads as an empty string and matches nothing, leaving the default
		// id.
		if( element.getAttribute( ViewElements.ANDROID_ID ).equals( "@+id/gameScrollView" ) ) {
			this.setId( 4006 );
		}
		
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		this.setLayoutParams(params);
		this.setVerticalScrollBarEnabled(false);
		this.setVerticalFadingEdgeEnabled(false);
		// With fillViewport true, a child shorter than the scroll view is stretched to its height
		// instead of leaving empty space below it.
		this.setFillViewport(true);
	}
}
