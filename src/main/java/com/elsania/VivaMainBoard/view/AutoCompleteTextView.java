/*
 * Builds an auto-complete text field from one layout DOM element by reading its android:
 * attributes. Width and height default to FILL_PARENT and go into LinearLayout.LayoutParams with
 * an integer weight. A background colour and a few fixed numeric ids are applied when present.
 * release() recycles the compound and background drawables and then drops the background.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.DisplayUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * AutoCompleteTextView
 * @category view
 */
public class AutoCompleteTextView extends android.widget.AutoCompleteTextView implements ViewInterface {
	public AutoCompleteTextView(Context context, Node node) {
		super(context);

		// The node must be an Element, or the cast throws ClassCastException.
		Element element = (Element) node;

		/// layout_width
		int width = ViewGroup.LayoutParams.FILL_PARENT;
		// Only the exact strings fill_parent and wrap_content map to the constants. Any other
		// value is treated as a dimension and converted to pixels.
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
			// The weight must be a whole number: "0.5" throws NumberFormatException. The parsed
			// int is widened to the float that LayoutParams takes.
			weight = Integer.parseInt(element.getAttribute("android:layout_weight"));
		}

		/// background
		if (element.hasAttribute("android:background")) {			
			String temp = element.getAttribute("android:background");
			// Everything after the first seven characters is passed to ColorParserAsDOM. A value
			// shorter than seven characters throws StringIndexOutOfBoundsException.
			temp = temp.substring(7);
			int color = LayoutParser.ColorParserAsDOM(context, temp);
			this.setBackgroundColor(color);
		}

		/// make layout
		android.widget.LinearLayout.LayoutParams bodyParams = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		this.setLayoutParams(bodyParams);

		/// id
		String viewId = element.getAttribute("android:id");
		// Only these three id strings get numeric ids. Any other or missing android:id leaves the
		// view's default id.
		if (viewId.equals("@+id/dropdownMemberYear")) {
			this.setId(7026);
		} else if (viewId.equals("@+id/dropdownMemberMonth")) {
			this.setId(7027);
		} else if (viewId.equals("@+id/dropdownMemberDay")) {
			this.setId(7028);
		}
	}
	

    /**
	 * release resources
	 * 
	 * delete image resources, backgrounds
	 */
	public void release() {
		// The array has one slot per side, and unset slots are null; each slot is passed to
		// recycleDrawable as it is.
		Drawable[] drawables = getCompoundDrawables();
    	
    	for( Drawable d : drawables ){
    		ImageUtils.recycleDrawable( d );
    	}
    	
    	ImageUtils.recycleDrawable( getBackground() );
    	
		// Clears the background after recycling, so the view no longer holds the drawable just
		// handed to recycleDrawable.
		this.setBackgroundDrawable(null);
		return;
    }
}
