/*
 * Applies margin, padding and visibility attributes from a layout DOM element to Android layout
 * params or a view, turning dimension strings into pixels with DisplayUtils.PixelFromString. The
 * three methods share no state, and each changes only the target passed in. An attribute missing
 * from the element leaves the matching value as it was.
 */
package com.elsania.VivaMainBoard.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.w3c.dom.Element;

/**
 * View Attribute SettingUtils
 * @category util
 */
public class ViewAttriUtils {
	/**
	 * Mutates params in place, so the caller must still attach params to its view for the margins
	 * to take effect.
	 */
	public static final void setMargin(Context context, ViewGroup.MarginLayoutParams params, Element node){

		// The all-sides attribute wins; when it is present, any per-side margin attributes on the
		// same element are ignored.
		if (node.hasAttribute("android:layout_margin")){
			String temp = node.getAttribute("android:layout_margin");
			int nPadding = DisplayUtils.PixelFromString(context, temp);
			params.setMargins(nPadding, nPadding, nPadding, nPadding);
		} else {
			// The sides are applied left, top, right, bottom, and each call reads the other three
			// back from params, so earlier side updates survive. For example, marginLeft="4px"
			// then marginTop="2px" ends with left 4 and top 2 in pixels, with right and bottom
			// unchanged.
			if (node.hasAttribute("android:layout_marginLeft")){				
				String temp = node.getAttribute("android:layout_marginLeft");
				params.setMargins(DisplayUtils.PixelFromString(context, temp), params.topMargin, params.rightMargin, params.bottomMargin);
			}
			if (node.hasAttribute("android:layout_marginTop")){				
				String temp = node.getAttribute("android:layout_marginTop");
				params.setMargins(params.leftMargin, DisplayUtils.PixelFromString(context, temp), params.rightMargin, params.bottomMargin);
			}
			if (node.hasAttribute("android:layout_marginRight")){				
				String temp = node.getAttribute("android:layout_marginRight");
				params.setMargins(params.leftMargin, params.topMargin, DisplayUtils.PixelFromString(context, temp), params.bottomMargin);
			}
			if (node.hasAttribute("android:layout_marginBottom")){				
				String temp = node.getAttribute("android:layout_marginBottom");
				// Bottom is written straight to the field while the other three margins keep their
				// current values.
				params.bottomMargin = DisplayUtils.PixelFromString(context, temp);
			}
		}
	}
	
	/**
	 * Uses the same precedence as setMargin: android:padding overrides every per-side padding
	 * attribute.
	 */
	public static final void setPadding(Context context, View view, Element node){
		if (node.hasAttribute("android:padding")){
			String temp = node.getAttribute("android:padding");
			int nPadding = DisplayUtils.PixelFromString(context, temp);
			view.setPadding(nPadding, nPadding, nPadding, nPadding);
		} else {		
			if (node.hasAttribute("android:paddingLeft")){				
				String temp = node.getAttribute("android:paddingLeft");
				// The other sides are read from the view's current padding, so padding set before
				// this call is kept for any side the element does not name.
				view.setPadding(DisplayUtils.PixelFromString(context, temp), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
			}
			if (node.hasAttribute("android:paddingTop")){				
				String temp = node.getAttribute("android:paddingTop");
				view.setPadding(view.getPaddingLeft(), DisplayUtils.PixelFromString(context, temp), view.getPaddingRight(), view.getPaddingBottom());
			}
			if (node.hasAttribute("android:paddingRight")){				
				String temp = node.getAttribute("android:paddingRight");
				view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), DisplayUtils.PixelFromString(context, temp), view.getPaddingBottom());
			}
			if (node.hasAttribute("android:paddingBottom")){				
				String temp = node.getAttribute("android:paddingBottom");
				view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), DisplayUtils.PixelFromString(context, temp));
			}
		}
	}	
	
	/**
	 * Sets visibility only when the attribute exists, comparing its value case-insensitively.
	 */
	public static final void setVisivility(View view, Element node){
		if(node.hasAttribute("android:visibility") ){
			String temp = node.getAttribute("android:visibility");
			if( "invisible".equalsIgnoreCase(temp) ){
				view.setVisibility(View.INVISIBLE);
			} else if ( "gone".equalsIgnoreCase(temp) ){
				view.setVisibility(View.GONE);
			} else {
				// Any value other than invisible or gone, including "visible" or an unknown word,
				// gives VISIBLE.
				view.setVisibility(View.VISIBLE);
			}
		}
	}
}
