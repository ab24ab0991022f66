/*
 * Builds an image button from one parsed XML layout element. Size, weight and margin attributes
 * become LinearLayout parameters, a background attribute is resolved through ResourceUtils, and
 * the android:id string is looked up in a fixed table of numeric ids. The button then registers
 * the hosting context as its click listener, so one handler receives clicks from every button
 * built here and can tell them apart by those numeric ids. release unhooks and drops the
 * background drawable when the button is no longer needed.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ImageButton extends android.widget.ImageButton {

	public ImageButton(Context context, Node node) {
		super(context);
		
		// Casting throws ClassCastException for nodes that are not elements, such as text or
		// comments.
		Element element = (Element)node;
		
		// Absent size attributes default to FILL_PARENT, the older name of MATCH_PARENT.
		int width = ViewGroup.LayoutParams.FILL_PARENT;
		int height = ViewGroup.LayoutParams.FILL_PARENT;
		int weight = 0;
		
		// Only fill_parent and wrap_content are special-cased. Any other text, match_parent
		// included, goes to DisplayUtils.PixelFromString like a dimension.
		if(element.hasAttribute("android:layout_width"))
		{
			String widthElements = element.getAttribute("android:layout_width");
			if(widthElements.equals("fill_parent"))
				width = ViewGroup.LayoutParams.FILL_PARENT;
			else if(widthElements.equals("wrap_content"))
				width = ViewGroup.LayoutParams.WRAP_CONTENT;
			else
			{
				width = DisplayUtils.PixelFromString(context, widthElements);
			}
		}

		if(element.hasAttribute("android:layout_height"))
		{
			String heightElements = element.getAttribute("android:layout_height");
			if(heightElements.equals("fill_parent"))
				height = ViewGroup.LayoutParams.FILL_PARENT;
			else if(heightElements.equals("wrap_content"))
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			else
			{
				height = DisplayUtils.PixelFromString(context, heightElements);
			}
		}
		
		// Weights must be whole numbers here; a decimal such as 0.5 makes Integer.parseInt throw
		// NumberFormatException.
		if(element.hasAttribute("android:layout_weight"))
			weight = Integer.parseInt(element.getAttribute("android:layout_weight"));

		// The weight set here takes effect only when the parent is a LinearLayout.
		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
				width,
				height,
				weight);
		
		if(element.hasAttribute("android:layout_margin"))
		{
			String tmp = element.getAttribute("android:layout_margin");
			// A single converted value is applied to all four sides.
			int margin = DisplayUtils.PixelFromString(context, tmp);
			bodyParams.setMargins(margin,margin,margin,margin);
		}

		// This runs after layout_margin and replaces only the right margin, so with both attributes
		// set the other three sides keep the general margin.
		if(element.hasAttribute("android:layout_marginRight"))
		{
			String tmp = element.getAttribute("android:layout_marginRight");
			bodyParams.rightMargin = DisplayUtils.PixelFromString(context, tmp);
		}
		
		if(element.hasAttribute("android:background"))
		{
			String tmp = element.getAttribute("android:background");
			// The attribute string goes to getStateListDrawableFromResource. When that call
			// returns null, the button keeps its default background.
			Drawable d = ResourceUtils.getStateListDrawableFromResource(context, tmp);
			if(d != null)
				this.setBackgroundDrawable(d);
		}

		// Each id is matched as an exact string that includes the @+id/ prefix, so an id written
		// as @id/btnLogin would not match the btnLogin entry. Each branch reads the attribute
		// again, the chain stops at the first match, and an element with none of these ids keeps
		// the view's default id.
		if(element.getAttribute("android:id").equals("@+id/homeTopTab")) setId(1006);
		else if(element.getAttribute("android:id").equals("@+id/homeListButton")) setId(1015);
		else if(element.getAttribute("android:id").equals("@+id/btnPlus")) setId(902);
		else if(element.getAttribute("android:id").equals("@+id/btnClose")) setId(901);

		else if(element.getAttribute("android:id").equals("@+id/btnHomeId")) setId(9001);
		else if(element.getAttribute("android:id").equals("@+id/btnGameId")) setId(9003);
		else if(element.getAttribute("android:id").equals("@+id/btnProfileId")) setId(9004);
		else if(element.getAttribute("android:id").equals("@+id/btnCscenterId")) setId(9005);
		else if(element.getAttribute("android:id").equals("@+id/btnFriendsId")) setId(9002);

		else if(element.getAttribute("android:id").equals("@+id/btnWriteDone")) setId(1105);
		else if(element.getAttribute("android:id").equals("@+id/btnWriteCancel")) setId(1106);

		else if(element.getAttribute("android:id").equals("@+id/btnIOS")) setId(4105);
		else if(element.getAttribute("android:id").equals("@+id/btnGoogle")) setId(4106);
		else if(element.getAttribute("android:id").equals("@+id/btnTstore")) setId(4107);
		else if(element.getAttribute("android:id").equals("@+id/btnOlleh")) setId(4108);
		else if(element.getAttribute("android:id").equals("@+id/btnUplus")) setId(4109);
		
		else if(element.getAttribute("android:id").equals("@+id/profileListMore")) setId(2006);
		else if(element.getAttribute("android:id").equals("@+id/btnConfirm")) setId(2110);

		else if(element.getAttribute("android:id").equals("@+id/supportEmailCondition")) setId(5504);
		else if(element.getAttribute("android:id").equals("@+id/supportEmailSend")) setId(5505);
		else if(element.getAttribute("android:id").equals("@+id/supportEmailCancel")) setId(5506);
		else if(element.getAttribute("android:id").equals("@+id/btnEmail")) setId(5207);

		else if(element.getAttribute("android:id").equals("@+id/btnRecommendFriend")) setId(6002);
		else if(element.getAttribute("android:id").equals("@+id/btnFriendRequest")) setId(6003);
		else if(element.getAttribute("android:id").equals("@+id/btnMyFriends")) setId(6004);
		else if(element.getAttribute("android:id").equals("@+id/btnFriendsSearch")) setId(6012);
		else if(element.getAttribute("android:id").equals("@+id/btnAcceptAll")) setId(6009);
		else if(element.getAttribute("android:id").equals("@+id/btnRequestFriend")) setId(6017);
		else if(element.getAttribute("android:id").equals("@+id/btnContantAgree")) setId(6035);
		else if(element.getAttribute("android:id").equals("@+id/btnInputConfirm")) setId(6038);
		else if(element.getAttribute("android:id").equals("@+id/btnInputCertify")) setId(6039);
		else if(element.getAttribute("android:id").equals("@+id/btnCertifyConfirm")) setId(6044);
		else if(element.getAttribute("android:id").equals("@+id/btnReSendCertify")) setId(6043);
		else if(element.getAttribute("android:id").equals("@+id/btnInviteSmsSend")) setId(6048);
		else if(element.getAttribute("android:id").equals("@+id/btnInviteSmsCancel")) setId(6049);
		else if(element.getAttribute("android:id").equals("@+id/btnKakaoInviteSend")) setId(6053);
		else if(element.getAttribute("android:id").equals("@+id/btnKakaoInviteCancel")) setId(6054);
		else if(element.getAttribute("android:id").equals("@+id/btnInviteSend")) setId(6057);
		else if(element.getAttribute("android:id").equals("@+id/btnSmsInviteSend")) setId(6061);
		else if(element.getAttribute("android:id").equals("@+id/btnSmsInviteCancel")) setId(6062);
		

		else if(element.getAttribute("android:id").equals("@+id/btnElsania")) setId(2112);

		else if(element.getAttribute("android:id").equals("@+id/btnOverlap")) setId(7025);
		else if(element.getAttribute("android:id").equals("@+id/memberPersonalDetail")) setId(7016);
		else if(element.getAttribute("android:id").equals("@+id/memberConditionDetail")) setId(7017);
		else if(element.getAttribute("android:id").equals("@+id/btnVivaCreate")) setId(7018);
		else if(element.getAttribute("android:id").equals("@+id/btnLogin")) setId(7003);
		else if(element.getAttribute("android:id").equals("@+id/btnJoin")) setId(7005);
		else if(element.getAttribute("android:id").equals("@+id/btnSearchId")) setId(7021);
		else if(element.getAttribute("android:id").equals("@+id/btnSearchPw")) setId(7024);
		
		else if(element.getAttribute("android:id").equals("@+id/btnChange")) setId(2126);
		else if(element.getAttribute("android:id").equals("@+id/friendListMore")) setId(2137);
		else if(element.getAttribute("android:id").equals("@+id/btnBlock")) setId(2144);
		else if(element.getAttribute("android:id").equals("@+id/btnDelete")) setId(2145);
		else if(element.getAttribute("android:id").equals("@+id/btnAccept110")) setId(2147);
		else if(element.getAttribute("android:id").equals("@+id/btnReject110")) setId(2148);
		else if(element.getAttribute("android:id").equals("@+id/btnRequestCancel")) setId(2150);

		else if(element.getAttribute("android:id").equals("@+id/friendFavorite")) setId(2133);
		else if(element.getAttribute("android:id").equals("@+id/btnRequest")) setId(2152);

		else if(element.getAttribute("android:id").equals("@+id/popupClose")) setId(9101);

		
		this.setLayoutParams(bodyParams);
		// The cast requires the context to implement View.OnClickListener; any other context makes
		// construction fail with ClassCastException.
		this.setOnClickListener((OnClickListener) context);
		
	}
	
	/**
	 * Unhooks and clears the background drawable. It can be called whether or not a background is
	 * set.
	 */
	public void release()
	{
		if(this.getBackground() != null)
		{
			// Clearing the callback detaches the drawable from this view, so invalidations from
			// the drawable no longer reach it.
			this.getBackground().setCallback(null);
			
		}
		// The view then drops its own reference to the drawable.
		setBackgroundDrawable(null);
	}
	
}
