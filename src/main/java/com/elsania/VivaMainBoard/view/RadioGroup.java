/*
 * Builds a radio group from one parsed XML layout element. The constructor maps size, weight,
 * margins, background, gravity, orientation, padding and visibility attributes onto the group and
 * its LinearLayout parameters, and applies the parameters and orientation last. release() first
 * releases every child that implements ViewInterface and then recycles the group's own background,
 * so a whole subtree of parsed views can be freed from its root.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RadioGroup extends android.widget.RadioGroup implements ViewInterface {

	public RadioGroup(Context context, Node node) {
		super(context);
		Element element = (Element) node;
		int width = LinearLayout.LayoutParams.FILL_PARENT;
		int height = LinearLayout.LayoutParams.FILL_PARENT;
	    int weight = 0;
	    // Orientation defaults to horizontal and is applied only at the end through
	    // setOrientation.
	    int orientation = HORIZONTAL;	    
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
	    	weight =Integer.parseInt(element.getAttribute("android:layout_weight"));			
		}
	    LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(width, height, weight);
		if (element.hasAttribute("android:layout_marginLeft")) {
			String tmp=element.getAttribute("android:layout_marginLeft");
			bodyParams.setMargins(DisplayUtils.PixelFromString(context, tmp), 0, 0, 0);
		}
		// This is read after layout_marginLeft, so a general layout_margin replaces the left-only
		// margin on all four sides.
		if (element.hasAttribute("android:layout_margin")) {
			String tmp=element.getAttribute("android:layout_margin");
			int margin=DisplayUtils.PixelFromString(context, tmp);
			bodyParams.setMargins(margin, margin, margin, margin);
		}
		if (element.hasAttribute("android:background")) {					
			String tmp = element.getAttribute("android:background");
			// indexOf must be greater than zero, not merely non-negative, so the keyword cannot
			// start the value. For example, "@drawable/bg" matches at index 1 and is loaded as a
			// drawable, while "@color/x" falls to the next branch.
			if (tmp.indexOf("drawable") > 0) {				
				Drawable d = ResourceUtils.getStateListDrawableFromResource(context, tmp);
				if (d != null) {					
					this.setBackgroundDrawable(d);
				}				
			} else if (tmp.indexOf("color") > 0) {				
				// Dropping seven characters turns "@color/x" into "x" before colour parsing; a
				// background matching neither keyword is ignored.
				tmp = tmp.substring(7);
				int color = LayoutParser.ColorParserAsDOM(context, tmp);
				setBackgroundColor(color);
			}
		}	    
	    if (element.hasAttribute("android:gravity")) {
	    	String tmp=element.getAttribute("android:gravity");
			if (tmp.equals("center_vertical")) {
				setGravity(Gravity.CENTER_VERTICAL);
			}else if (tmp.equals("center_horizontal")) {
				setGravity(Gravity.CENTER_HORIZONTAL);
			}else if (tmp.equals("center")) {
				setGravity(Gravity.CENTER);			
			}
		}
	    // layout_gravity is applied to the group's own gravity, not to its layout parameters.
	    // Because it is read after android:gravity, it wins when both are present.
	    if (element.hasAttribute("android:layout_gravity")) {
	    	String tmp=element.getAttribute("android:layout_gravity");
			if (tmp.equals("center_vertical")) {
				setGravity(Gravity.CENTER_VERTICAL);
			}else if (tmp.equals("center_horizontal")) {
				setGravity(Gravity.CENTER_HORIZONTAL);
			}else if (tmp.equals("center")) {
				setGravity(Gravity.CENTER);			
			}
		}
	    if (element.hasAttribute("android:orientation")) {
		    	String orientationElements = element.getAttribute("android:orientation");
		    	// Any orientation other than "vertical" gives horizontal.
		    	if (orientationElements.equals("vertical")) {
	    			orientation = VERTICAL;
	    		}else {
	    			orientation = HORIZONTAL;
	    		}	
	    }
	    if(element.hasAttribute("android:padding")){
			int padding=DisplayUtils.PixelFromString(context, element.getAttribute("android:padding"));
			setPadding(padding ,padding ,padding ,padding );
		}
	    if (element.hasAttribute("android:visibility")) {
	    	String visibility = element.getAttribute("android:visibility");
			if (visibility.equals("gone")) {
				setVisibility(GONE);
			}
		}
	    String viewId = element.getAttribute("android:id");
		// Only this id string receives a numeric view ID.
		if (viewId.equals("@+id/memberAgeGroup")){
			setId(7011);
		}
	    setLayoutParams(bodyParams);
	    setOrientation(orientation);		
	}
	@Override
	public void release() {
		int childCount = getChildCount();
		// Children are released before the group's background, so nested groups and scroll views
		// free their subtrees depth first; children not implementing ViewInterface are skipped.
		for(int i=0; i<childCount; i++){
			View childView = getChildAt(i);
			if (childView instanceof ViewInterface) {
				((ViewInterface)childView).release();
			}			
		}
		ImageUtils.recycleDrawable(getBackground());
	}
}
