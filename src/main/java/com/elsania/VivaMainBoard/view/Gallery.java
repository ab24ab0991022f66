/*
 * Builds a gallery from one parsed layout XML element. Only layout_width, layout_height and a
 * float layout_weight are read; they are combined into LinearLayout params and attached. release
 * hands the background drawable to ImageUtils.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;

import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Gallery extends android.widget.Gallery implements ViewInterface {
	public Gallery(Context c, Node n) {
		super(c);
		
		Element e = (Element)n;
		int width = LayoutParams.FILL_PARENT;
		int height = LayoutParams.FILL_PARENT;
		float weight = 0;
		
		// An absent attribute keeps FILL_PARENT. "fill_parent" and "wrap_content" map to the
		// platform constants, and any other text goes to DisplayUtils.PixelFromString.
		if(e.hasAttribute("android:layout_width")) {
			String width_elements = e.getAttribute("android:layout_width");

			if(width_elements.equals("fill_parent"))
				width = LayoutParams.FILL_PARENT;
			else if(width_elements.equals("wrap_content"))
				width = LayoutParams.WRAP_CONTENT;
			else {
				// 또 예외처리 해야함. ㅜ
				width = DisplayUtils.PixelFromString(c, width_elements);
			}
		}
			
		if(e.hasAttribute("android:layout_height")) {
			String height_elements = e.getAttribute("android:layout_height");

			if(height_elements.equals("fill_parent"))
				height = LayoutParams.FILL_PARENT;
			else if(height_elements.equals("wrap_content"))
				height = LayoutParams.WRAP_CONTENT;
			else {
				// 또 예외처리 해야함. ㅜ
				height = DisplayUtils.PixelFromString(c, height_elements);
			}
		}
		
		// Weights may be fractional, e.g. "0.5".
		if(e.hasAttribute("android:layout_weight"))
			weight = Float.parseFloat(e.getAttribute("android:layout_weight"));

		// Margins, background, padding and id on the element are not read here; only size and
		// weight reach these params.
		android.widget.LinearLayout.LayoutParams body_param = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		
		this.setLayoutParams(body_param);
	}

	
	@Override
	public void release() {
		ImageUtils.recycleDrawable(this.getBackground());
	}
}
