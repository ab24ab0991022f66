/*
 * Builds an android.widget.TextView from one parsed layout XML element, turning android:*
 * attributes into size, gravity, padding, text style, color, background and id settings. Width,
 * height, weight, layout gravity and margins are gathered into one LinearLayout.LayoutParams that
 * is attached last, after every step has written to it. release() recycles the drawables the view
 * holds.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.elsania.VivaMainBoard.parser.LayoutParser;
import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.VivaMainBoard.util.ResourceUtils;
import com.elsania.VivaMainBoard.util.StringUtils;
import com.elsania.VivaMainBoard.util.ViewAttriUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TextView extends android.widget.TextView implements ViewInterface
{
	public TextView(Context context, Node node)
	{
		super(context);
		Element nodeElement = (Element) node;

		// Both sizes default to fill_parent; any value but the two keywords goes through
		// DisplayUtils.PixelFromString.
		int width = LayoutParams.FILL_PARENT;
		int height = LayoutParams.FILL_PARENT;
		int weight = 0;
		// -1 is the LinearLayout.LayoutParams value for no gravity, and it is kept unless
		// layout_gravity is center_vertical or top.
		int layoutGravity = -1;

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

		if (nodeElement.hasAttribute(ViewElements.ANDROID_WEIGHT))
		{
			// Integer.parseInt throws NumberFormatException on a fractional weight such as "0.5".
			weight = Integer.parseInt(nodeElement
					.getAttribute(ViewElements.ANDROID_WEIGHT));
		}

		if (nodeElement.hasAttribute(ViewElements.ANDROID_LAYOUTGRAVITY))
		{
			String tmp = nodeElement
					.getAttribute(ViewElements.ANDROID_LAYOUTGRAVITY);
			if (tmp.equals("center_vertical"))
			{
				layoutGravity = Gravity.CENTER_VERTICAL;
			} else if (tmp.equals("top"))
			{
				layoutGravity = Gravity.TOP;
			}
		}

		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
				width, height, weight);
		bodyParams.gravity = layoutGravity;

		// center("17"), center_vertical("16"), left("3")right("5"), top("48"),
		// bottom("80"), center_horizontal("1")
		if (nodeElement.hasAttribute(ViewElements.ANDROID_GRAVITY))
		{
			String temp = nodeElement
					.getAttribute(ViewElements.ANDROID_GRAVITY);
			if (temp.equals("center_vertical"))
			{
				this.setGravity(Gravity.CENTER_VERTICAL);
			} else if (temp.equals("center"))
			{
				this.setGravity(Gravity.CENTER);
			} else if (temp.equals("right"))
			{
				this.setGravity(Gravity.RIGHT);
			}
		}

		ViewAttriUtils.setPadding(context, this, nodeElement);
		ViewAttriUtils.setMargin(context, bodyParams, nodeElement);

		if (nodeElement.hasAttribute(ViewElements.ANDROID_TEXTAPPEARANCE))
		{
			String tmp = nodeElement
					.getAttribute(ViewElements.ANDROID_TEXTAPPEARANCE);

			// Only textAppearanceSmall picks the small style; any other value gets medium. It runs
			// before textSize and textColor so those attributes overwrite the size and color the
			// appearance sets.
			if (tmp.equals("textAppearanceSmall"))
			{
				this.setTextAppearance(context,
						android.R.style.TextAppearance_Small);
			} else
			{
				this.setTextAppearance(context,
						android.R.style.TextAppearance_Medium);
			}
		}

		// Only the attribute's presence matters here and its value is ignored, as it is for
		// textStyle (always bold) and autoLink.
		if (nodeElement.hasAttribute(ViewElements.ANDROID_ELLISPSIZE))
		{
			this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		}

		if (nodeElement.hasAttribute(ViewElements.ANDROID_TEXTSIZE))
		{
			this.setTextSize(
					TypedValue.COMPLEX_UNIT_SP,
					Integer.parseInt(StringUtils
							.onlyNum(nodeElement
									.getAttribute(ViewElements.ANDROID_TEXTSIZE))));
		}

		if (nodeElement.hasAttribute(ViewElements.ANDROID_TEXT))
		{
			this.setText(nodeElement.getAttribute(ViewElements.ANDROID_TEXT));
		}

		if (nodeElement.hasAttribute(ViewElements.ANDROID_AUTOLINK))
		{
			this.setAutoLinkMask(Linkify.ALL);

			this.setMovementMethod(LinkMovementMethod.getInstance());

		}

		if (nodeElement.hasAttribute(ViewElements.ANDROID_TEXTCOLOR))
		{
			String temp = nodeElement
					.getAttribute(ViewElements.ANDROID_TEXTCOLOR);

			// "#336699" loses the "#" and gains a full-alpha prefix to become FF336699; an
			// eight-digit value keeps its own alpha. Parsing as long and then casting avoids the
			// overflow parseInt would hit above 7FFFFFFF.
			if (temp.contains("#"))
			{
				String hexColor = temp.substring(1);
				if (hexColor.length() == 6)
				{
					hexColor = "FF" + hexColor;
				}
				this.setTextColor((int) Long.parseLong(hexColor, 16));
			} else
			{
				// Other values are read as "@color/name"; substring(7) drops the seven-character
				// "@color/" prefix before the name is resolved.
				temp = temp.substring(7);

				int color = LayoutParser.ColorParserAsDOM(context, temp);

				this.setTextColor(color);
			}
		} else
		{
			// Without textColor the text is set to opaque black, overriding any color from
			// textAppearance.
			this.setTextColor(0xff000000);
		}

		if (nodeElement.hasAttribute(ViewElements.ANDROID_TEXTSTYLE))
		{
			this.setTypeface(null, Typeface.BOLD);
		}

		if (nodeElement.hasAttribute(ViewElements.ANDROID_BACKGROUND))
		{
			String tmp1 = nodeElement
					.getAttribute(ViewElements.ANDROID_BACKGROUND);
			Drawable d = ResourceUtils.getStateListDrawableFromResource(
					context, tmp1);
			if (d != null)
			{
				this.setBackgroundDrawable(d);
			}
		}

		// getAttribute returns an empty string for a missing android:id, so such a view matches
		// nothing and gets no numeric id; only these four id strings receive one.
		String viewId = nodeElement.getAttribute(ViewElements.ANDROID_ID);
		if (viewId.equals("@+id/profileEditCont"))
		{
			this.setId(201);
		} else if (viewId.equals("@+id/Mainboard_WelcomToast_TextView"))
		{
			this.setId(518);
		} else if (viewId.equals("@+id/headerTitle"))
		{
			this.setId(903);
		} else if (viewId.equals("@+id/supportConditionsBody"))
		{
			this.setId(5302);
		}

		this.setLayoutParams(bodyParams);

	}

	@Override
	public void release()
	{
		// getCompoundDrawables gives four slots (left, top, right, bottom), and each is recycled
		// along with the background.
		Drawable[] drawables = this.getCompoundDrawables();

		for (Drawable drawable : drawables)
		{
			ImageUtils.recycleDrawable(drawable);
		}

		ImageUtils.recycleDrawable(this.getBackground());
	}

}
