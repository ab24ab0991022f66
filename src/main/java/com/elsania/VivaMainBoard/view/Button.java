/*
 * Builds a button from one layout DOM element, reading size, weight, gravity, padding, margins,
 * text styling, colour, background and id from android: attributes. The LayoutParams object is
 * created first and then changed by ViewAttriUtils.setMargin. It is attached only at the end of
 * the constructor, so every margin change made before that point is included. Text colour defaults
 * to black when none is given. release() recycles the compound and background drawables and then
 * clears the background.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.elsania.VivaMainBoard.parser.LayoutParser;
import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.VivaMainBoard.util.ResourceUtils;
import com.elsania.VivaMainBoard.util.StringUtils;
import com.elsania.VivaMainBoard.util.ViewAttriUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Button
 * @see android.widget.Button
 * @category view
 */
public class Button extends android.widget.Button implements ViewInterface {

	/**
	 * The node must be an Element, or the cast throws ClassCastException.
	 */
	public Button(Context context, Node node) {
		super(context);
		Element element = (Element) node;

		/// layout_width
		int width = ViewGroup.LayoutParams.FILL_PARENT;
		if (element.hasAttribute("android:layout_width")) {
			String widthElements = element.getAttribute("android:layout_width");
			if (widthElements.equals("fill_parent")) {
				width = ViewGroup.LayoutParams.FILL_PARENT;
			} else if (widthElements.equals("wrap_content")) {
				width = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				width = DisplayUtils.PixelFromString(context, widthElements);
			}
		}
		/// layout_height
		int height = ViewGroup.LayoutParams.FILL_PARENT;
		if (element.hasAttribute("android:layout_height")) {
			String heightElements = element.getAttribute("android:layout_height");
			if (heightElements.equals("fill_parent")) {
				height = ViewGroup.LayoutParams.FILL_PARENT;
			} else if (heightElements.equals("wrap_content")) {
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				height = DisplayUtils.PixelFromString(context, heightElements);
			}
		}

		/// layout_weight
		int weight = 0;
		if (element.hasAttribute("android:layout_weight")) {
			// A non-integer weight such as "1.5" throws NumberFormatException.
			weight = Integer.parseInt(element.getAttribute("android:layout_weight"));
		}

		/// param
		android.widget.LinearLayout.LayoutParams bodyParams = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		/// gravity
		if (element.hasAttribute("android:gravity")) {
			String tmp = element.getAttribute("android:gravity");
			// Only center_vertical, center and right are recognised. Any other gravity value
			// leaves the button's default gravity.
			if (tmp.equals("center_vertical")) {
				setGravity(Gravity.CENTER_VERTICAL);
			} else if (tmp.equals("center")) {
				setGravity(Gravity.CENTER);
			} else if (tmp.equals("right")) {
				setGravity(Gravity.RIGHT);
			}
		}
		/// padding left
		if (element.hasAttribute("android:paddingLeft")) {
			// Sets the left side and zeroes the other three. A later android:padding on the same
			// element then replaces all four sides.
			int padding = DisplayUtils.PixelFromString(context, element.getAttribute("android:paddingLeft"));
			setPadding(padding, 0, 0, 0);
		}
		/// padding all
		if (element.hasAttribute("android:padding")) {
			// Runs after paddingLeft, so when both attributes are present the uniform padding is
			// the one that remains.
			int padding = DisplayUtils.PixelFromString(context, element.getAttribute("android:padding"));
			setPadding(padding, padding, padding, padding);
		}		
		/// margin
		ViewAttriUtils.setMargin(context, bodyParams, element);

		/// text appearance
		if (element.hasAttribute("android:textAppearance")) {
			String tmp = element.getAttribute("android:textAppearance");
			// Any value other than textAppearanceSmall, not only textAppearanceMedium, selects the
			// medium style.
			if (tmp.equals("textAppearanceSmall")) {
				setTextAppearance(context, android.R.style.TextAppearance_Small);
			} else {
				setTextAppearance(context, android.R.style.TextAppearance_Medium);
			}
		}

		/// ellipsize
		if (element.hasAttribute("android:ellipsize")) {
			// The attribute's value is never read: any android:ellipsize gives MARQUEE.
			setEllipsize(TextUtils.TruncateAt.MARQUEE);
		}

		/// text size with 'sp'
		if (element.hasAttribute("android:textSize")) {
			// The string returned by StringUtils.onlyNum is parsed as a whole number of scaled
			// pixels. A result that is empty or not an integer throws NumberFormatException.
			setTextSize(
				TypedValue.COMPLEX_UNIT_SP,
				Integer.parseInt(
					StringUtils.onlyNum(
						element.getAttribute("android:textSize")
					)
				)
				
			);
		}		

		/// text
		if (element.hasAttribute("android:text")) {
			setText(element.getAttribute("android:text"));
		}

		/// autolink
		if (element.hasAttribute("android:autoLink")) {
			// Any android:autoLink value turns on every link kind. The link movement method makes
			// the links clickable.
			setAutoLinkMask(Linkify.ALL);
			setMovementMethod(LinkMovementMethod.getInstance());
		}

		/// text color
		if (element.hasAttribute("android:textColor")) {			
			String temp = element.getAttribute("android:textColor");
			// Everything after the first seven characters is handed to the colour parser. A value
			// shorter than that throws StringIndexOutOfBoundsException.
			temp = temp.substring(7);
			int color = LayoutParser.ColorParserAsDOM(context, temp);
			setTextColor(color);
		} else {
			// With no textColor attribute, black is used instead of the theme colour.
			setTextColor(Color.BLACK);
		}		

		/// background drawable
		if (element.hasAttribute("android:background")) {
			String tmp = element.getAttribute("android:background");
			// "drawable" must appear after position 0. For example, "@drawable/bg" finds it at
			// index 1 and loads a state-list drawable. A value that starts with "drawable" finds
			// it at 0 and takes the else branch.
			if (tmp.indexOf("drawable") > 0) {
				Drawable d = ResourceUtils.getStateListDrawableFromResource(context, tmp);
				if (d != null)
					setBackgroundDrawable(d);
			} else {
				// A background value without "drawable" removes the default button background
				// instead of setting a colour.
				setBackgroundDrawable(null);
			}
		}

		/// set id
		String id = element.getAttribute("android:id");
		// Each known id string maps to a fixed numeric id. Any other or missing android:id leaves
		// the default id.
		if (id.equals("@+id/btnAgree")) {
			setId(104);
		}
		else if (id.equals("@+id/btnConfirm")) {
			setId(203);
		} else if (id.equals("@+id/btnRegist")) {
			setId(302);
		} else if (id.equals("@+id/btnRegistCancel")) {
			setId(303);
		}
		/// main board
		else if (id.equals("@+id/MainBoard_Button_banner")) {
			setId(501);
		} else if (id.equals("@+id/MainBoard_Button_viva")) {
			setId(502);
		} else if (id.equals("@+id/MainBoard_Button_option")) {
			setId(512);
		} else if (id.equals("@+id/MainBoard_Button_moreGame")) {
			setId(503);
		} else if (id.equals("@+id/MainBoard_Button_moreGameForPlatform")) {
			setId(513);
		} else if (id.equals("@+id/MainBoard_Button_gameStart")) {
			setId(504);
		}

		else if (id.equals("@+id/MainBoard_KakaoLogout_Button_logout")) {
			setId(522);
		} else if (id.equals("@+id/MainBoard_KakaoLogout_Button_close")) {
			setId(523);
		} else if (id.equals("@+id/MainBoard_KakaoLogin_Button_kakao")) {
			setId(521);
		} else if (id.equals("@+id/MainBoard_CyworldLogout_Button_logout")) {
			setId(525);
		} else if (id.equals("@+id/MainBoard_CyworldLogout_Button_close")) {
			setId(526);
		} else if (id.equals("@+id/MainBoard_CyworldLogin_Button")) {
			setId(524);
		}

		else if (id.equals("@+id/MainBoard_Button_login")) {
			setId(510);
		} else if (id.equals("@+id/MainBoard_Button_recommend")) {
			setId(511);
		} else if (id.equals("@+id/MainBoard_LoginPopup_Button_Login")) {
			setId(514);
		} else if (id.equals("@+id/MainBoard_LoginPopup_Button_Membership")) {
			setId(515);
		} else if (id.equals("@+id/MainBoard_LoginPopup_Button_Find")) {
			setId(516);
		} else if (id.equals("@+id/MainBoard_LoginPopup_Button_GuestLogin")) {
			setId(517);
		}
		/// recommend
		else if (id.equals("@+id/Mainboard_RecommendPopup_Button")) {
			setId(520);
		}
		/// membership
		else if (id.equals("@+id/memberCodeSend")) {
			setId(7031);
		} else if (id.equals("@+id/memberCodeConfirm")) {
			setId(7032);
		}

		// Attached last, so the margins set on bodyParams above are part of what the view
		// receives.
		this.setLayoutParams(bodyParams);
	}	
	
	/**
	 * release resources
	 * 
	 * delete image resources, backgrounds
	 */
	public void release() {
    	// Each of the four compound-drawable slots, some possibly null, is passed to
    	// recycleDrawable before the background is recycled and cleared.
    	Drawable[] drawables = getCompoundDrawables();
    	for( Drawable d : drawables ){
    		ImageUtils.recycleDrawable( d );
    	}
    	
    	ImageUtils.recycleDrawable( getBackground() );
    	
		this.setBackgroundDrawable(null);
		return;
    }
}
