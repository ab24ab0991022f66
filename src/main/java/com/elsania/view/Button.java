/*
 * Builds an android.widget.Button from one DOM element of a layout XML by reading its android:*
 * attributes by hand. The constructor turns width, height, weight and left margin into
 * LinearLayout.LayoutParams. It applies gravity, padding, text style, text, links, colour and
 * background directly to the view, and attributes it does not check are ignored. It then maps a
 * few layout id strings to fixed numeric view ids and attaches the params last. release clears the
 * background drawable's callback and removes the background.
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

public class Button extends android.widget.Button
{
	public Button(Context context, Node xmlElement)
	{
		super(context);
		
		Element elements = (Element)xmlElement;
		String widthElements = null;
		String heightElements = null;
		String weightElements = null;
		
		// These defaults hold when an attribute is absent: both sizes fill the parent and the
		// weight is 0.
		int	width = ViewGroup.LayoutParams.FILL_PARENT;
		int height = ViewGroup.LayoutParams.FILL_PARENT;
		int	weight = 0;
		
		if (elements.hasAttribute("android:layout_width")) 
		{
			widthElements = elements.getAttribute("android:layout_width");
			// Only the literal strings fill_parent and wrap_content map to the LayoutParams
			// constants. Any other value, such as "48dip", is handed to
			// DisplayUtils.PixelFromString.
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
			// The weight must be an integer string. A value such as "0.5" makes Integer.parseInt
			// throw NumberFormatException, and the constructor fails.
			weight	= Integer.parseInt(weightElements);
		}
		
		android.widget.LinearLayout.LayoutParams	bodyParams =
			new android.widget.LinearLayout.LayoutParams( width, height, weight );
		 
		if (elements.hasAttribute("android:gravity")) 
		{
			String tmp = elements.getAttribute("android:gravity");
			// Only center_vertical, center and right are recognised. Any other gravity string
			// leaves the button's default gravity in place.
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
		// This runs after paddingLeft, so when both attributes are present the uniform padding
		// replaces the left-only one on all four sides.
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
			// Only the left margin is set here. The margin takes effect through bodyParams, which
			// is attached at the end of the constructor.
			bodyParams.setMargins( margin, 0, 0, 0 );
		}	
		
		if (elements.hasAttribute("android:textAppearance")) 
		{
			// The appearance is applied before textSize and textColor, so those later explicit
			// calls override its size and colour. Any value other than textAppearanceSmall selects
			// the medium style.
			if( elements.getAttribute("android:textAppearance").equals("textAppearanceSmall") )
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
			// Any value of ellipsize, whatever it says, gives marquee truncation.
			setEllipsize(TextUtils.TruncateAt.MARQUEE);
		}	
		
		if (elements.hasAttribute("android:textSize")) 
		{
			setTextSize( TypedValue.COMPLEX_UNIT_SP, 
					Integer.parseInt(  StringUtils.onlyNum(elements.getAttribute("android:textSize"))  ));
		}	
		
		if (elements.hasAttribute("android:text")) 
		{
			setText(elements.getAttribute("android:text"));
		}
		
		if (elements.hasAttribute("android:autoLink"))
		{
			// Any autoLink value enables every Linkify link kind. The movement method is what
			// makes the detected links respond to touches.
			this.setAutoLinkMask(Linkify.ALL);
			this.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
		if (elements.hasAttribute("android:textColor")) 
		{
			String	temp = elements.getAttribute("android:textColor");
			// The first seven characters, such as "@color/", are dropped before the name goes to
			// LayoutParser.ColorParserAsDOM. A value shorter than seven characters throws
			// StringIndexOutOfBoundsException.
			temp = temp.substring(7);
			int color = LayoutParser.ColorParserAsDOM(context, temp);
			setTextColor(color);
		}
		else
		{
			// Without textColor the text is forced to black, replacing any colour a text
			// appearance set.
			setTextColor(Color.BLACK);
		}
		
		if (elements.hasAttribute("android:background")) 
		{
			String tmp = elements.getAttribute("android:background");
			// "drawable" must appear after index 0: "@drawable/btn" finds it at 1. A value without
			// it, or one starting with it, removes the background entirely.
			if( tmp.indexOf("drawable")>0 )
			{
				Drawable d = ResourceUtils.getStateListDrawableFromResource(context, tmp);
				if(d!=null)
				{
					this.setBackgroundDrawable( d );
				}
				
			}
			else
			{
				this.setBackgroundDrawable( null );
			}
		}
		
		// Map layout ids to the fixed view ids used by the fragments
		if( elements.getAttribute("android:id").equals( "@+id/requestToMeCount" ) )
		{
			this.setId( 6006 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/requestByMeCount" ) )
		{
			this.setId( 6007 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/btnHomeFeeds" ) )
		{
			this.setId( 1021 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/btnHomeRequest" ) )
		{
			this.setId( 1022 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/btnRecommendFriend" ) )
		{
			this.setId( 6002 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/btnFriendRequest" ) )
		{
			this.setId( 6003 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/btnMyFriends" ) )
		{
			this.setId( 6004 );
		}
		// The params are attached last, so the margin set above is included.
		this.setLayoutParams(bodyParams);
	}
	
	/**
	 * Clearing the callback first means the old drawable no longer refers back to this view before
	 * the background is removed.
	 */
	public void release()
	{
		if(this.getBackground()!=null)
			this.getBackground().setCallback(null);
		this.setBackgroundDrawable(null);
	}
}
