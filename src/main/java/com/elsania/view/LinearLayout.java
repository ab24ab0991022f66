/*
 * Builds an Android linear layout from one parsed layout XML element by reading its android:
 * attributes in the constructor. Size, weight, margins and layout_gravity go into one LinearLayout
 * params object, which is attached near the end. Background, child gravity, padding, visibility
 * and id are set on the layout as each attribute is read. Orientation is collected along the way
 * and applied as the final call. This constructor creates no child views, and release() detaches
 * and clears only the background, the one drawable this class sets.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Extending the platform LinearLayout makes its nested LayoutParams class and its HORIZONTAL and
 * VERTICAL constants usable below without qualification.
 */
public class LinearLayout extends android.widget.LinearLayout {
	/**
	 * The node is cast to Element without a check, so passing any other DOM node type throws
	 * ClassCastException at once.
	 */
	public LinearLayout(Context context, Node node){
		super(context);
		Element element = (Element)node;
		
		// The defaults apply when an attribute is missing: FILL_PARENT for both sizes, weight 0
		// and HORIZONTAL orientation. An element with none of these attributes therefore fills its
		// parent, claims no extra space and places its children in a row.
		int width = 0, height = 0;
		float weight = 0;
		int orientation = android.widget.LinearLayout.HORIZONTAL;
		
		if (element.hasAttribute("android:layout_width")) {
			String widthElements = element.getAttribute("android:layout_width");
			if (widthElements.equals("fill_parent")) {
				width = LayoutParams.FILL_PARENT;
			} else if (widthElements.equals("wrap_content")) {
				width = LayoutParams.WRAP_CONTENT;
			} else {
				// Values other than the two keywords, such as "10dp", go through
				// DisplayUtils.PixelFromString, and its int result becomes the width directly.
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
				// The height follows the same rule as the width: two keywords, otherwise the
				// converted int.
				height = DisplayUtils.PixelFromString(context, heightElements);
			}
		} else {
			height = LayoutParams.FILL_PARENT;
		}
		
		// The weight is parsed as a decimal number, so "1" and "0.5" both work, while an empty
		// value makes Float.parseFloat throw NumberFormatException and aborts construction.
		// Without the attribute the weight stays 0.
		if (element.hasAttribute("android:layout_weight")) {
			weight = Float.parseFloat( element.getAttribute("android:layout_weight") );
		}
		
		// Size and weight are fixed when the params are built. Margins and layout_gravity are
		// written into this same object afterwards, before it is attached.
		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams( 	width
																				, height
																				, weight);

		// Each side attribute sets only its own margin, so left, right and top combine.
		// layout_margin is applied last and replaces all four margins.
		if (element.hasAttribute("android:layout_marginLeft")) {
			String left = element.getAttribute("android:layout_marginLeft");
			bodyParams.leftMargin = DisplayUtils.PixelFromString(context, left);
		}
		if (element.hasAttribute("android:layout_marginRight")) {
			String right = element.getAttribute("android:layout_marginRight");
			bodyParams.rightMargin = DisplayUtils.PixelFromString(context, right);
		}
		if (element.hasAttribute("android:layout_marginTop")) {
			String top = element.getAttribute("android:layout_marginTop");
			bodyParams.topMargin = DisplayUtils.PixelFromString(context, top);
		}
		// Only left, right and top have single-side attributes here, so the bottom margin changes
		// only through layout_margin.
		if (element.hasAttribute("android:layout_margin")) {
			String margin = element.getAttribute("android:layout_margin");
			int mg = DisplayUtils.PixelFromString(context, margin);
			bodyParams.setMargins(mg, mg, mg, mg);
		}

		
		if (element.hasAttribute("android:background")) {
			String background = element.getAttribute("android:background");
			// The test needs "drawable" to appear after the first character, as in
			// "@drawable/panel", where it sits at index 1. A value containing both words takes
			// this branch, and a value with neither sets no background.
			if( background.indexOf("drawable")>0 ){
				Drawable stateList = ResourceUtils.getStateListDrawableFromResource(context, background);
				if (stateList != null) {
					this.setBackgroundDrawable(stateList);
				}
			}
			else if( background.indexOf("color")>0 ){
				// strip the "@color/" prefix
				background = background.substring(7);
				// The remaining name, for example "gray" from "@color/gray", is resolved by
				// LayoutParser.ColorParserAsDOM into the int color given to setBackgroundColor.
				int color = LayoutParser.ColorParserAsDOM(context, background);
				this.setBackgroundColor(color);
			}
		}
		

		// android:gravity positions this layout's children inside it. Five values are recognised,
		// and any other leaves the layout's default gravity.
		if (element.hasAttribute("android:gravity")) {
			String grav = element.getAttribute("android:gravity");
			if(grav.equals("center_vertical")) {
				setGravity(Gravity.CENTER_VERTICAL);
			} else if(grav.equals("center_horizontal")) {
				setGravity(Gravity.CENTER_HORIZONTAL);
			} else if(grav.equals("center")) {
				setGravity(Gravity.CENTER);
			} else if(grav.equals("top")) {
				setGravity(Gravity.TOP);
			} else if(grav.equals("right")) {
				setGravity(Gravity.RIGHT);
			}
		}
		
		// layout_gravity sets this layout's placement within its parent through the layout
		// params. "right" is recognised only under android:gravity.
		if (element.hasAttribute("android:layout_gravity")) {
			// An unrecognised value, "right" included, leaves the params' default gravity, because
			// there is no fallback branch.
			String grav = element.getAttribute("android:layout_gravity");
			if(grav.equals("center_vertical")) {
				bodyParams.gravity = Gravity.CENTER_VERTICAL;
			} else if(grav.equals("center_horizontal")) {
				bodyParams.gravity = Gravity.CENTER_HORIZONTAL;
			} else if(grav.equals("center")) {
				bodyParams.gravity = Gravity.CENTER;
			} else if(grav.equals("top")) {
				bodyParams.gravity = Gravity.TOP;
			}
		}
		
		// Any value other than "vertical", including misspelt ones, gives HORIZONTAL. The choice
		// is only stored here and takes effect in the setOrientation call at the end.
		if (element.hasAttribute("android:orientation")) {
			String orientaionElements = element.getAttribute("android:orientation");
			if (orientaionElements.equals("vertical")) {
				orientation = VERTICAL;
			} else {
				orientation = HORIZONTAL;
			}
		}
		
		// One android:padding value is converted once and used for all four sides; no per-side
		// padding attributes are read.
		if (element.hasAttribute("android:padding")) {
			String padding = element.getAttribute("android:padding");
			int paddingValue = DisplayUtils.PixelFromString(context, padding);
			this.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
		}
		
		// Only "gone" and "invisible" change visibility; "visible" or any other value keeps the
		// layout visible.
		if (element.hasAttribute("android:visibility")) {
			if ( element.getAttribute("android:visibility").equals("gone") ) {
				this.setVisibility(android.widget.LinearLayout.GONE);
			} else if ( element.getAttribute("android:visibility").equals("invisible") ) {
				this.setVisibility(android.widget.LinearLayout.INVISIBLE);
			}
		}
		
		// Each listed android:id string maps to a fixed integer id so the layout can be found by
		// that number. The first match wins, and an id not in the list leaves the id unset by this
		// code. Some names, such as "@+id/supportNoticeMore", also appear in ImageView's list with
		// the same number, so whichever element type carries that id receives it.
		if(element.getAttribute("android:id").equals("@+id/HomeView")) {
			this.setId(1000);
		} else if(element.getAttribute("android:id").equals("@+id/homeListRow")) {
			this.setId(1010);
		} else if(element.getAttribute("android:id").equals("@+id/Header")) {
			this.setId(900);
		} else if(element.getAttribute("android:id").equals("@+id/Footer")) {
			this.setId(9000);
		} else if(element.getAttribute("android:id").equals("@+id/WritePostView")) {
			this.setId(1100);
		} else if(element.getAttribute("android:id").equals("@+id/GameView")) {
			this.setId(4000);
		} else if(element.getAttribute("android:id").equals("@+id/ProfileView")) {
			this.setId(2000);
		}  else if(element.getAttribute("android:id").equals("@+id/profileUserInfo")) {
			this.setId(2001);
		}  else if(element.getAttribute("android:id").equals("@+id/pullToRefreshLinearLayoutScrollMain")) {
			this.setId(102);
		} else if(element.getAttribute("android:id").equals("@+id/pullToRefreshBeforeLoading")) {
			this.setId(103);
		} else if(element.getAttribute("android:id").equals("@+id/pullToRefreshAfterLoading")) {
			this.setId(107);
		} else if(element.getAttribute("android:id").equals("@+id/GameDetailView")) {
			this.setId(4100);
		} else if(element.getAttribute("android:id").equals("@+id/ProfileEditView")) {
			this.setId(2111);
		} else if(element.getAttribute("android:id").equals("@+id/SupportView")) {
			this.setId(5000);
		} else if(element.getAttribute("android:id").equals("@+id/SupportNoticeView")) {
			this.setId(5100);
		} else if(element.getAttribute("android:id").equals("@+id/SupportFaqView")) {
			this.setId(5200);
		} else if(element.getAttribute("android:id").equals("@+id/SupportConditionsView")) { 
			this.setId(5300);
		} else if(element.getAttribute("android:id").equals("@+id/SupportCompanyView")) {
			this.setId(5400);
		} else if(element.getAttribute("android:id").equals("@+id/SupportEmailView")) {
			this.setId(5500);
		} else if(element.getAttribute("android:id").equals("@+id/emptyList")) {
			this.setId(1009);
		} else if(element.getAttribute("android:id").equals("@+id/NewsfeedView")) {
			this.setId(1200);
		} else if(element.getAttribute("android:id").equals("@+id/newsFeedPostReplyLayout")) {
			this.setId(1208);
		} else if(element.getAttribute("android:id").equals("@+id/newsFeedPostReplayRight")) {
			this.setId(1210);
		} else if(element.getAttribute("android:id").equals("@+id/replyListRow")) {
			this.setId(1213);
		} else if(element.getAttribute("android:id").equals("@+id/homeListHeader")) {
			this.setId(1018);
		} else if(element.getAttribute("android:id").equals("@+id/FriendsView")) {
			this.setId(6000);
		} else if(element.getAttribute("android:id").equals("@+id/friendsTopTab")) {
			this.setId(6001);
		} else if(element.getAttribute("android:id").equals("@+id/friendsListLayout")) {
			this.setId(6005);
		} else if(element.getAttribute("android:id").equals("@+id/friendsListRow")) {
			this.setId(6014);
		} else if(element.getAttribute("android:id").equals("@+id/friendsListRowTop")) {
			this.setId(6021);
		} else if(element.getAttribute("android:id").equals("@+id/FriendPlusView")) {
			this.setId(6025);
		} else if(element.getAttribute("android:id").equals("@+id/elsaniaFriendsAdd")) {
			this.setId(6026);
		} else if(element.getAttribute("android:id").equals("@+id/contactFriendsAdd")) {
			this.setId(6027);
		} else if(element.getAttribute("android:id").equals("@+id/kakaoFriendsAdd")) {
			this.setId(6028);
		} else if(element.getAttribute("android:id").equals("@+id/smsFriendsAdd")) {
			this.setId(6029);
		} else if(element.getAttribute("android:id").equals("@+id/FriendAddView")) {
			this.setId(6030);
		} else if(element.getAttribute("android:id").equals("@+id/ContactsAgreementView")) {
			this.setId(6033);
		} else if(element.getAttribute("android:id").equals("@+id/PhoneNoInputView")) {
			this.setId(6036);
		} else if(element.getAttribute("android:id").equals("@+id/CertifyInputView")) {
			this.setId(6041);
		}  else if(element.getAttribute("android:id").equals("@+id/ContactInviteWriteView")) {
			this.setId(6045);
		} else if(element.getAttribute("android:id").equals("@+id/KakaoInviteWriteView")) {
			this.setId(6050);
		} else if(element.getAttribute("android:id").equals("@+id/InviteSmsView")) {
			this.setId(6055);
		} else if(element.getAttribute("android:id").equals("@+id/SmsInviteWriteView")) {
			this.setId(6058);
		} else if(element.getAttribute("android:id").equals("@+id/MemberJoinView")) {
			this.setId(7006);
		} else if(element.getAttribute("android:id").equals("@+id/MenberLoginView")) {
			this.setId(7000);
		} else if(element.getAttribute("android:id").equals("@+id/MemberFindView")) {
			this.setId(7019);
		} else if(element.getAttribute("android:id").equals("@+id/ProfileSetupView")) {
			this.setId(2114);
		} else if(element.getAttribute("android:id").equals("@+id/ProfileChangePwView")) {
			this.setId(2122);
		} else if(element.getAttribute("android:id").equals("@+id/FriendProfileView")) {
			this.setId(2128);
		} else if(element.getAttribute("android:id").equals("@+id/friendUserInfo")) {
			this.setId(2129);
		} else if(element.getAttribute("android:id").equals("@+id/friendStatus")) {
			this.setId(2134);
		} else if(element.getAttribute("android:id").equals("@+id/friendFriendsLayout")) {
			this.setId(2140);
		} else if(element.getAttribute("android:id").equals("@+id/FriendStatusView1")) {
			this.setId(2142);
		} else if(element.getAttribute("android:id").equals("@+id/FriendStatusView2")) {
			this.setId(2146);
		} else if(element.getAttribute("android:id").equals("@+id/FriendStatusView3")) {
			this.setId(2149);
		} else if(element.getAttribute("android:id").equals("@+id/FriendStatusView4")) { 
			this.setId(2151);
		} else if(element.getAttribute("android:id").equals("@+id/ProfileGameView")) {
			this.setId(2153);
		} else if(element.getAttribute("android:id").equals("@+id/ProfileFriendsView")) {
			this.setId(2160);
		} else if(element.getAttribute("android:id").equals("@+id/buttonsLayout")) {
			this.setId(6063);
		} else if(element.getAttribute("android:id").equals("@+id/homeTopTab")) {
			this.setId(1006);
		} else if(element.getAttribute("android:id").equals("@+id/homeSpinnerLayout")) { 
			this.setId(1023);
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
		}else if(element.getAttribute("android:id").equals("@+id/friendsListViewLayout")) { 
			this.setId(6064);
		}else if(element.getAttribute("android:id").equals("@+id/btnAcceptAllLayout")) { 
			this.setId(2163);
		} else if(element.getAttribute("android:id").equals("@+id/recommendLayout")) { 
			this.setId(2007);
		}
		
		// The params are attached only after size, weight, margins and layout_gravity have all
		// been written into them.
		this.setLayoutParams(bodyParams);
		
		// The value applied here is HORIZONTAL unless the element said "vertical".
		this.setOrientation(orientation);
	}
	
	/**
	 * Removes this layout as callback of its background drawable and then clears the background,
	 * so the drawable no longer reaches back into the layout. The null check lets it run when no
	 * background was set. Child views are not touched, so each child that has its own release()
	 * needs a separate call.
	 */
	public void release() {
		if (this.getBackground() != null) {
			this.getBackground().setCallback(null);
		}
		this.setBackgroundDrawable(null);
	}
}
