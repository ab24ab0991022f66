/*
 * Builds a checkbox from one layout DOM element, reading size, weight, a translucent black
 * background, a custom button drawable and an id. Width and height default to FILL_PARENT and go
 * into LinearLayout.LayoutParams. release() recycles the compound drawables and the background but
 * leaves the background set on the view.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.VivaMainBoard.util.ResourceUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * CheckBox
 * @see android.widget.CheckBox
 * @category view
 */
public class CheckBox extends android.widget.CheckBox implements ViewInterface {
	
	/**
	 * The node must be an Element, or the cast throws ClassCastException.
	 */
	public CheckBox(Context context, Node node) {
		super(context);
		Element element = (Element) node;

		/// layout_width
		int width = ViewGroup.LayoutParams.FILL_PARENT;
		if (element.hasAttribute("android:layout_width")) {
			String widthElements = element.getAttribute("android:layout_width");
			if (widthElements.equals("fill_parent")) {
				width = ViewGroup.LayoutParams.FILL_PARENT;
			} else if (widthElements.equals("wrap_content")) {
				width = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				width = DisplayUtils.PixelFromString(context, widthElements);
			}
		}

		/// layout_height
		int height = ViewGroup.LayoutParams.FILL_PARENT;
		if (element.hasAttribute("android:layout_height")) {
			String heightElements = element.getAttribute("android:layout_height");
			if (heightElements.equals("fill_parent")) {
				height = ViewGroup.LayoutParams.FILL_PARENT;
			} else if (heightElements.equals("wrap_content")) {
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				height = DisplayUtils.PixelFromString(context, heightElements);
			}
		}

		/// layout_weight
		int weight = 0;
		if (element.hasAttribute("android:layout_weight")) {
			weight = Integer.parseInt(element.getAttribute("android:layout_weight"));
		}

		/// transparent
		if (element.hasAttribute("android:transparent")) {

			// The value is an integer alpha applied to black. For example, "128" gives the colour
			// 0x80000000, a half-transparent black background. A non-integer value throws
			// NumberFormatException.
			int alpha = Integer.parseInt(element.getAttribute("android:transparent"));
			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setAlpha(alpha);
			setBackgroundColor(paint.getColor());
		}

		/// button
		if (element.hasAttribute("android:button")) {
			String button = element.getAttribute("android:button");
			// The button attribute is resolved as a state-list drawable resource. When that yields
			// null, the default check mark stays.
			Drawable d = ResourceUtils.getStateListDrawableFromResource(context, button);
			if (d != null) {
				setButtonDrawable(d);
			}
		}

		/// param
		android.widget.LinearLayout.LayoutParams bodyParams = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		// Margin and padding attributes are not read here; only width, height and weight reach the
		// params.
		setLayoutParams(bodyParams);

		/// id
		String viewId = element.getAttribute("android:id");
		// Only these two id strings get numeric ids; every other id is left at its default.
		if (viewId.equals("@+id/memberAgreePersonal")) {
			setId(7014);
		} else if (viewId.equals("@+id/memberAgreeCondition")) {
			setId(7015);
		}
	}
	
	/**
	 * release resources
	 * 
	 * delete image resources, backgrounds
	 */
	public void release() {
		// The background is recycled but not detached from the view, unlike the button and text
		// field versions.
		Drawable[] compoundDrawables = getCompoundDrawables();
    	for( Drawable d : compoundDrawables )
    		ImageUtils.recycleDrawable(d);
    	
		ImageUtils.recycleDrawable(getBackground());
    }
}
