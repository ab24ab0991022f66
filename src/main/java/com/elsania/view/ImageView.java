/*
 * Builds an Android image view from one parsed layout XML element by reading its android:
 * attributes in the constructor. Size, layout gravity and margins are gathered into one
 * LinearLayout params object, which is attached as the last step. Image, background, scale type,
 * padding, visibility and id are applied to the view directly as each attribute is read. Drawables
 * come from ResourceUtils and colors from LayoutParser, and release() detaches and clears the
 * image and background that the constructor may have set.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One instance is built per XML element, and all configuration happens in the constructor; no
 * attribute is read again afterwards.
 */
public class ImageView extends android.widget.ImageView {
	/**
	 * The node is cast to Element without a check, so any other DOM node type throws
	 * ClassCastException before any attribute is read.
	 */
	public ImageView(Context context, Node node){
		super(context);
		Element element = (Element)node;
		
		// A missing layout_width or layout_height falls back to FILL_PARENT, so an element with
		// neither attribute fills its parent both ways. A gravity of 0 means no recognised
		// layout_gravity was found.
		int width = 0, height = 0, gravity=0;
		
		if (element.hasAttribute("android:layout_width")) {
			String widthElements = element.getAttribute("android:layout_width");
			if (widthElements.equals("fill_parent")) {
				width = LayoutParams.FILL_PARENT;
			} else if (widthElements.equals("wrap_content")) {
				width = LayoutParams.WRAP_CONTENT;
			} else {
				// Any value other than the two keywords, such as "48dp", is passed to
				// DisplayUtils.PixelFromString, and its int result is used directly as the width.
				width = DisplayUtils.PixelFromString(context, widthElements);
			}
		} else {
			width = LayoutParams.FILL_PARENT;
		}
		if (element.hasAttribute("android:layout_height")) {
			String heightElements = element.getAttribute("android:layout_height");
			if (heightElements.equals("fill_parent")) {
				height = LayoutParams.FILL_PARENT;
			} else if (heightElements.equals("wrap_content")) {
				height = LayoutParams.WRAP_CONTENT;
			} else {
				height = DisplayUtils.PixelFromString(context, heightElements);
			}
		} else {
			height = LayoutParams.FILL_PARENT;
		}
		// Only "center_vertical" and "top" are recognised; any other value leaves gravity at 0.
		if( element.hasAttribute("android:layout_gravity") ) {
			String grav = element.getAttribute("android:layout_gravity");
			if(grav.equals("center_vertical") ){
				gravity = Gravity.CENTER_VERTICAL;
			}
			else if( grav.equals("top") ){
				gravity = Gravity.TOP;
			}
		}
		
		// the gravity value is set on the params, with no weight
		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams( 	width
																				, height
																				, 0);
		// Skipping the assignment when gravity is 0 keeps the params' own default gravity instead
		// of overwriting it.
		if (gravity != 0) {
			bodyParams.gravity = gravity;
		}
		
		
		if (element.hasAttribute("android:src")) {
			String src = element.getAttribute("android:src");

			// src is loaded as a state-list drawable. A null result sets no image and raises no
			// error, so the view is left empty.
			Drawable stateList = ResourceUtils.getStateListDrawableFromResource(context, src);
			if (stateList != null) {
				this.setImageDrawable(stateList);
			}
		}


		// Each single-side attribute sets only its own margin, and layout_margin, checked last,
		// overrides the single-side ones.
		if (element.hasAttribute("android:layout_marginLeft")) {
			String left = element.getAttribute("android:layout_marginLeft");
			bodyParams.leftMargin = DisplayUtils.PixelFromString(context, left);
		}
		if (element.hasAttribute("android:layout_marginTop")) {
			String top = element.getAttribute("android:layout_marginTop");
			bodyParams.topMargin = DisplayUtils.PixelFromString(context, top);
		}
		if (element.hasAttribute("android:layout_marginRight")) {
			String right = element.getAttribute("android:layout_marginRight");
			bodyParams.rightMargin = DisplayUtils.PixelFromString(context, right);
		}
		// Only left, top and right have single-side attributes here, so the bottom margin changes
		// only through layout_margin.
		if (element.hasAttribute("android:layout_margin")) {
			String margin = element.getAttribute("android:layout_margin");
			int mg = DisplayUtils.PixelFromString(context, margin);
			bodyParams.setMargins(mg, mg, mg, mg);
		}

		if (element.hasAttribute("android:background")) {
			String background = element.getAttribute("android:background");
			// The test needs "drawable" to appear after the first character, as in "@drawable/bg",
			// where it sits at index 1. A value containing both words takes this branch, and a
			// value with neither leaves the background untouched.
			if( background.indexOf("drawable")>0 ){
				Drawable stateList = ResourceUtils.getStateListDrawableFromResource(context, background);
				if (stateList != null) {
					this.setBackgroundDrawable(stateList);
				}
			}
			else if( background.indexOf("color")>0 ){
				// strip the "@color/" prefix
				background = background.substring(7);
				// The remaining name, for example "white" from "@color/white", is turned by
				// LayoutParser.ColorParserAsDOM into the int color passed to setBackgroundColor.
				int color = LayoutParser.ColorParserAsDOM(context, background);
				this.setBackgroundColor(color);
			}
		}
		
		// Only these three scale types are mapped; any other value keeps the ImageView's default
		// scale type.
		if (element.hasAttribute("android:scaleType")) {
			String scaleType = element.getAttribute("android:scaleType");
			if( scaleType.equals("fitStart") ) {
				this.setScaleType(android.widget.ImageView.ScaleType.FIT_START);
			}
			else if( scaleType.equals("centerInside") ) {
				this.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
			}
			else if( scaleType.equals("fitCenter") ) {
				this.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
			}
		}
		

		// The single android:padding value is converted once and applied to all four sides. No
		// per-side padding attributes are read.
		if (element.hasAttribute("android:padding")) {
			String padding = element.getAttribute("android:padding");
			int paddingValue = DisplayUtils.PixelFromString(context, padding);
			this.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
		}
		
		// Only "gone" and "invisible" change visibility; "visible" or any other value leaves the
		// view visible.
		if (element.hasAttribute("android:visibility")) {
			if ( element.getAttribute("android:visibility").equals("gone") ) {
				this.setVisibility(android.widget.ImageView.GONE);
			} else if ( element.getAttribute("android:visibility").equals("invisible") ) {
				this.setVisibility(android.widget.ImageView.INVISIBLE);
			}
		}
		
		// Each listed android:id string maps to a fixed integer id, so the view can be looked up
		// by that number. The chain stops at the first match, and an id not in the list leaves the
		// view's id unset by this code.
		if(element.getAttribute("android:id").equals("@+id/HomeImageView")) {
			this.setId(1004);
		} else if(element.getAttribute("android:id").equals("@+id/homeListImage")) {
			this.setId(1011);
		} else if(element.getAttribute("android:id").equals("@+id/homeListButton")) {
			this.setId(1015);
		} else if(element.getAttribute("android:id").equals("@+id/profileImageView")) { 
			this.setId(2002);
		} else if(element.getAttribute("android:id").equals("@+id/profilEditImageView")) {
			this.setId(2102);
		} else if(element.getAttribute("android:id").equals("@+id/writeImageView")) { 
			this.setId(1102);
		} else if(element.getAttribute("android:id").equals("@+id/pullToRefreshImageView")) {
			this.setId(104);
		} else if(element.getAttribute("android:id").equals("@+id/allGameListImage")) {
			this.setId(4011);
		} else if(element.getAttribute("android:id").equals("@+id/allGameListNew")) {
			this.setId(4014);
		} else if(element.getAttribute("android:id").equals("@+id/allGameListIOS")) {
			this.setId(4015);
		} else if(element.getAttribute("android:id").equals("@+id/allGameListAndroid")) {
			this.setId(4016);
		}else if(element.getAttribute("android:id").equals("@+id/allGameListMore")) {
			this.setId(4017);
		} else if(element.getAttribute("android:id").equals("@+id/btnLeft")) {
			this.setId(4003);
		} else if(element.getAttribute("android:id").equals("@+id/btnRight")) {
			this.setId(4004);
		} else if(element.getAttribute("android:id").equals("@+id/gameImageView")) {
			this.setId(4101);
		} else if(element.getAttribute("android:id").equals("@+id/gamePlayButton")) {
			this.setId(4104);
		} else if(element.getAttribute("android:id").equals("@+id/profileEditUserNameMore")) {
			this.setId(2105);
		} else if(element.getAttribute("android:id").equals("@+id/profileEditUserStatusMore")) {
			this.setId(2106);
		} else if(element.getAttribute("android:id").equals("@+id/profileEditButton")) { 
			this.setId(2101);
		} else if(element.getAttribute("android:id").equals("@+id/supportNoticeMore")) {
			this.setId(5001);
		}else if(element.getAttribute("android:id").equals("@+id/supportFaqMore")) {
			this.setId(5002);
		}else if(element.getAttribute("android:id").equals("@+id/supportConditionsMore")) {
			this.setId(5003);
		}else if(element.getAttribute("android:id").equals("@+id/supportPersonalMore")) {
			this.setId(5004);
		}else if(element.getAttribute("android:id").equals("@+id/supportCompanyMore")) {
			this.setId(5005);	
		}else if(element.getAttribute("android:id").equals("@+id/supportNoticeDetail")) {
			this.setId(5105);	
		}else if(element.getAttribute("android:id").equals("@+id/supportNoticePic")) {
			this.setId(5106);
		}else if(element.getAttribute("android:id").equals("@+id/supportFaqDetail")) {
			this.setId(5204);
		}else if(element.getAttribute("android:id").equals("@+id/supportFaqIcon")) {
			this.setId(5206);
		}else if(element.getAttribute("android:id").equals("@+id/supportFaqIcon")) {
			this.setId(5206);
		}else if(element.getAttribute("android:id").equals("@+id/newsFeedPlay")) {
			this.setId(1203);
		}else if(element.getAttribute("android:id").equals("@+id/replyListImage")) {
			this.setId(1214);
		}else if(element.getAttribute("android:id").equals("@+id/newsFeedPicture")) {
			this.setId(1201);
		}else if(element.getAttribute("android:id").equals("@+id/newsFeedPostReply")) {
			this.setId(1212);
		}else if(element.getAttribute("android:id").equals("@+id/newsFeedMainPicture")) {
			this.setId(1218);
		}else if(element.getAttribute("android:id").equals("@+id/friendsEmpty")) {
			this.setId(6010);
		}else if(element.getAttribute("android:id").equals("@+id/friendsProfile")) {
			this.setId(6015);
		}else if(element.getAttribute("android:id").equals("@+id/btnRequestFriend")) {
			this.setId(6017);
		}else if(element.getAttribute("android:id").equals("@+id/gameImageViewA")) {
			this.setId(6018);
		}else if(element.getAttribute("android:id").equals("@+id/gameImageViewB")) {
			this.setId(6019);
		}else if(element.getAttribute("android:id").equals("@+id/gameImageViewC")) {
			this.setId(6020);
		}else if(element.getAttribute("android:id").equals("@+id/btnAccept")) {
			this.setId(6022);
		}else if(element.getAttribute("android:id").equals("@+id/btnReject")) {
			this.setId(6023);
		}else if(element.getAttribute("android:id").equals("@+id/btnFriendMore")) {
			this.setId(6024);
		}else if(element.getAttribute("android:id").equals("@+id/profileEditUserSetupMore")) {
			this.setId(2113);
		}else if(element.getAttribute("android:id").equals("@+id/profileSetupPwMore")) {
			this.setId(2117);
		}else if(element.getAttribute("android:id").equals("@+id/profileSetupEmailMore")) {
			this.setId(2119);
		}else if(element.getAttribute("android:id").equals("@+id/profileSetupPhoneMore")) {
			this.setId(2121);
		}else if(element.getAttribute("android:id").equals("@+id/friendImageView")) {
			this.setId(2130);
		}else if(element.getAttribute("android:id").equals("@+id/friendFavorite")) {
			this.setId(2133);
		}else if(element.getAttribute("android:id").equals("@+id/friendFriendsMore")) {
			this.setId(2139);
		}else if(element.getAttribute("android:id").equals("@+id/profileGameImageView")) {
			this.setId(2154);
		}else if(element.getAttribute("android:id").equals("@+id/profileLarge")) {
			this.setId(2159);
		} else if(element.getAttribute("android:id").equals("@+id/noticeNew")) {
			this.setId(5507);
		} else if(element.getAttribute("android:id").equals("@+id/btnRecommend")) { 
			this.setId(8000);
		}
		
		// The params are attached only after size, gravity and margins have all been written into
		// them.
		this.setLayoutParams(bodyParams);
	}
	
	/**
	 * Removes this view as callback of its background and image drawables, then empties both slots
	 * so those drawables no longer reach back into the view. The null checks let it run on a view
	 * that never got an image or background, and calling it a second time only sets null again.
	 */
	public void release() {
		if (this.getBackground() != null) {
			this.getBackground().setCallback(null);
		}
		if (this.getDrawable() != null) {
			this.getDrawable().setCallback(null);
		}
		this.setImageDrawable(null);
		this.setBackgroundDrawable(null);
	}
}
