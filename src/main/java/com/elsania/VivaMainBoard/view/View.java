/*
 * Builds a plain android.view.View from one layout XML element, reading width, height, layout
 * gravity, weight, background, margins and visibility. All layout values are collected into one
 * LinearLayout.LayoutParams that is attached at the end, and release() recycles the background
 * drawable.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.elsania.VivaMainBoard.parser.LayoutParser;
import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.VivaMainBoard.util.ResourceUtils;
import com.elsania.VivaMainBoard.util.ViewAttriUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class View extends android.view.View implements ViewInterface
{
	public View(final Context context, final Node node)
	{
		super(context);

		Element nodeElement = (Element) node;

		int width = LayoutParams.FILL_PARENT;
		int height = LayoutParams.FILL_PARENT;
		int weight = 0;
		// Unlike TextView, layout gravity defaults to top-left here, and only center,
		// center_vertical, center_horizontal and top replace it.
		int layoutGravity = Gravity.TOP | Gravity.LEFT;

		if (nodeElement.hasAttribute(ViewElements.ANDROID_WIDTH))
		{
			String widthElements = nodeElement
					.getAttribute(ViewElements.ANDROID_WIDTH);
			if (widthElements.equals("fill_parent"))
			{
				width = LayoutParams.FILL_PARENT;
			} else if (widthElements.equals("wrap_content"))
			{
				width = LayoutParams.WRAP_CONTENT;
			} else
			{
				width = DisplayUtils.PixelFromString(context, widthElements);
			}
		}

		if (nodeElement.hasAttribute(ViewElements.ANDROID_HEIGHT))
		{
			String heightElements = nodeElement
					.getAttribute(ViewElements.ANDROID_HEIGHT);
			if (heightElements.equals("fill_parent"))
			{
				height = LayoutParams.FILL_PARENT;
			} else if (heightElements.equals("wrap_content"))
			{
				height = LayoutParams.WRAP_CONTENT;
			} else
			{
				height = DisplayUtils.PixelFromString(context, heightElements);
			}
		}

		if (nodeElement.hasAttribute(ViewElements.ANDROID_LAYOUTGRAVITY))
		{
			String tmp = nodeElement
					.getAttribute(ViewElements.ANDROID_LAYOUTGRAVITY);
			if (tmp.equals("center"))
			{
				layoutGravity = Gravity.CENTER;
			} else if (tmp.equals("center_vertical"))
			{
				layoutGravity = Gravity.CENTER_VERTICAL;
			} else if (tmp.equals("center_horizontal"))
			{
				layoutGravity = Gravity.CENTER_HORIZONTAL;
			} else if (tmp.equals("top"))
			{
				layoutGravity = Gravity.TOP;
			}
		}

		if (nodeElement.hasAttribute(ViewElements.ANDROID_WEIGHT))
		{
			// Integer.parseInt throws NumberFormatException on a fractional weight such as "0.5".
			weight = Integer.parseInt(nodeElement
					.getAttribute(ViewElements.ANDROID_WEIGHT));
		}

		if (nodeElement.hasAttribute(ViewElements.ANDROID_BACKGROUND))
		{
			String tmp = nodeElement
					.getAttribute(ViewElements.ANDROID_BACKGROUND);

			// Three forms are checked in order. A "#" hex value is parsed, with six digits gaining
			// an FF alpha prefix, so "#FFFFFF" becomes FFFFFFFF. An "@color/" reference has its
			// seven-character prefix stripped. An "@drawable" reference is passed whole to
			// ResourceUtils. Any other value leaves the background unchanged.
			if (tmp.contains("#"))
			{
				String hexColor = tmp.substring(1);
				if (hexColor.length() == 6)
				{
					hexColor = "FF" + hexColor;
				}
				this.setBackgroundColor((int) Long.parseLong(hexColor, 16));
			} else if (tmp.contains("@color"))
			{
				tmp = tmp.substring(7);

				int argb = LayoutParser.ColorParserAsDOM(context, tmp);

				this.setBackgroundColor(argb);
			} else if (tmp.contains("@drawable"))
			{
				Drawable d = ResourceUtils.getStateListDrawableFromResource(
						context, tmp);
				if (d != null)
				{
					this.setBackgroundDrawable(d);
				}
			}
		}

		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
				width, height, weight);
		bodyParams.gravity = layoutGravity;

		// Margins are written into bodyParams before setLayoutParams so they are part of the
		// params the view receives.
		ViewAttriUtils.setMargin(context, bodyParams, nodeElement);
		ViewAttriUtils.setVisivility(this, nodeElement);

		this.setLayoutParams(bodyParams);
	}

	@Override
	public void release()
	{
		// For a color background this is the ColorDrawable that setBackgroundColor created.
		ImageUtils.recycleDrawable(this.getBackground());
	}

}
