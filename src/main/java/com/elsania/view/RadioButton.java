/*
 * Builds a RadioButton from a DOM layout element by reading its android: attributes one at a time.
 * Size and weight go into LinearLayout params, followed by gravity, padding, margins, text
 * appearance, text size, text, links, colour and background. A bundled image replaces the button
 * drawable, two known id strings map to view ids, and the params are set on the view at the end.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;
import com.elsania.util.StringUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RadioButton extends android.widget.RadioButton{
	

	public RadioButton(Context context, Node layout) {
		super(context);
		
		// Width and height default to fill_parent when the attribute is absent. Other values go
		// through DisplayUtils.PixelFromString.
		int width = ViewGroup.LayoutParams.FILL_PARENT;
		int height = ViewGroup.LayoutParams.FILL_PARENT;
		float weight = 0;
		Element temp = (Element) layout;
		
		if (temp.hasAttribute("android:layout_width")) {
			String px = temp.getAttribute("android:layout_width");	
			if (px.equals("fill_parent")) {
				width = ViewGroup.LayoutParams.FILL_PARENT;
			} else if (px.equals("wrap_content")) {
				width = ViewGroup.LayoutParams.WRAP_CONTENT;

			} else {
				width = DisplayUtils.PixelFromString(context, px);
			}
		}

		if (temp.hasAttribute("android:layout_height")) {
			String px = temp.getAttribute("android:layout_height");	
			if (px.equals("fill_parent")) {
				height = ViewGroup.LayoutParams.FILL_PARENT;
			} else if (px.equals("wrap_content")) {
				height = ViewGroup.LayoutParams.WRAP_CONTENT;

			} else {
				height = DisplayUtils.PixelFromString(context, px);
			}
			
		}
				

		if (temp.hasAttribute("android:layout_weight")) {
			String now = temp.getAttribute("android:layout_weight");
			// Whole and fractional weights both parse.
			weight = Float.parseFloat(now);
		}		

		android.widget.LinearLayout.LayoutParams bodyParams = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		
		// Only center_vertical, center and right are recognised; any other value keeps the default
		// gravity.
		if (temp.hasAttribute("android:gravity")) {
			String tmp = temp.getAttribute("android:gravity");	
			if (tmp.equals("center_vertical")) {
				this.setGravity(Gravity.CENTER_VERTICAL);
			} else if (tmp.equals("center")) {
				this.setGravity(Gravity.CENTER);
			} else if (tmp.equals("right")) {
				this.setGravity(Gravity.RIGHT);
			} 
		}
		
		// Each setPadding call replaces all four sides, so the last padding attribute processed
		// wins. paddingRight keeps paddingLeft, and android:padding overrides both.
		if (temp.hasAttribute("android:paddingLeft")) {
			int padding = DisplayUtils.PixelFromString(context, temp.getAttribute("android:paddingLeft"));
			this.setPadding(padding, 0, 0, 0);
			
		}
		
		if (temp.hasAttribute("android:paddingRight")) {
			int padding = DisplayUtils.PixelFromString(context, temp.getAttribute("android:paddingRight"));
			int left = temp.hasAttribute("android:paddingLeft") ? DisplayUtils.PixelFromString(context, temp.getAttribute("android:paddingLeft")) : 0;
			this.setPadding(left, 0, padding, 0);
			
		}
		
		if (temp.hasAttribute("android:padding")) {
			int padding = DisplayUtils.PixelFromString(context, temp.getAttribute("android:padding"));
			this.setPadding(padding, padding, padding, padding);
			
		}
		
		
		if (temp.hasAttribute("android:layout_marginLeft")) {
			String str = temp.getAttribute("android:layout_marginLeft");
			// setMargins also replaces all four sides, so marginRight carries over the left margin.
			bodyParams.setMargins(DisplayUtils.PixelFromString(context, str), 0, 0, 0);
			
		}
		
		
		if (temp.hasAttribute("android:layout_marginRight")) {
			String str = temp.getAttribute("android:layout_marginRight");
			bodyParams.setMargins(bodyParams.leftMargin, 0, DisplayUtils.PixelFromString(context, str), 0);
			
		}
					
		if (temp.hasAttribute("android:textAppearance")) {
			// Only the exact value textAppearanceSmall selects the small style. Any other value,
			// textAppearanceLarge included, gets the medium style.
			if (temp.getAttribute("android:textAppearance").equals("textAppearanceSmall")) {
				this.setTextAppearance(context, android.R.style.TextAppearance_Small);
			} else {
				this.setTextAppearance(context, android.R.style.TextAppearance_Medium);
			}
				
		}
						
		if (temp.hasAttribute("android:ellipsize")) {
			// Any ellipsize value, whatever it names, selects MARQUEE.
			this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		}
		
		if (temp.hasAttribute("android:textSize")) {
			// The string left by StringUtils.onlyNum must parse as an int, or a
			// NumberFormatException ends construction. The number is applied in sp units.
			int textSize = Integer.parseInt(StringUtils.onlyNum(temp.getAttribute("android:textSize")));
			this.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
		
		if (temp.hasAttribute("android:text")) {
			this.setText(temp.getAttribute("android:text"));
		}
		
		if (temp.hasAttribute("android:autoLink")) {
            // Any autoLink value enables every link type. LinkMovementMethod makes those links
            // respond to taps.
            this.setAutoLinkMask(Linkify.ALL);
            this.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
		if (temp.hasAttribute("android:textColor")) {
			String temp2 =  temp.getAttribute("android:textColor");
			// A value starting with "#" is a colour literal; otherwise it is a color resource reference.
			if (temp2.startsWith("#")) {
				// With a leading "#", Color.parseColor takes #RRGGBB or #AARRGGBB and throws
				// IllegalArgumentException for other lengths.
				this.setTextColor(Color.parseColor(temp2));
			} else {
				temp2 = temp2.substring(7); // strips the "@color/" prefix
				int color = LayoutParser.ColorParserAsDOM(context, temp2);
				this.setTextColor(color);
			}
		} else {
			// Without a textColor attribute the text is black, not the theme colour.
			this.setTextColor(Color.BLACK);
		}
		
		if (temp.hasAttribute("android:background")) {
			String tmp = temp.getAttribute("android:background");			
			
			// Any background value goes to the state-list loader. A null result keeps the default
			// background.
			Drawable back = ResourceUtils.getStateListDrawableFromResource(context, tmp);	
			if (back != null)
				this.setBackgroundDrawable(back);
							
		}		
		
		Drawable d = ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/form_radio_off.png");
		// The bundled image replaces the platform's radio button drawable.
		this.setButtonDrawable(d);
		
		// Only these two id strings are mapped; any other android:id leaves the view without an
		// id.
		if (temp.getAttribute("android:id").equals("@+id/memberAge13Under")) {
			setId(R.id.memberAge13Under);
		} else if (temp.getAttribute("android:id").equals("@+id/memberAge13Over")) {
			setId(R.id.memberAge13Over);
		}

		// These LinearLayout params carry the parsed size, weight and margins.
		this.setLayoutParams(bodyParams);
	}
	
	
}
