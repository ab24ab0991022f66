/*
 * Builds a linear layout from one parsed layout XML element. Size and a float weight go into
 * LinearLayout params, which fall back to FrameLayout params if that step throws. Background,
 * gravity, orientation, padding, visibility and two known ids are applied to the view itself.
 * release first releases each direct child that implements ViewInterface, then hands its own
 * background to ImageUtils.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.elsania.VivaMainBoard.parser.LayoutParser;
import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.VivaMainBoard.util.ResourceUtils;
import com.elsania.VivaMainBoard.util.ViewAttriUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LinearLayout extends android.widget.LinearLayout implements ViewInterface {
	public LinearLayout(Context c, Node n) {
		super(c);
		
		Element e = (Element)n;
		int width = LayoutParams.FILL_PARENT;
		int height = LayoutParams.FILL_PARENT;
		float weight = 0;
		// 0 and 1 are the values of LinearLayout's HORIZONTAL and VERTICAL constants. Any
		// orientation other than "vertical", or none at all, stays horizontal.
		int orientation = 0;
		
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
		
		if(e.hasAttribute("android:layout_weight"))
			weight = Float.parseFloat(e.getAttribute("android:layout_weight"));

		if(e.hasAttribute("android:background")) {
			String tmp = e.getAttribute("android:background");
			// The test requires "drawable" after the first character, as in "@drawable/name". A
			// null lookup leaves the background unchanged.
			if(tmp.indexOf("drawable") > 0) {
				Drawable dw = ResourceUtils.getStateListDrawableFromResource(c, tmp);

				if(dw != null)
					this.setBackgroundDrawable(dw);
			}				
			else if (tmp.contains("#")){
				// Strips the "#"; six hex digits get an opaque "FF" alpha prefix, so "#112233"
				// becomes "FF112233". The string is parsed as a long because Integer.parseInt
				// rejects values above 7FFFFFFF. The cast to int keeps the same 32 bits, giving
				// the negative ARGB int 0xFF112233.
				String color = tmp.substring(1);
				if (color.length() == 6){
					color = "FF"+color;
				}
				this.setBackgroundColor((int)Long.parseLong(color, 16));
			}
			else {
				// Any other value loses its first seven characters, so "@color/section_background"
				// becomes "section_background" for LayoutParser to resolve.
				tmp = tmp.substring(7);	 // color:section_background 의 색 정보만 추출

				int color = LayoutParser.ColorParserAsDOM(c, tmp);
				this.setBackgroundColor(color);
			}
		}
		
		if(e.hasAttribute("android:gravity")) {
			String tmp = e.getAttribute("android:gravity");
			// Only the seven single words below are mapped. A combination such as "center|top"
			// matches none and keeps the default gravity.
			if("center_vertical".equals(tmp)) {
				setGravity(Gravity.CENTER_VERTICAL);
			}
			else if("center_horizontal".equals(tmp)) {
				setGravity(Gravity.CENTER_HORIZONTAL);
			}
			else if("center".equals(tmp)) {
				setGravity(Gravity.CENTER);
			}
			else if("left".equals(tmp)) {
				setGravity(Gravity.LEFT);
			}
			else if("right".equals(tmp)) {
				setGravity(Gravity.RIGHT);
			}
			else if("top".equals(tmp)) {
				setGravity(Gravity.TOP);
			}
			else if("bottom".equals(tmp)) {
				setGravity(Gravity.BOTTOM);
			}
		}
		
		if(e.hasAttribute("android:orientation")) {
			String orientation_elements = e.getAttribute("android:orientation");

			if("vertical".equals(orientation_elements))
				orientation = 1;
			else
				orientation = 0;
		}
		
		ViewAttriUtils.setPadding(c, this, e);
		ViewAttriUtils.setVisivility(this, e);
		
		// If building the linear params or applying the margins throws, frame params of the same
		// size are used instead and the weight is dropped.
		try {
			LayoutParams body_param = new android.widget.LinearLayout.LayoutParams(width, height, weight);
			ViewAttriUtils.setMargin(c, body_param, e);
			this.setLayoutParams(body_param);
		} catch(Exception ee) {
			android.widget.FrameLayout.LayoutParams body_param = new android.widget.FrameLayout.LayoutParams(width, height);
			ViewAttriUtils.setMargin(c, body_param, e);
			this.setLayoutParams(body_param);
		}
		
		this.setOrientation(orientation);
		
		String id = e.getAttribute("android:id");
		if(id.equals("@+id/MainBoard_LinearLayout_banner"))
			this.setId(500);
		
		if(id.equals("@+id/MainBoard_LinearLayout_banner_bottom"))
			this.setId(509);
		

	}

	
	@Override
	public void release() {
		// Children are released before this view's own background. Children that do not implement
		// ViewInterface are skipped.
		int cnt = this.getChildCount();
		for (int i = 0; i < cnt; i++) {
			android.view.View v = this.getChildAt(i);
			if (v instanceof ViewInterface) {
				((ViewInterface) v).release();
			}
		}
		
		ImageUtils.recycleDrawable(this.getBackground());
	}
}
