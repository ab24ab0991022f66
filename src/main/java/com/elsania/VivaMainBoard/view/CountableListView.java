/*
 * Builds a list view from one layout DOM element and makes it grow to the total height of its
 * rows. The constructor sets size, weight and background, with a transparent colour when no
 * background is given. Then onDraw watches the adapter's item count and, each time the count
 * changes, measures every row and stores the summed height in the layout params. old_count and
 * params carry that state between draws.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.elsania.VivaMainBoard.parser.LayoutParser;
import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.VivaMainBoard.util.ResourceUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * CountableListView
 * @see android.widget.ListView
 * @category view
 */
public class CountableListView extends android.widget.ListView implements ViewInterface {

	/**
	 * The node must be an Element, or the cast throws ClassCastException.
	 */
	public CountableListView(Context context, Node node) {
		super(context);
		Element element = (Element) node;

		/// layout_width
		int width = LayoutParams.FILL_PARENT;
		if (element.hasAttribute("android:layout_width")) {
			String widthElements = element.getAttribute("android:layout_width");
			if (widthElements.equals("fill_parent")) {
				width = LayoutParams.FILL_PARENT;
			} else if (widthElements.equals("wrap_content")) {
				width = LayoutParams.WRAP_CONTENT;
			} else {
				width = DisplayUtils.PixelFromString(context, widthElements);
			}
		}

		/// layout_height
		int height = LayoutParams.FILL_PARENT;
		if (element.hasAttribute("android:layout_height")) {
			String heightElements = element.getAttribute("android:layout_height");
			if (heightElements.equals("fill_parent")) {
				height = LayoutParams.FILL_PARENT;
			} else if (heightElements.equals("wrap_content")) {
				height = LayoutParams.WRAP_CONTENT;
			} else {
				height = DisplayUtils.PixelFromString(context, heightElements);
			}
		}

		/// layout_weight
		int weight = 0;
		if (element.hasAttribute("android:layout_weight")) {
			weight = Integer.parseInt(element.getAttribute("android:layout_weight"));
		}

		/// background
		if (element.hasAttribute("android:background")) {
			String tmp = element.getAttribute("android:background");
			// in case drawable
			if (tmp.indexOf("drawable") > 0) {				
				// For example, "@drawable/list_bg" has "drawable" at index 1, so it is loaded as a
				// state-list drawable. A null result leaves the background unchanged.
				Drawable d = ResourceUtils.getStateListDrawableFromResource(context, tmp);
				if (d != null)
					setBackgroundDrawable(d);
			} 
			// in case color.
			else if (tmp.indexOf("color") > 0) {
				// The color branch is reached only when "color" appears after position 0. Its
				// first seven characters are then dropped before the rest goes to
				// ColorParserAsDOM.
				tmp = tmp.substring(7);
				int color = LayoutParser.ColorParserAsDOM(context, tmp);
				setBackgroundColor(color);
			}
		}

		// make layout
		android.widget.LinearLayout.LayoutParams bodyParams = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		setLayoutParams(bodyParams);
		// A zero cache colour hint stops the list drawing an opaque scroll cache colour behind its
		// rows.
		setCacheColorHint(0x00000000);
		// Runs after the background handling above; when no android:background is given, the
		// list gets a transparent background colour.
		if (!element.hasAttribute("android:background"))
			setBackgroundColor(0);
	}

	/**
	 * Resizes the list to the summed height of all its rows whenever the item count changes.
	 */
	@Override
	protected void onDraw(Canvas canvas){
		// old_count starts at 0, so a list that is still empty on its first draw triggers no
		// resize.
		if(getCount() != old_count) {
			old_count = getCount();
			params = this.getLayoutParams();
			if(old_count > 0) {
				params.height = 0;
				for(int i=0; i<old_count; i++) {
					// Builds each row fresh from the adapter without a recycled view. The cast
					// requires every row to be a LinearLayout, or a ClassCastException follows.
					LinearLayout view = (LinearLayout) this.getAdapter().getView(i, null,this);
					// Rows that have not been measured yet are measured with no size limit, so
					// each one reports its natural height.
					if(view.getMeasuredHeight() == 0)
						view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					// For example, rows of 40, 40 and 60 pixels give a height of 140. When the
					// count drops to 0, the loop is skipped and the previous height stays.
					params.height += view.getMeasuredHeight();
				}
			}
			// Setting the params again makes the list lay itself out at the new height.
			this.setLayoutParams(params);
		}
		super.onDraw(canvas);
	}
	
	/**
	 * The item count seen at the last resize, compared on every draw to detect a change.
	 */
	private int old_count;
	private ViewGroup.LayoutParams params;
	
	{
		// This initializer runs after super(context) and before the constructor body, so the
		// fields are 0 and null before any attribute is read.
		old_count = 0;
		params = null;
	}
	
	/**
	 * release resources
	 * 
	 * delete image resources, backgrounds
	 */
	public void release() {
		// Only the background is recycled; it stays attached to the view.
		ImageUtils.recycleDrawable( getBackground() );
    }
}
