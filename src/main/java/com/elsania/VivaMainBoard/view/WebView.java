/*
 * Builds an android.webkit.WebView from one layout XML element, applying size, weight, background
 * color, visibility and a numeric id. Unlike the other views it sets no gravity or margins, and
 * release() recycles only the background.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.elsania.VivaMainBoard.parser.LayoutParser;
import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.VivaMainBoard.util.ViewAttriUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebView extends android.webkit.WebView implements ViewInterface
{
	public WebView(Context context, Node node)
	{
		super(context);

		Element nodeElement = (Element) node;

		// LayoutParams is unqualified because WebView inherits a nested LayoutParams type;
		// FILL_PARENT and WRAP_CONTENT are the shared ViewGroup values.
		int width = LayoutParams.FILL_PARENT;
		int height = LayoutParams.FILL_PARENT;
		// Weight is a float here, so "0.5" is accepted, whereas TextView and View parse it as an
		// integer.
		float weight = 0;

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

		if (nodeElement.hasAttribute(ViewElements.ANDROID_WEIGHT)) // 가중치
		{
			// Must be a numeric string, or parseFloat throws.
			weight = Float.parseFloat(nodeElement
					.getAttribute(ViewElements.ANDROID_WEIGHT));
		}

		if (nodeElement.hasAttribute(ViewElements.ANDROID_BACKGROUND))
		{

			String temp = nodeElement
					.getAttribute(ViewElements.ANDROID_BACKGROUND);
			// The value is read only as an "@color/name" reference: substring(7) drops the
			// seven-character "@color/" prefix and ColorParserAsDOM resolves the rest.
			temp = temp.substring(7);

			int color = LayoutParser.ColorParserAsDOM(context, temp);

			this.setBackgroundColor(color);
		}

		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
				width, height, weight);

		ViewAttriUtils.setVisivility(this, nodeElement);

		this.setLayoutParams(bodyParams);

		// A missing id yields an empty string from getAttribute, so only this one id string
		// receives the numeric id.
		if (nodeElement.getAttribute(ViewElements.ANDROID_ID).equals(
				"@+id/MainBoard_WebView_noticeMessage"))
		{
			this.setId(506);
		}
	}

	@Override
	public void release()
	{
		ImageUtils.recycleDrawable(this.getBackground());
	}
}
