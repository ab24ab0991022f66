/*
 * Builds a list from one parsed layout XML element. Size and an int weight go into LinearLayout
 * params, and a background attribute is resolved to a drawable or a named color. The list's cache
 * color hint and background are then set to zero. release hands the background drawable to
 * ImageUtils.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.elsania.VivaMainBoard.parser.LayoutParser;
import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.VivaMainBoard.util.ResourceUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ListView extends android.widget.ListView implements ViewInterface {
	public ListView(Context c, Node n) {
		super(c);
		
		Element e = (Element)n;
		int width = LayoutParams.FILL_PARENT;
		int height = LayoutParams.FILL_PARENT;
		int weight = 0;
		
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
		
		// The weight is parsed as an int, so a fractional weight such as "0.5" throws
		// NumberFormatException out of the constructor.
		if(e.hasAttribute("android:layout_weight"))
			weight = Integer.parseInt(e.getAttribute("android:layout_weight"));

		if(e.hasAttribute("android:background")) {
			String tmp = e.getAttribute("android:background");
			
			// The test requires "drawable" after the first character, as in "@drawable/name". A
			// "color" value loses its first seven characters, so "@color/x" becomes "x".
			if(tmp.indexOf("drawable") > 0) {
				Drawable dw = ResourceUtils.getStateListDrawableFromResource(c, tmp);
				
				if(dw != null)
					this.setBackgroundDrawable(dw);
			}
			else if(tmp.indexOf("color") > 0) {
				tmp = tmp.substring(7);	 // color:section_background 의 색 정보만 추출

				int color = LayoutParser.ColorParserAsDOM(c, tmp);
				this.setBackgroundColor(color);
			}

		}

		//>::----<:| make body layout
		android.widget.LinearLayout.LayoutParams body_param = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		
		this.setLayoutParams(body_param);
		this.setCacheColorHint(0x00000000);

		// This runs after the background attribute is handled, so any drawable or color set above
		// is replaced by the zero color.
		this.setBackgroundColor(0x00000000);			// hardcoding
	}

	
	@Override
	public void release() {
		ImageUtils.recycleDrawable(this.getBackground());
	}
}
