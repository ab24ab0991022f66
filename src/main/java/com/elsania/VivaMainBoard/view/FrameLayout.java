/*
 * Builds a frame layout from one parsed layout XML element, or a bare one from a context alone.
 * The XML constructor reads size and weight into LinearLayout params and applies margins,
 * background, padding and visibility. It maps two known id strings to fixed numeric ids and
 * attaches the params last. release first visits the direct children and releases each one that
 * implements ViewInterface, then hands its own foreground and background to ImageUtils.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.elsania.VivaMainBoard.parser.LayoutParser;
import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.VivaMainBoard.util.ResourceUtils;
import com.elsania.VivaMainBoard.util.ViewAttriUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FrameLayout extends android.widget.FrameLayout implements ViewInterface {
	/**
	 * Leaves every attribute and the layout params at the platform defaults.
	 */
	public FrameLayout(Context c) {
		super(c);
	}
	
	public FrameLayout(Context c, Node n) {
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
		
		if(e.hasAttribute("android:layout_weight"))
			weight = Integer.parseInt(e.getAttribute("android:layout_weight"));

		android.widget.LinearLayout.LayoutParams body_param = new android.widget.LinearLayout.LayoutParams(width, height, weight);

		ViewAttriUtils.setMargin(c, body_param, e);
		
		if(e.hasAttribute("android:background")) {
			String tmp = e.getAttribute("android:background");

			// The test needs "drawable" after the first character, as in "@drawable/name". A null
			// lookup result leaves the background unchanged.
			if(tmp.indexOf("drawable") > 0) {
				Drawable dw = ResourceUtils.getStateListDrawableFromResource(c, tmp);
				
				if(dw != null)
					this.setBackgroundDrawable(dw);
			}
			else if(tmp.indexOf("color") > 0) {
				// Drops the first seven characters, so "@color/section_background" becomes
				// "section_background" before LayoutParser resolves it. A value matching neither
				// test, such as "#ffffff", sets no background.
				tmp = tmp.substring(7);	 // color:section_background 의 색 정보만 추출

				int color = LayoutParser.ColorParserAsDOM(c, tmp);
				this.setBackgroundColor(color);
			}

		}
		
		ViewAttriUtils.setPadding(c, this, e);
		ViewAttriUtils.setVisivility(this, e);
		
		// DOM getAttribute returns an empty string for a missing attribute, so a frame without an
		// id matches neither case and keeps its default id.
		String id = e.getAttribute("android:id");
		if(id.equals("@+id/MainBoard_FrameLayout_banner"))
			this.setId(508);
		else if(id.equals("@+id/MainBoard_ViewGroup_notice"))
			this.setId(507);

		this.setLayoutParams(body_param);
	}
	
	@Override
	public void release() {
		int cnt = this.getChildCount();
		// Only direct children are visited here. Deeper views are reached only when a child's own
		// release recurses, as this class and LinearLayout do.
		for (int i = 0; i < cnt; i++) {
			android.view.View v = this.getChildAt(i);
			if (v instanceof ViewInterface) {
				((ViewInterface) v).release();
			}
		}
		
		ImageUtils.recycleDrawable(this.getForeground());
		ImageUtils.recycleDrawable(this.getBackground());
	}
}
