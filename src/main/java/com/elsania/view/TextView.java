/*
 * Builds a text view from a DOM layout element in one long constructor. Layout attributes (size,
 * weight, layout_gravity, margins) are collected into a LinearLayout.LayoutParams. Text attributes
 * (gravity, padding, appearance, size, style, links, color, background) are applied to the view as
 * they are read. The android:id string is then mapped to a fixed integer id through an if-else
 * chain, and the params are attached last. Order matters because later calls overwrite earlier
 * ones: padding replaces paddingLeft, layout_margin replaces layout_marginLeft, and an explicit
 * textSize or textColor replaces what textAppearance set.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;
import com.elsania.util.StringUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TextView extends android.widget.TextView {

	public TextView(Context context, Node node) {
		super(context);

		// The cast throws ClassCastException if the node is not an element.
		Element element = (Element) node;

		// Both dimensions default to fill_parent when their attribute is absent.
		int width = LayoutParams.FILL_PARENT;
		int height = LayoutParams.FILL_PARENT;
		// Integer weight: a fractional value such as "0.5" makes Integer.parseInt throw
		// NumberFormatException.
		int weight = 0;
		// NO_GRAVITY also serves as the "not set" marker that is tested before params.gravity is
		// assigned.
		int gravity = Gravity.NO_GRAVITY;
		
		if (element.hasAttribute(ViewElements.ANDROID_WIDTH)) {
			
			String widthElements = element.getAttribute(ViewElements.ANDROID_WIDTH);
			
			if (widthElements.equals("fill_parent")) {
				
				width = LayoutParams.FILL_PARENT;
				
			} else if (widthElements.equals("wrap_content")) {
				
				width = LayoutParams.WRAP_CONTENT;
				
			} else {
				
				// Anything other than the two exact lower-case keywords is handed to
				// DisplayUtils.PixelFromString.
				width = DisplayUtils.PixelFromString(context, widthElements);
			}
		}			
		if (element.hasAttribute(ViewElements.ANDROID_HEIGHT)) {
			
			String heightElements = element.getAttribute(ViewElements.ANDROID_HEIGHT);
			
			if (heightElements.equals("fill_parent")) {
				
				height = LayoutParams.FILL_PARENT;
				
			} else if (heightElements.equals("wrap_content")) {
				
				height = LayoutParams.WRAP_CONTENT;
				
			} else {
				
				height = DisplayUtils.PixelFromString(context, heightElements);
			}
		}
		if (element.hasAttribute(ViewElements.ANDROID_WEIGHT)) {
			
			weight = Integer.parseInt(element.getAttribute(ViewElements.ANDROID_WEIGHT));
		}
		// the layout_gravity value is stored as the layout gravity
		if (element.hasAttribute(ViewElements.ANDROID_LAYOUTGRAVITY)) {
			
			String gravityElements = element.getAttribute(ViewElements.ANDROID_LAYOUTGRAVITY);
			// Any other layout_gravity value leaves the layout gravity unset.
			if (gravityElements.equals("center_vertical")) {
				
				gravity = Gravity.CENTER_VERTICAL;
				
			}else if (gravityElements.equals("top")){
				
				gravity = Gravity.TOP;
			}
		}
			
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
								width, 
								height,
								weight);
		// Skipped for NO_GRAVITY, so the params keep their own default when layout_gravity is
		// missing or unrecognised.
		if (gravity != Gravity.NO_GRAVITY) {
			params.gravity = gravity;
		}
		
		// The gravity variable is reused here for content gravity; params.gravity already holds
		// its own copy of the int, so reassigning the variable does not change the layout gravity.
		if (element.hasAttribute(ViewElements.ANDROID_GRAVITY)) {
			
			String gravityElements = element.getAttribute(ViewElements.ANDROID_GRAVITY);
			// Only these three values are honoured; any other gravity value leaves the framework
			// default.
			if (gravityElements.equals("center_vertical")) {
				
				gravity = Gravity.CENTER_VERTICAL;
				this.setGravity(gravity);
				
			} else if (gravityElements.equals("center")) {
				
				gravity = Gravity.CENTER;
				this.setGravity(gravity);
				
			} else if (gravityElements.equals("right")) {
				
				gravity = Gravity.RIGHT;
				this.setGravity(gravity);
			}	
		}
		if (element.hasAttribute(ViewElements.ANDROID_PADDINGLEFT)) {
			
			String padding = element.getAttribute(ViewElements.ANDROID_PADDINGLEFT);
			int pixel = DisplayUtils.PixelFromString(context, padding);
			// Sets only the left side and zeroes the other three.
			this.setPadding(pixel, 0, 0, 0);
		}
		// Read after paddingLeft, so when both exist the uniform padding wins and the left-only
		// value is lost.
		if (element.hasAttribute(ViewElements.ANDROID_PADDING)) {
			
			int pixel = DisplayUtils.PixelFromString(context, element.getAttribute(ViewElements.ANDROID_PADDING));
			this.setPadding(pixel, pixel, pixel, pixel);
		}
		if (element.hasAttribute(ViewElements.ANDROID_MARGINLEFT)) {
			
			String margin = element.getAttribute(ViewElements.ANDROID_MARGINLEFT);
			// Left margin only; the other sides are zeroed.
			params.setMargins(
									DisplayUtils.PixelFromString(context, margin), 
									0, 
									0, 
									0);
		}
		// Overrides any left-only margin set just above when both attributes are present.
		if (element.hasAttribute(ViewElements.ANDROID_MARGIN)) {
			
			String margin = element.getAttribute(ViewElements.ANDROID_MARGIN);
			int px = DisplayUtils.PixelFromString(context, margin);
			params.setMargins(
									px, 
									px, 
									px, 
									px);
		}
		if (element.hasAttribute(ViewElements.ANDROID_TEXTAPPEARANCE)) {
			
			String textSize = element.getAttribute(ViewElements.ANDROID_TEXTAPPEARANCE);
			// Any value other than "textAppearanceSmall" falls back to the medium style; this runs
			// before textSize and textColor so those explicit values can replace the style's size
			// and color.
			if (textSize.equals("textAppearanceSmall")) {
				
				this.setTextAppearance(context, android.R.style.TextAppearance_Small);
				
			} else {
				
				this.setTextAppearance(context, android.R.style.TextAppearance_Medium);
			}
		}
		if (element.hasAttribute(ViewElements.ANDROID_ELLISPSIZE)) {
			
			// Any value of this attribute selects marquee truncation; the value itself is never
			// read.
			this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		}
		if (element.hasAttribute(ViewElements.ANDROID_TEXTSIZE)) {
			
			String strTextsize = element.getAttribute(ViewElements.ANDROID_TEXTSIZE);
			// The result of StringUtils.onlyNum must parse as an int, otherwise
			// NumberFormatException propagates out of the constructor.
			int textsize = Integer.parseInt(StringUtils.onlyNum(strTextsize));
			// The number is taken in scaled pixels, so 14 renders as 14sp and follows the user's
			// font-scale setting as well as screen density.
			this.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
		}
		if (element.hasAttribute(ViewElements.ANDROID_TEXT)) {
			
			// The attribute string is shown literally; a reference such as "@string/x" is not
			// resolved here.
			this.setText(element.getAttribute(ViewElements.ANDROID_TEXT));
		}
		if (element.hasAttribute(ViewElements.ANDROID_TEXTSTYLE)) {
			
			// Any textStyle value makes the text bold; the value is not inspected.
			this.setTypeface(null, Typeface.BOLD);
		}
		if (element.hasAttribute(ViewElements.ANDROID_AUTOLINK)) {
			
			// Linkify.ALL detects web, email, phone and map addresses, and LinkMovementMethod is
			// needed for those links to respond to taps.
			this.setAutoLinkMask(Linkify.ALL);
			this.setMovementMethod(LinkMovementMethod.getInstance());
		}
		if (element.hasAttribute(ViewElements.ANDROID_TEXTCOLOR)) {
			
			String textColor = element.getAttribute(ViewElements.ANDROID_TEXTCOLOR);
			// strip the "@color/" prefix
			textColor = textColor.substring(7);
			// Stripping seven characters turns "@color/main" into "main" for ColorParserAsDOM; a
			// value shorter than seven characters throws StringIndexOutOfBoundsException.
			int color = LayoutParser.ColorParserAsDOM(context, textColor);
			this.setTextColor(color);
			
		} else {
			
			// Without textColor the text is opaque black (alpha 0xFF, RGB 0), which also replaces
			// any color that textAppearance applied.
			this.setTextColor(0xFF000000);
		}
		if (element.hasAttribute(ViewElements.ANDROID_BACKGROUND)) {
			
			String backgroundDrawable = element.getAttribute(ViewElements.ANDROID_BACKGROUND);
			// Any background value goes to ResourceUtils; a null result keeps the current
			// background.
			Drawable rs = ResourceUtils.getStateListDrawableFromResource(context, backgroundDrawable);
			
			if (rs != null) {
				this.setBackgroundDrawable(rs);
			}
		}
		
		// Maps the layout's android:id string to a fixed integer id, and the first matching branch
		// wins. An element with no id (getAttribute returns an empty string) or with an unlisted
		// id keeps the framework's default id.
		if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/homeListMsg") ) {
			
			this.setId( 1012 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/homeListDate") ) {
			
			this.setId( 1013 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/homeListReply") ) {
			
			this.setId( 1014 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/homeListDate") ) {
			
			this.setId( 1013 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/homeListName") ) {
			
			this.setId( 1016 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/writeLengthCount") ) {
			
			this.setId( 1104 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/profileUserName") ) {

			this.setId( 2003 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/profileUserText") ) {

			this.setId( 2004 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/profileEditUserName") ) {

			this.setId( 2103 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/profileEditUserStatus") ) {

			this.setId( 2104 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/allGameListName") ) {
			
			this.setId( 4012 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/allGameListDevName") ) {
			
			this.setId( 4013 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/headerTitle") ) {
			
			this.setId( 903 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/gameName") ) {
			
			this.setId( 4102 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/gameDev") ) {
			
			this.setId( 4103 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/gameCont") ) {
			
			this.setId( 4110 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/pullToRefreshTextView1") ) {

			this.setId( 105 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/homeSpinner") ) {

			this.setId( 1007 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/profileEditGuide") ) {

			this.setId( 2107 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/profileEditCont") ) {

			this.setId( 2108 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/supportNoticeSubject") ) {

			this.setId( 5103 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/supportNoticeDate") ) {

			this.setId( 5104 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/supportNoticeText") ) {

			this.setId( 5107 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/supportFaqSubject") ) {

			this.setId( 5203 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/supportFaqText") ) {

			this.setId( 5205 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/supportConditionsHeader") ) {

			this.setId( 5301 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/supportConditionsBody") ) {

			this.setId( 5302 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/supportEmailCount") ) {

			this.setId( 5208 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/newsFeedMsg") ) {
			
			this.setId( 1202 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/newsFeedName") ) {
			
			this.setId( 1204 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/newsFeedDate") ) {
			
			this.setId( 1205 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/newsFeedReply") ) {
			
			this.setId( 1206 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/newsFeedReplyLength") ) {
			
			this.setId( 1211 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/replyListName") ) {
			
			this.setId( 1215 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/replyListDate") ) {
			
			this.setId( 1216 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/replyListMsg") ) {
			
			this.setId( 1217 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/friendsSpinner") ) {
			
			this.setId( 6013 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/requestToMeCount") ) {
			
			this.setId( 6006 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/requestByMeCount") ) {
			
			this.setId( 6007 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/friendsName") ) {
			
			this.setId( 6016 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/searchNotice") ) {
			
			this.setId( 6031 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/moveToFaq") ) {
			
			this.setId( 6040 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/inviteMsgCount") ) {
			
			this.setId( 6047 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/kakaoInviteMsgCount") ) {
			
			this.setId( 6052 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/SmsInviteMsgCount") ) {
			
			this.setId( 6060 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/memberFind") ) {
			
			this.setId( 7004 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/profileSetupId") ) {
			
			this.setId( 2115 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/profileSetupPw") ) {
			
			this.setId( 2116 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/profileSetupEmail") ) {
			
			this.setId( 2118 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/profileSetupPhone") ) {
			
			this.setId( 2120 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/friendUserName") ) {
			
			this.setId( 2131 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/friendUserText") ) {
			
			this.setId( 2132 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/friendFriendsName") ) {
			
			this.setId( 2141 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/friendFriendsCount") ) {
			
			this.setId( 2138 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/friendStatusText") ) {
			
			this.setId( 2143 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/friendStatusText") ) {
			
			this.setId( 2143 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/friendGames") ) {
			
			this.setId( 2135 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/profileGameName") ) {
			
			this.setId( 2155 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/profileGameDev") ) {
			
			this.setId( 2156 );
			
		}else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/emptyText") ) {
			
			this.setId( 1019 );
			
		}else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/emptyTextSub") ) {
			
			this.setId( 1020 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/profileEditUserSetup") ) {
			
			this.setId( 2162 );
			
		} else if( element.getAttribute(ViewElements.ANDROID_ID).equals("@+id/txtRecommendCode") ) {
			
			this.setId( 8001 );
			
		}
		// Attached last so that the margins and layout gravity set on params above are all
		// included.
		this.setLayoutParams(params);
	}

	/**
	 * Detaches the background drawable's callback before removing it, so a drawable kept elsewhere
	 * stops referring to this view; the null check covers views without a background.
	 */
	public void release() {
		if(this.getBackground() != null) 
			this.getBackground().setCallback(null);
		
		this.setBackgroundDrawable(null);
	}

}
