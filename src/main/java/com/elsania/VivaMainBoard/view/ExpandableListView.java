/*
 * Builds an expandable list from one parsed layout XML element. The constructor reads
 * layout_width, layout_height and layout_weight into LinearLayout params, then makes the list
 * transparent and hides the group indicator. release hands the background drawable to ImageUtils
 * for the shared ViewInterface cleanup.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;

import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExpandableListView extends android.widget.ExpandableListView implements ViewInterface {
	public ExpandableListView(Context c, Node n) {
		super(c);
		
		Element e = (Element)n;
		int width = LayoutParams.FILL_PARENT;
		int height = LayoutParams.FILL_PARENT;
		int weight = 0;
		
		// An absent width keeps FILL_PARENT. "fill_parent" and "wrap_content" map to the platform
		// constants, and any other text is passed to DisplayUtils.PixelFromString along with the
		// context.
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

		//>::----<:| make body layout
		android.widget.LinearLayout.LayoutParams body_param = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		
		this.setLayoutParams(body_param);
		this.setCacheColorHint(0x00000000);

		this.setBackgroundColor(0x00000000);			// hardcoding
		// A null indicator stops the list from drawing the default expand arrow beside each group
		// row.
		this.setGroupIndicator(null);
	}

	
	@Override
	public void release() {
		ImageUtils.recycleDrawable(this.getBackground());
	}
}
