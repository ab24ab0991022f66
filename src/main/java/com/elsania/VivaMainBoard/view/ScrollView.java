/*
 * Builds a scroll view from one parsed XML layout element, taking only size and weight attributes
 * and hiding the vertical scroll bar and fading edge. release() releases each child that
 * implements ViewInterface and then recycles its own background.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ScrollView extends android.widget.ScrollView implements ViewInterface {

	public ScrollView(Context context,Node node) {
		super(context);
		Element element = (Element) node;

		// Unset dimensions default to FILL_PARENT, so a scroll view without size attributes fills
		// its parent.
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
	    	// A non-integer weight such as "1.5" makes Integer.parseInt throw and aborts
	    	// construction.
	    	weight =Integer.parseInt(element.getAttribute("android:layout_weight"));			
		}	    
	    LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(width, height, weight);   
	    setLayoutParams(bodyParams);	
	    // Scrolling still works; only the vertical bar and the fading edge at the ends are not
	    // drawn.
	    setVerticalScrollBarEnabled(false);
		setVerticalFadingEdgeEnabled(false);	
	}
	

	@Override
	public void release() {
		int childCount = getChildCount();
		// Children are released before the background, so nested parsed views free their own
		// drawables first; other children are skipped.
		for(int i=0; i<childCount; i++){
			View childView = getChildAt(i);
			if (childView instanceof ViewInterface) {
				((ViewInterface)childView).release();
			}
		}
		ImageUtils.recycleDrawable(getBackground());
	}
}
