/*
 * Builds an image view from one parsed layout XML element, or a bare one from a context alone. The
 * XML constructor fills LinearLayout params with size, an int weight and an optional layout
 * gravity. It sets the source and background drawables, margins, visibility, scale type, padding
 * and a few known numeric ids, and attaches the params last. release hands the background and
 * image drawables to ImageUtils.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;

import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.VivaMainBoard.util.ResourceUtils;
import com.elsania.VivaMainBoard.util.ViewAttriUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ImageView extends android.widget.ImageView implements ViewInterface {
	public ImageView(Context c) {
		super(c);
	}
	
	public ImageView(Context c, Node n) {
		super(c);
		
		Element e = (Element)n;
		int width = ViewGroup.LayoutParams.FILL_PARENT;
		int height = ViewGroup.LayoutParams.FILL_PARENT;
		int weight = 0;
		// -1 is also the default gravity of LinearLayout.LayoutParams. An absent value, or any
		// value other than "center_vertical" and "top", leaves the child with no gravity of its
		// own.
		int gravity = -1;
		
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
		
		if(e.hasAttribute("android:layout_gravity")) {
			String tmp = e.getAttribute("android:layout_gravity");
			
			if(tmp.equals("center_vertical"))
				gravity = Gravity.CENTER_VERTICAL;
			else if(tmp.equals("top"))
				gravity = Gravity.TOP;
		}

		android.widget.LinearLayout.LayoutParams body_param = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		body_param.gravity = gravity;
		
		// A null lookup result leaves no image set.
		if(e.hasAttribute("android:src")) {
			String tmp = e.getAttribute("android:src");
			Drawable dw = ResourceUtils.getStateListDrawableFromResource(c, tmp);
			
			if(dw != null)
				this.setImageDrawable(dw);
		}

		ViewAttriUtils.setMargin(c, body_param, e);
		ViewAttriUtils.setVisivility(this, e);
		
		if(e.hasAttribute("android:background")) {
			String tmp = e.getAttribute("android:background");
			Drawable dw = ResourceUtils.getStateListDrawableFromResource(c, tmp);
			
			if(dw != null)
				this.setBackgroundDrawable(dw);
		}

		// The attribute's presence alone enables this: any value, even "false", turns
		// adjustViewBounds on.
		if(e.hasAttribute("android:adjustViewBounds"))
			this.setAdjustViewBounds(true);
		
		// Only "fitStart" and "centerInside" are mapped; other values keep ImageView's default
		// scale type.
		if(e.hasAttribute("android:scaleType")) {
			String tmp = e.getAttribute("android:scaleType");
			
			if(tmp.equals("fitStart")) {
				this.setScaleType(ScaleType.FIT_START);
			}
			else if(tmp.equals("centerInside")) {
				this.setScaleType(ScaleType.CENTER_INSIDE);
			}
		}
		
		if(e.hasAttribute("android:padding")) {
			// One value pads all four sides; per-side padding attributes are not read here.
			int p = DisplayUtils.PixelFromString(c, e.getAttribute("android:padding"));
			this.setPadding(p, p, p, p);
		}
		
		// The three checks are independent ifs on the same id, so at most one matches. A missing
		// id reads as the empty string and matches none.
		if(e.getAttribute("android:id").equals("@+id/btnAgree")) {
			this.setId(104);
		}
		
		if(e.getAttribute("android:id").equals("@+id/bi")) {
			this.setId(401);
		}
		
		if(e.getAttribute("android:id").equals("@+id/MainBoard_ImageView_banner")) {
			this.setId(505);
		}
		
		this.setLayoutParams(body_param);
	}
	
	@Override
	public void release() {
		ImageUtils.recycleDrawable(this.getBackground());
		ImageUtils.recycleDrawable(this.getDrawable());
	}
}
