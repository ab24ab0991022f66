/*
 * Builds an image button from one parsed layout XML element. Size and float weight go into
 * LinearLayout params along with the element's margins, and the background attribute is resolved
 * to a drawable. A fixed set of id strings is mapped to numeric view ids. release hands the
 * background and image drawables to ImageUtils and then clears the background.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.VivaMainBoard.util.ResourceUtils;
import com.elsania.VivaMainBoard.util.ViewAttriUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ImageButton extends android.widget.ImageButton implements ViewInterface {
	public ImageButton(Context c, Node n) {
		super(c);
		
		Element e = (Element)n;
		int width = ViewGroup.LayoutParams.FILL_PARENT;
		int height = ViewGroup.LayoutParams.FILL_PARENT;
		float weight = 0;
		
		if(e.hasAttribute("android:layout_width")) {
			String width_elements = e.getAttribute("android:layout_width");

			if(width_elements.equals("fill_parent"))
				width = ViewGroup.LayoutParams.FILL_PARENT;
			else if(width_elements.equals("wrap_content"))
				width = ViewGroup.LayoutParams.WRAP_CONTENT;
			else {
				// 또 예외처리 해야함. ㅜ
				width = DisplayUtils.PixelFromString(c, width_elements);
			}
		}
			
		if(e.hasAttribute("android:layout_height")) {
			String height_elements = e.getAttribute("android:layout_height");

			if(height_elements.equals("fill_parent"))
				height = ViewGroup.LayoutParams.FILL_PARENT;
			else if(height_elements.equals("wrap_content"))
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			else {
				// 또 예외처리 해야함. ㅜ
				height = DisplayUtils.PixelFromString(c, height_elements);
			}
		}
		
		if(e.hasAttribute("android:layout_weight"))
			weight = Float.parseFloat(e.getAttribute("android:layout_weight"));

		//>::----<:| make body layout
		android.widget.LinearLayout.LayoutParams body_param = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		
		ViewAttriUtils.setMargin(c, body_param, e);
		
		// Unlike the layout classes, this value is not tested for "drawable" or "color". Any
		// string goes to ResourceUtils, and a null result leaves the button's default background.
		if(e.hasAttribute("android:background")) {
			String tmp = e.getAttribute("android:background");
			Drawable dw = ResourceUtils.getStateListDrawableFromResource(c, tmp);
			
			if(dw != null)
				this.setBackgroundDrawable(dw);
		}
		
		this.setLayoutParams(body_param);
		
		// A missing id reads as the empty string and matches nothing, so the view keeps its
		// default id. The chain stops at the first match, so each listed string gives exactly one
		// numeric id.
		String android_id = e.getAttribute("android:id");
		if(android_id.equals("@+id/btnConfirm"))
			this.setId(203);
		else if(android_id.equals("@+id/btnOverlap"))
			this.setId(7025);
		else if(android_id.equals("@+id/memberPersonalDetail"))
			this.setId(7016);
		else if(android_id.equals("@+id/memberConditionDetail"))
			this.setId(7017);
		else if(android_id.equals("@+id/btnVivaCreate"))
			this.setId(7018);
		else if(android_id.equals("@+id/btnSearchId"))
			this.setId(7021);
		else if(android_id.equals("@+id/btnSearchPw"))
			this.setId(7024);
	}


	@Override
	public void release() {
		ImageUtils.recycleDrawable(this.getBackground());
		ImageUtils.recycleDrawable(this.getDrawable());
		
		// Clearing the background detaches the drawable just passed to recycleDrawable, so the
		// view no longer draws it. The image drawable stays set.
		this.setBackgroundDrawable(null);
	}
}
