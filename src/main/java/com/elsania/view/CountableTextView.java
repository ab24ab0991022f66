/*
 * A TextView built from one DOM element of a layout XML that maps a long list of layout id strings
 * to fixed numeric view ids. The constructor builds LinearLayout.LayoutParams from size, weight,
 * layout gravity and margins. It applies gravity, padding, text style, text, links, colour and
 * background, then sets the id and attaches the params. onDraw writes a height into the current
 * layout params: 50 pixels for each view width the single-line text would need. release detaches
 * the background drawable.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.Canvas;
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
import com.elsania.util.Trace;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CountableTextView extends android.widget.TextView 
{

	/**
	 * Order matters in this constructor. The params exist before the margin attributes are read,
	 * so setMargins can write into them. Text appearance comes before textSize and textColor, so
	 * those override it.
	 */
	public CountableTextView(Context context, Node xmlElement)
	{
		super(context);
		Element elements = (Element) xmlElement;
		String widthElements = null;
		String heightElements = null;
		String weightElements = null;
		
		int width = ViewGroup.LayoutParams.FILL_PARENT;
		int height = ViewGroup.LayoutParams.FILL_PARENT;
		int weight = 0;
		int color = 0;
		// -1 is the gravity LinearLayout.LayoutParams uses when none is given. A missing or
		// unrecognised layout_gravity therefore leaves the params as if no gravity were set.
		int layoutGravity = -1;

		if (elements.hasAttribute("android:layout_width")) 
		{
			widthElements = elements.getAttribute("android:layout_width");
			if( widthElements.equals("fill_parent") )	
				width = ViewGroup.LayoutParams.FILL_PARENT;
			else if(widthElements.equals("wrap_content") )	
				width = ViewGroup.LayoutParams.WRAP_CONTENT;
			else	
				width = DisplayUtils.PixelFromString(context, widthElements);
		}
		if (elements.hasAttribute("android:layout_height")) 
		{
			heightElements = elements.getAttribute("android:layout_height");
			if (heightElements.equals("fill_parent"))	
				height = ViewGroup.LayoutParams.FILL_PARENT;
			else if(heightElements.equals("wrap_content"))	
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			else	
				height = DisplayUtils.PixelFromString(context, heightElements);
		}

		if (elements.hasAttribute("android:layout_weight")) 
		{
			weightElements = elements.getAttribute("android:layout_weight");
			// The weight must be an integer string, so "0.5" throws NumberFormatException.
			weight	= Integer.parseInt(weightElements);
		}
		
		if (elements.hasAttribute("android:layout_gravity")) 
		{
			String tmp = elements.getAttribute("android:layout_gravity");
			// Only center_vertical and top are recognised for layout gravity.
			if( tmp.equals("center_vertical")  )
			{
				layoutGravity	= Gravity.CENTER_VERTICAL;
			}
			else	if( tmp.equals("top")  )
			{
				layoutGravity	= Gravity.TOP;
			}
		}
		
		android.widget.LinearLayout.LayoutParams
		bodyParams = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		bodyParams.gravity = layoutGravity;
		
		if (elements.hasAttribute("android:gravity")) 
		{
			String tmp = elements.getAttribute("android:gravity");
			// Only center_vertical, center and right change the text gravity. Other strings keep
			// the default.
			if( tmp.equals("center_vertical")  )
			{
				setGravity(Gravity.CENTER_VERTICAL);
			}
			else	if( tmp.equals("center")  )
			{
				setGravity(Gravity.CENTER);
			}
			else	if( tmp.equals("right")  )
			{
				setGravity(Gravity.RIGHT);
			}
		}
		if (elements.hasAttribute("android:paddingLeft")) 
		{
			int padding;
			padding = DisplayUtils.PixelFromString(context, elements.getAttribute("android:paddingLeft"));
			this.setPadding(padding, 0, 0, 0);
		}
		// This comes after paddingLeft, so a uniform padding replaces a left-only one when both
		// are present.
		if (elements.hasAttribute("android:padding")) 
		{
			int padding;
			padding = DisplayUtils.PixelFromString(context, elements.getAttribute("android:padding"));
			this.setPadding(padding, padding, padding, padding);
		}	
		if (elements.hasAttribute("android:layout_marginLeft")) 
		{
			String tmp = elements.getAttribute("android:layout_marginLeft");
			
			int margin = 0;
			margin = DisplayUtils.PixelFromString(context, tmp);
			bodyParams.setMargins( margin, 0, 0, 0 );
		}	
		// This runs after layout_marginLeft, so a uniform margin wins on all four sides when both
		// are given.
		if (elements.hasAttribute("android:layout_margin")) 
		{
			String tmp = elements.getAttribute("android:layout_margin");
			
			int margin = 0;
			margin = DisplayUtils.PixelFromString(context, tmp);
			bodyParams.setMargins( margin, margin, margin, margin );
		}	
		if (elements.hasAttribute("android:textAppearance")) 
		{
			String tmp = elements.getAttribute("android:textAppearance");
			// Any value other than textAppearanceSmall selects the medium style.
			if( tmp.equals("textAppearanceSmall") )
			{
				this.setTextAppearance(context, android.R.style.TextAppearance_Small);
			}
			else
			{
				this.setTextAppearance(context, android.R.style.TextAppearance_Medium);
			}
		}
		
		if (elements.hasAttribute("android:ellipsize")) 
		{
			// Any ellipsize value gives marquee truncation.
			setEllipsize(TextUtils.TruncateAt.MARQUEE);
		}	
		if (elements.hasAttribute("android:textSize")) 
		{
			// The size is applied in scaled pixels. Whatever StringUtils.onlyNum returns must
			// parse as an int, or NumberFormatException is thrown.
			setTextSize( TypedValue.COMPLEX_UNIT_SP, 
					Integer.parseInt(  StringUtils.onlyNum(elements.getAttribute("android:textSize"))  ));
		}
		
		if (elements.hasAttribute("android:text")) 
		{
			setText(elements.getAttribute("android:text"));
		}
		
		if (elements.hasAttribute("android:autoLink"))
		{
			// Any autoLink value turns on every Linkify link kind and makes the links clickable.
			this.setAutoLinkMask(Linkify.ALL);
			this.setMovementMethod(LinkMovementMethod.getInstance());
		}
		 
		if (elements.hasAttribute("android:textColor")) 
		{
			String	temp = elements.getAttribute("android:textColor");
			// Dropping seven characters turns a value like "@color/name" into "name". A shorter
			// value throws StringIndexOutOfBoundsException.
			temp = temp.substring(7);
			color = LayoutParser.ColorParserAsDOM(context, temp);
			setTextColor(color);
		}
		else
		{
			// Without textColor the text is black, overriding any text appearance colour.
			setTextColor(Color.BLACK);
		}

		if (elements.hasAttribute("android:background")) 
		{
			String tmp = elements.getAttribute("android:background");
			// Unlike Button, there is no check for "drawable": every background value goes to
			// ResourceUtils, and a null result keeps the default background.
			Drawable d = ResourceUtils.getStateListDrawableFromResource(context, tmp);
			if(d!=null)
			{
				this.setBackgroundDrawable( d );
			}
			
		}
		// Map layout ids to the fixed view ids used by the fragments
		if( elements.getAttribute("android:id").equals( "@+id/homeListMsg" ) )
		{
			// The branches are tested in order and the first equal string wins. An element without
			// android:id matches none and keeps its default id.
			this.setId( 1012 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/homeListDate" ) )
		{
			this.setId( 1013 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/homeListReply" ) )
		{
			this.setId( 1014 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/homeListDate" ) )
		{
			this.setId( 1013 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/homeListName" ) )
		{
			this.setId( 1016 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/writeLengthCount" ) )
		{
			this.setId( 1104 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/profileUserName" ) )
		{
			this.setId( 2003 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/profileUserText" ) )
		{
			this.setId( 2004 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/profileEditUserName" ) )
		{
			this.setId( 2103 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/profileEditUserStatus" ) )
		{
			this.setId( 2104 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/allGameListName" ) )
		{
			this.setId( 4012 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/allGameListDevName" ) )
		{
			this.setId( 4013 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/headerTitle" ) )
		{
			this.setId( 903 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/gameName" ) )
		{
			this.setId( 4102 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/gameDev" ) )
		{
			this.setId( 4103 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/gameCont" ) )
		{
			this.setId( 4110 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/pullToRefreshTextView1" ) )
		{
			this.setId( 105 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/homeSpinner" ) )
		{
			this.setId( 1007 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/profileEditGuide" ) )
		{
			this.setId( 2107 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/profileEditCont" ) )
		{
			this.setId( 2108 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/supportNoticeSubject" ) )
		{
			this.setId( 5103 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/supportNoticeDate" ) )
		{
			this.setId( 5104 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/supportNoticeText" ) )
		{
			this.setId( 5107 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/supportFaqSubject" ) )
		{
			this.setId( 5203 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/supportFaqText" ) )
		{
			this.setId( 5205 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/supportConditionsHeader" ) )
		{
			this.setId( 5301 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/supportConditionsBody" ) )
		{
			this.setId( 5302 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/supportEmailCount" ) )
		{
			this.setId( 5208 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/newsFeedMsg" ) )
		{
			this.setId( 1202 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/newsFeedName" ) )
		{
			this.setId( 1204 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/newsFeedDate" ) )
		{
			this.setId( 1205 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/newsFeedReply" ) )
		{
			this.setId( 1206 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/newsFeedReplyLength" ) )
		{
			this.setId( 1211 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/replyListName" ) )
		{
			this.setId( 1215 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/replyListDate" ) )
		{
			this.setId( 1216 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/replyListMsg" ) )
		{
			this.setId( 1217 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/friendsSpinner" ) )
		{
			this.setId( 6013 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/requestToMeCount" ) )
		{
			// These two ids equal the ones the Button constructor assigns for the same layout ids,
			// so a lookup by either number finds whichever of these views the layout contains.
			this.setId( 6006 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/requestByMeCount" ) )
		{
			this.setId( 6007 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/friendsName" ) )
		{
			this.setId( 6016 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/searchNotice" ) )
		{
			this.setId( 6031 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/moveToFaq" ) )
		{
			this.setId( 6040 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/inviteMsgCount" ) )
		{
			this.setId( 6047 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/kakaoInviteMsgCount" ) )
		{
			this.setId( 6052 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/SmsInviteMsgCount" ) )
		{
			this.setId( 6060 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/memberFind" ) )
		{
			this.setId( 7004 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/profileSetupId" ) )
		{
			this.setId( 2115 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/profileSetupPw" ) )
		{
			this.setId( 2116 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/profileSetupEmail" ) )
		{
			this.setId( 2118 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/profileSetupPhone" ) )
		{
			this.setId( 2120 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/friendUserName" ) )
		{
			this.setId( 2131 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/friendUserText" ) )
		{
			this.setId( 2132 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/friendFriendsName" ) )
		{
			this.setId( 2141 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/friendFriendsCount" ) )
		{
			this.setId( 2138 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/friendStatusText" ) )
		{
			this.setId( 2143 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/friendStatusText" ) )
		{
			this.setId( 2143 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/friendGames" ) )
		{
			this.setId( 2135 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/profileGameName" ) )
		{
			this.setId( 2155 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/profileGameDev" ) )
		{
			this.setId( 2156 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/emptyText" ) )
		{
			this.setId( 1019 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/emptyTextSub" ) )
		{
			this.setId( 1020 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/profileEditUserSetup" ) )
		{
			this.setId( 2162 );
		}
		
		// The params are attached last, so margins and layout gravity set above are included.
		this.setLayoutParams(bodyParams);
	}
	
	/**
	 * After the normal draw, the view's height is derived from how many widths of the view the
	 * text needs on one line. The change is written into the existing params object without
	 * requesting layout, so the parent applies it the next time it lays this view out.
	 */
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		ViewGroup.LayoutParams params = getLayoutParams();
		// The width is that of the whole text in a single line with the current paint. Empty text
		// measures 0, and the height ends up at the minimum of 50.
		float textWidth = getPaint().measureText(getText().toString());
		float viewWidth = getMeasuredWidth();
		// The line count is only logged and plays no part in the height.
		int lineCount = getLineCount();
		
		Trace.Error("==getPaint().measureText(getText().toString());"+viewWidth);
		Trace.Error("==getMeasuredWidth();"+textWidth);
		Trace.Error("==getLineCount();"+lineCount);
		
		// Before the first measure the width is 0. Returning here keeps the division below from
		// producing an infinite or NaN ratio.
		if (viewWidth <= 0)
			return;
		textWidth = textWidth / viewWidth;
		// The ratio is rounded up, at least 1, before the multiply: a width ratio of 1.8 gives 2 * 50 = 100.
		params.height = Math.max(1, (int) Math.ceil(textWidth)) * 50;
	}
	
	/**
	 * The background drawable's callback is cleared first, so it no longer refers back to this
	 * view, and then the background is removed.
	 */
	public void release()
	{
		if(this.getBackground()!=null)
			this.getBackground().setCallback(null);
		this.setBackgroundDrawable(null);
	}
}
