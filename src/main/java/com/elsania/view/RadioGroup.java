/*
 * Builds a radio group from a DOM layout element by reading android: attributes one at a time in
 * the constructor. Each value goes either into a LinearLayout.LayoutParams object or straight onto
 * the view. Size, weight, margins and layout_gravity build up in the params, which are attached
 * only at the end, together with the orientation. Background, gravity, padding, visibility and id
 * are set on the view as they are read. Absent attributes keep the defaults declared at the top,
 * and values that match no branch are ignored.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RadioGroup extends android.widget.RadioGroup {

	public RadioGroup(Context context, Node node) {
		super(context);

		// The cast assumes the node is an element; any other node kind throws ClassCastException.
		Element element = (Element) node;

		// Without layout_width or layout_height the group fills its parent in both directions.
		int width = LayoutParams.FILL_PARENT;
		int height = LayoutParams.FILL_PARENT;
		int gravity = Gravity.NO_GRAVITY;
		int weight = 0;
		int orientation = android.widget.LinearLayout.HORIZONTAL;
		
		if (element.hasAttribute(ViewElements.ANDROID_WIDTH)) {
			
			String widthElements = element.getAttribute(ViewElements.ANDROID_WIDTH);
			
			if (widthElements.equals("fill_parent")) {
				
				width = LayoutParams.FILL_PARENT;
				
			} else if (widthElements.equals("wrap_content")) {
				
				width = LayoutParams.WRAP_CONTENT;
				
			} else {
				
				// Any value other than the two keywords goes to DisplayUtils.PixelFromString, so
				// "fill_parent" and "wrap_content" must match exactly and in lower case.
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
			
			// The weight must be a whole number here; a value such as "0.5" makes Integer.parseInt
			// throw NumberFormatException out of the constructor.
			weight = Integer.parseInt(element.getAttribute(ViewElements.ANDROID_WEIGHT));
		}
			
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
									width, 
									height,
									weight);
		
		if (element.hasAttribute(ViewElements.ANDROID_MARGINLEFT)) {
			
			String margin = element.getAttribute(ViewElements.ANDROID_MARGINLEFT);
			// Sets the left margin and zeroes the other three sides.
			params.setMargins(
									DisplayUtils.PixelFromString(context, margin), 
									0, 
									0, 
									0);
		}
		// Read after layout_marginLeft and setting all four sides, so when both attributes are
		// present the uniform margin replaces the left-only one.
		if (element.hasAttribute(ViewElements.ANDROID_MARGIN)) {
			
			String margin = element.getAttribute(ViewElements.ANDROID_MARGIN);
			int px = DisplayUtils.PixelFromString(context, margin);
			params.setMargins(
									px, 
									px, 
									px, 
									px);
		}
		if (element.hasAttribute(ViewElements.ANDROID_BACKGROUND)) {
			
			String backgroundDrawable = element.getAttribute(ViewElements.ANDROID_BACKGROUND);
			
			// The match must lie past index 0, so "@drawable/x" (found at 1) qualifies while a
			// value beginning with "drawable" does not; a null lookup result leaves the default
			// background in place.
			if (backgroundDrawable.indexOf("drawable") > 0) {
				
				Drawable rs = ResourceUtils.getStateListDrawableFromResource(context, backgroundDrawable);
	
				if (rs != null) {
					this.setBackgroundDrawable(rs);
				}
				
			} else if (backgroundDrawable.indexOf("color") > 0) {
				
				// strip the "@color/" prefix
				backgroundDrawable = backgroundDrawable.substring(7);
				// Because "@color/" is seven characters, "@color/main" leaves "main" for
				// ColorParserAsDOM; a value shorter than seven characters would throw
				// StringIndexOutOfBoundsException.
				int color = LayoutParser.ColorParserAsDOM(context, backgroundDrawable);
				this.setBackgroundColor(color);
			}
		}
		// Sets the gravity of the group's own children; only the three centring keywords are
		// honoured and any other value is ignored.
		if (element.hasAttribute(ViewElements.ANDROID_GRAVITY)) {
			
			String gravityElements = element.getAttribute(ViewElements.ANDROID_GRAVITY);
			if (gravityElements.equals("center_vertical")) {
				
				gravity = Gravity.CENTER_VERTICAL;
				this.setGravity(gravity);
				
			} else if (gravityElements.equals("center_horizontal")) {
				
				gravity = Gravity.CENTER_HORIZONTAL;
				this.setGravity(gravity);
				
			} else if (gravityElements.equals("center")) {
				
				gravity = Gravity.CENTER;
				this.setGravity(gravity);
			}
		}
		// layout_gravity is applied to this group's layout params, positioning it within its
		// parent. Unlisted values are ignored.
		if (element.hasAttribute(ViewElements.ANDROID_LAYOUTGRAVITY)) {
			
			String gravityElements = element.getAttribute(ViewElements.ANDROID_LAYOUTGRAVITY);
			if (gravityElements.equals("center_vertical")) {
				
				gravity = Gravity.CENTER_VERTICAL;
				params.gravity = gravity;
				
			} else if (gravityElements.equals("center_horizontal")) {
				
				gravity = Gravity.CENTER_HORIZONTAL;
				params.gravity = gravity;
				
			} else if (gravityElements.equals("center")) {
				
				gravity = Gravity.CENTER;
				params.gravity = gravity;
			}
		}
		// Any orientation value other than "vertical" yields horizontal, which is also the default
		// when the attribute is missing.
		if (element.hasAttribute(ViewElements.ANDROID_ORIENTAION)) {
			
			String orientationElements = element.getAttribute(ViewElements.ANDROID_ORIENTAION);
			if (orientationElements.equals("vertical")) {
				
				orientation = android.widget.LinearLayout.VERTICAL;
				
			} else {
				
				orientation = android.widget.LinearLayout.HORIZONTAL;
			}
		}
		if (element.hasAttribute(ViewElements.ANDROID_PADDING)) {

			int padding = DisplayUtils.PixelFromString(context, element.getAttribute(ViewElements.ANDROID_PADDING));
			this.setPadding(padding, padding, padding, padding);
		}
		if (element.hasAttribute(ViewElements.ANDROID_VISIBILITY)) {
			
			String visi = element.getAttribute(ViewElements.ANDROID_VISIBILITY);
			// Only "gone" is acted on; every other value leaves the group visible.
			if (visi.equals("gone")) {
				
				this.setVisibility(View.GONE);
			}
		}
		
		// getAttribute returns an empty string when android:id is absent, so an element without an
		// id matches nothing and keeps the default id instead of failing.
		if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/memberAgeGroup") ) {
			this.setId( 7011 );
		}

		// The params are attached last so that every margin and layout_gravity change made above
		// is included.
		this.setLayoutParams(params);
		this.setOrientation(orientation);
	}
}
