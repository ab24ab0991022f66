/*
 * Builds a relative layout from a DOM layout element in its constructor, reading size, background,
 * gravity, padding and a fixed id from android: attributes. release() detaches the background
 * again. Absent attributes leave the fill-parent size and the framework defaults.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RelativeLayout extends android.widget.RelativeLayout {

	public RelativeLayout(Context context, Node node) {
		super(context);
		
		Element element = (Element) node;
		int width = LayoutParams.FILL_PARENT;
		int height = LayoutParams.FILL_PARENT;
		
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
		if (element.hasAttribute(ViewElements.ANDROID_BACKGROUND)) {
			
			String backgroundDrawable = element.getAttribute(ViewElements.ANDROID_BACKGROUND);
			// Every background value goes to ResourceUtils with no drawable or color check; a null
			// result keeps the existing background.
			Drawable rs = ResourceUtils.getStateListDrawableFromResource(context, backgroundDrawable);
			
			if (rs != null) {
				this.setBackgroundDrawable(rs);
			}
		}
		if (element.hasAttribute(ViewElements.ANDROID_GRAVITY)) {
			
			String gravityElements = element.getAttribute(ViewElements.ANDROID_GRAVITY);
			
			// Only "center_vertical" is applied; other gravity values are ignored.
			if (gravityElements.equals("center_vertical")) {
				
				int gravity = Gravity.CENTER_VERTICAL;
				this.setGravity(gravity);
			}
		}
		if (element.hasAttribute(ViewElements.ANDROID_PADDING)) {

			int padding = DisplayUtils.PixelFromString(context, element.getAttribute(ViewElements.ANDROID_PADDING));
			this.setPadding(padding, padding, padding, padding);
		}
		
		if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/writeLayout") ) {

			this.setId( 1001 );
		}
		
		// RelativeLayout here names this class, whose inherited nested LayoutParams is the
		// framework's RelativeLayout.LayoutParams, carrying only width and height.
		LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		
		this.setLayoutParams(params);
	}

	/**
	 * Clears the background drawable's callback before dropping it, so a drawable still held
	 * elsewhere no longer refers to this view; the null check lets this run on a view that has no
	 * background.
	 */
	public void release() {

		if (this.getBackground() != null)
			this.getBackground().setCallback(null);

		this.setBackgroundDrawable(null);
	}

}
