/*
 * Builds a progress bar from one parsed XML layout element instead of an inflated resource. The
 * constructor turns the element's size, weight and visibility attributes into LinearLayout
 * parameters, and release() passes the view's drawables to ImageUtils for recycling once the view
 * is discarded.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ProgessBar extends ProgressBar implements ViewInterface {
	public ProgessBar(Context context, Node node) {
		super(context);
		Element element = (Element) node;
		// Both dimensions start as FILL_PARENT, so an element with no width or height attribute
		// fills its parent in that direction.
		int width = LinearLayout.LayoutParams.FILL_PARENT;
		int height = LinearLayout.LayoutParams.FILL_PARENT;
	    int weight = 0;	    
	    if (element.hasAttribute("android:layout_width")) {
	    	String widthElements = element.getAttribute("android:layout_width");
	    	if (widthElements.equals("fill_parent") ) {
	    		width = LinearLayout.LayoutParams.FILL_PARENT;
			}else if (widthElements.equals("wrap_content") ) {
				width = LinearLayout.LayoutParams.WRAP_CONTENT;
			}else {
				width = DisplayUtils.PixelFromString(context, widthElements);
			}	    		    	
		}
	    if (element.hasAttribute("android:layout_height")) {
	    	String heightElements = element.getAttribute("android:layout_height");
	    	if (heightElements.equals("fill_parent")) {
	    		height = LinearLayout.LayoutParams.FILL_PARENT;
			}else if (heightElements.equals("wrap_content")) {
				height = LinearLayout.LayoutParams.WRAP_CONTENT;
			}else {
				height = DisplayUtils.PixelFromString(context, heightElements);
			}		    	
	    }	
	    if (element.hasAttribute("android:layout_weight")) {
	    	// The weight must be a whole number; a value such as "0.5" makes Integer.parseInt
	    	// throw NumberFormatException and the constructor fails.
	    	weight =Integer.parseInt(element.getAttribute("android:layout_weight"));			
		}
	    if (element.hasAttribute("android:visibility")) {
	    	String visibility = element.getAttribute("android:visibility");
			// Only "gone" is acted on; "invisible" or any other value leaves the view visible.
			if (visibility.equals("gone")) {
				setVisibility(GONE);
			}
		}
	 	    
	    LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(width, height, weight);		
		setLayoutParams(bodyParams);
		
	}
	@Override
	public void release() {
		ImageUtils.recycleDrawable(getBackground());
		ImageUtils.recycleDrawable(getProgressDrawable());
		ImageUtils.recycleDrawable(getIndeterminateDrawable());
	}
}
