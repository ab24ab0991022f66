/*
 * Builds a text input field from one layout DOM element, reading size, weight, input type,
 * margins, gravity, text appearance, text, hint, focus and line limits. Width and height default
 * to FILL_PARENT. ViewAttriUtils.setMargin changes the LinearLayout params before they are
 * attached. Known id strings map to fixed numeric ids. release() recycles the compound and
 * background drawables and clears the background.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;

import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.VivaMainBoard.util.ViewAttriUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * EditText
 * 
 * @see android.widget.EditText
 * @category view
 */
public class EditText extends android.widget.EditText implements ViewInterface {
	/**
	 * The node must be an Element, or the cast throws ClassCastException.
	 */
	public EditText(Context context, Node node) {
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
			// A non-integer weight throws NumberFormatException.
			weight = Integer.parseInt(element.getAttribute("android:layout_weight"));
		}
		
		/// param
		android.widget.LinearLayout.LayoutParams bodyParams = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		
		/// input type
		if (element.hasAttribute("android:inputType")) {
			String tmp = element.getAttribute("android:inputType");
			// Only phone, number and textPassword are recognised. textPassword combines the text
			// class with the password variation, so input is masked. Other values keep the default
			// type.
			if (tmp.equals("phone")) {
				setInputType(InputType.TYPE_CLASS_PHONE);
			} else if (tmp.equals("number")) {
				setInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (tmp.equals("textPassword")) {
				setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
			}
		}
		
		/// margin
		ViewAttriUtils.setMargin(context, bodyParams, element);
		
		/// gravity
		if (element.hasAttribute("android:gravity")) {
			String tmp = element.getAttribute("android:gravity");
			if (tmp.equals("center_vertical")) {
				setGravity(Gravity.CENTER_VERTICAL);
			} else if (tmp.equals("top")) {
				setGravity(Gravity.TOP);
			} else if (tmp.equals("left")) {
				setGravity(Gravity.LEFT);
			}
		}

		/// text appearance
		if (element.hasAttribute("android:textAppearance")) {
			String tmp = element.getAttribute("android:textAppearance");
			// Only textAppearanceSmall is applied; any other value leaves the default appearance.
			if (tmp.equals("textAppearanceSmall")) {
				setTextAppearance(context, android.R.style.TextAppearance_Small);
			}
		}
		
		/// text
		if (element.hasAttribute("android:text")) {
			setText(element.getAttribute("android:text"));
		}		
	
		/// hint
		if (element.hasAttribute("android:hint")) {
			String tmp = element.getAttribute("android:hint");
			// The hint is wrapped in small tags and parsed as HTML. It is drawn smaller than
			// normal text, and any markup inside the attribute is interpreted rather than shown.
			setHint(Html.fromHtml("<small>" + tmp + "</small>"));
		}
		
		/// focusable
		if(element.hasAttribute("android:focusable")) {
			// The value is not read: any android:focusable, even "true", makes the field
			// non-focusable.
			setFocusable(false);
		}
		
		/// singleLine
		if(element.hasAttribute("android:singleLine")) {
			// Any android:singleLine value, including "false", turns single-line mode on.
			setSingleLine(true);
		}
		
		/// maxLines
		if(element.hasAttribute("android:maxLines")) {
			String tmp = element.getAttribute("android:maxLines");
			// maxLines must be an integer, or NumberFormatException is thrown.
			setMaxLines(Integer.parseInt(tmp) );
		}
		
		/// layout params
		setLayoutParams(bodyParams);
		
		/// id
		String viewId = element.getAttribute("android:id");
		// Only the listed id strings map to numeric ids; any other or missing android:id leaves
		// the default.
		if (viewId.equals("@+id/MainBoard_LoginPopup_EditText_Id")) {
			setId(512);
		} else if (viewId.equals("@+id/MainBoard_LoginPopup_EditText_Password")) {
			setId(513);
		}
		/// Recommend
		else if (viewId.equals("@+id/Mainboard_RecommendPopup_EditText")) {
			setId(519);
		}
		/// MemberShip
		else if (viewId.equals("@+id/memberJoinId")) {
			setId(7007);
		} else if (viewId.equals("@+id/memberJoinPw")) {
			setId(7008);
		} else if (viewId.equals("@+id/memberJoinPw2")) {
			setId(7009);
		} else if (viewId.equals("@+id/memberJoinEmail")) {
			setId(7010);
		} else if (viewId.equals("@+id/memberId")) {
			setId(7001);
		} else if (viewId.equals("@+id/memberPw")) {
			setId(7002);
		} else if (viewId.equals("@+id/member601Phone")) {
			setId(7029);
		} else if (viewId.equals("@+id/member601Auth")) {
			setId(7030);
		} else if (viewId.equals("@+id/memberJoinNick")) {
			setId(7033);
		} else if (viewId.equals("@+id/memberFindId")) {
			setId(7020);
		} else if (viewId.equals("@+id/memberFindPwId")) {
			setId(7022);
		} else if (viewId.equals("@+id/memberFindPwEmail")) {
			setId(7023);
		}
	}
	
	/**
	 * release resources
	 * 
	 * delete image resources, backgrounds
	 */
	public void release() {
    	// Recycles each compound-drawable slot and the background, then clears the background so
    	// the view stops holding it.
    	Drawable[] drawables = getCompoundDrawables();
    	
    	for( Drawable d : drawables ){
    		ImageUtils.recycleDrawable( d );
    	}
    	
    	ImageUtils.recycleDrawable( getBackground() );
    	
		this.setBackgroundDrawable(null);
    }
}
