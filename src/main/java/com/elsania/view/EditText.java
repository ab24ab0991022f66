/*
 * Builds a text input widget from one parsed XML layout element, reading Android-style attributes
 * from the DOM instead of inflating a resource. The constructor first reads width, height and
 * weight and builds LinearLayout params from them. It then applies input type, gravity, text
 * appearance, text, hint, focus, line and id settings to the widget, and margins to the params.
 * Values outside the handled sets are ignored, except sizes, which go to
 * DisplayUtils.PixelFromString. The params are attached and the click listener is set only at the
 * end, so every earlier step must finish without throwing.
 */
package com.elsania.view;

import android.content.Context;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.view.Gravity;

import com.elsania.util.DisplayUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EditText extends android.widget.EditText {

	public EditText(Context context, Node node) {
		super(context);

	// The node must be an Element; any other node type throws ClassCastException here.
	Element dom = (Element) node;
		
		
		// Both dimensions default to FILL_PARENT when the attribute is missing.
		int width = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
		int height = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
		float layout_weight = 0;
		String tmp = "";
		int ptmp = 0;
		
		if(dom.hasAttribute("android:layout_width"))
		{
			tmp = dom.getAttribute("android:layout_width");
			if(tmp.equals("fill_parent"))
			{
				width = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
			}
			else if(tmp.equals("wrap_content"))
			{
				width = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
			}
			else
			{
				width = DisplayUtils.PixelFromString(context, tmp);
			}
		}

		if(dom.hasAttribute("android:layout_height"))
		{
			tmp = dom.getAttribute("android:layout_height");
			if(tmp.equals("fill_parent"))
			{
				height = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
			}
			else if(tmp.equals("wrap_content"))
			{
				height = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
			}
			else
			{
				height = DisplayUtils.PixelFromString(context, tmp);
			}
		}

		if(dom.hasAttribute("android:layout_weight"))
		{
			// Float.parseFloat accepts fractional weights such as "0.5".
			layout_weight = Float.parseFloat(dom.getAttribute("android:layout_weight"));
		}
		
		
		// Built before the margins are read so the margin steps below can change this object; it
		// is attached to the view only at the end.
		android.widget.LinearLayout.LayoutParams bodyParams = new android.widget.LinearLayout.LayoutParams(width, height, layout_weight);

		// Only phone, number and textPassword change the input type; any other value leaves the
		// widget's default.
		if(dom.hasAttribute("android:inputType"))
		{
			tmp = dom.getAttribute("android:inputType");
			if(tmp.equals("phone"))
			{
				setInputType(InputType.TYPE_CLASS_PHONE);
			}
			else if(tmp.equals("number"))
			{
				setInputType(InputType.TYPE_CLASS_NUMBER);
			}
			else if(tmp.equals("textPassword"))
			{
				// The password variation only takes effect combined with the text class, hence the
				// OR of both flags.
				setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
			}
			
		}

		if(dom.hasAttribute("android:gravity"))
		{
			tmp = dom.getAttribute("android:gravity");
			if(tmp.equals("center_vertical"))
			{
				setGravity(Gravity.CENTER_VERTICAL);
			}
			else if(tmp.equals("top"))
			{
				setGravity(Gravity.TOP);
			}
			else if(tmp.equals("left"))
			{
				setGravity(Gravity.LEFT);
			}
		}
		
		if(dom.hasAttribute("android:textAppearance"))
		{
			tmp = dom.getAttribute("android:textAppearance");
			if(tmp.equals("textAppearanceSmall"))
			{
				this.setTextAppearance(context, android.R.style.TextAppearance_Small);
			}
		}
		
		if(dom.hasAttribute("android:text"))
		{
			this.setText(dom.getAttribute("android:text"));
		}

		if(dom.hasAttribute("android:hint"))
		{
			String dhint = dom.getAttribute("android:hint");
			// The small tags make the hint render smaller than typed text; the value is parsed as
			// HTML, so any markup inside it also takes effect.
			Spanned hint = Html.fromHtml("<small>"+dhint+"</small>");
			this.setHint(hint);
		}
		
		// Only the presence of the attribute is checked, so any value, including "true", makes the
		// field non-focusable.
		if(dom.hasAttribute("android:focusable"))
		{
			this.setFocusable(false);
		}

		// As with focusable, presence alone turns single-line mode on, whatever the value.
		if(dom.hasAttribute("android:singleLine"))
		{
			this.setSingleLine(true);
		}
		
		// setMargins replaces all four sides, so this leaves left, right and bottom at 0.
		if(dom.hasAttribute("android:layout_marginTop"))
		{
			tmp = dom.getAttribute("android:layout_marginTop");
			ptmp = DisplayUtils.PixelFromString(context, tmp);
			bodyParams.setMargins(0, ptmp, 0, 0);
		}

		// Applied after marginTop, so when both are present this uniform margin overwrites the top
		// margin set above.
		if(dom.hasAttribute("android:layout_margin"))
		{
			tmp = dom.getAttribute("android:layout_margin");
			ptmp = DisplayUtils.PixelFromString(context, tmp);
			bodyParams.setMargins(ptmp, ptmp, ptmp, ptmp);
		}
		
		if(dom.hasAttribute("android:maxLines"))
		{
			tmp = dom.getAttribute("android:maxLines");
			// A non-numeric value throws NumberFormatException, which ends the constructor before
			// the params and listener are set.
			setMaxLines(Integer.parseInt(tmp));
		}
		
		// Only the listed id strings become numeric view ids through setId; an element whose id
		// matches none of them, or that has no id, keeps the view's default id.
		if(dom.getAttribute("android:id").equals("@+id/homeWrite"))
		{
			setId(1005);
		}
		else if(dom.getAttribute("android:id").equals("@+id/writeEditText"))
		{
			setId(1103);	
		}
		else if(dom.getAttribute("android:id").equals("@+id/profileEditText"))
		{
			setId(2109);
		}
		else if(dom.getAttribute("android:id").equals("@+id/supportEmailAddress"))
		{
			setId(5501);
		}
		else if(dom.getAttribute("android:id").equals("@+id/supportEmailContent"))
		{
			setId(5502);
		}
		else if(dom.getAttribute("android:id").equals("@+id/newsFeedPostReplayText"))
		{
			setId(1209);
		}
		else if(dom.getAttribute("android:id").equals("@+id/friendsSearchText"))
		{
			setId(6011);
		}
		else if(dom.getAttribute("android:id").equals("@+id/inputPhoneNo"))
		{
			setId(6037);
		}
		else if(dom.getAttribute("android:id").equals("@+id/inputCertifyNo"))
		{
			setId(6042);
		}
		else if(dom.getAttribute("android:id").equals("@+id/inviteMsg"))
		{
			setId(6046);
		}
		else if(dom.getAttribute("android:id").equals("@+id/kakaoInviteMsg"))
		{
			setId(6051);
		}
		else if(dom.getAttribute("android:id").equals("@+id/invitePhoneNo"))
		{
			setId(6056);
		}
		else if(dom.getAttribute("android:id").equals("@+id/SmsInviteMsg"))
		{
			setId(6059);
		}
		else if(dom.getAttribute("android:id").equals("@+id/memberJoinId"))
		{
			setId(7007);
		}
		else if(dom.getAttribute("android:id").equals("@+id/memberJoinPw"))
		{
			setId(7008);
		}
		else if(dom.getAttribute("android:id").equals("@+id/memberJoinPw2"))
		{
			setId(7009);
		}
		else if(dom.getAttribute("android:id").equals("@+id/memberJoinEmail"))
		{
			setId(7010);
		}
		else if(dom.getAttribute("android:id").equals("@+id/memberId"))
		{
			setId(7001);
		}
		else if(dom.getAttribute("android:id").equals("@+id/memberPw"))
		{
			setId(7002);
		}
		else if(dom.getAttribute("android:id").equals("@+id/memberFindId"))
		{
			setId(7020);
		}
		else if(dom.getAttribute("android:id").equals("@+id/memberFindPwId"))
		{
			setId(7022);
		}
		else if(dom.getAttribute("android:id").equals("@+id/memberFindPwEmail"))
		{
			setId(7023);
		}
		else if(dom.getAttribute("android:id").equals("@+id/currentPw"))
		{
			setId(2123);
		}
		else if(dom.getAttribute("android:id").equals("@+id/changePw1"))
		{
			setId(2124);
		}
		else if(dom.getAttribute("android:id").equals("@+id/changePw2"))
		{
			setId(2125);
		}
		
		this.setLayoutParams(bodyParams);
		// The context must implement View.OnClickListener or this cast throws ClassCastException;
		// clicks on the field are reported to it.
		this.setOnClickListener((OnClickListener) context);
	}
}
