/*
 * A ListView built from one DOM element of a layout XML whose height is recomputed to fit all its
 * rows. The constructor reads size, weight and background, maps known layout ids to fixed numeric
 * ids, and attaches LinearLayout.LayoutParams. onDraw compares the adapter's row count with
 * old_count. When the count changes, it measures every row, writes the summed height into the
 * params field and reattaches the params before drawing.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;
import com.elsania.util.Trace;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CountableListView extends android.widget.ListView
{
	/**
	 * This holds the layout params last fetched in onDraw, whose height field is overwritten with
	 * the summed row height.
	 */
	private ViewGroup.LayoutParams params;
	/**
	 * This is the row count seen at the last height update. Starting at 0 means an empty adapter
	 * never triggers a recompute, while the first non-empty one does.
	 */
	private int old_count = 0;
	
	public CountableListView(Context context, Node xmlElement)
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
			weight	= Integer.parseInt(weightElements);
		}
		
		if (elements.hasAttribute("android:background")) 
		{
			String tmp = elements.getAttribute("android:background");
			// "@drawable/..." is handed to ResourceUtils, and a null result keeps the current
			// background. "@color/..." loses its first seven characters before colour parsing.
			if( tmp.indexOf("drawable")>0 )
			{
				Drawable d = ResourceUtils.getStateListDrawableFromResource(context, tmp);
				if(d!=null)
				{
					this.setBackgroundDrawable( d );
				}
			}
			else	if( tmp.indexOf("color")>0 )
			{
				tmp = tmp.substring(7);
				color = LayoutParser.ColorParserAsDOM(context, tmp);
				this.setBackgroundColor(color);
			}
		}

		// Map layout ids to the fixed view ids used by the fragments
		if( elements.getAttribute("android:id").equals( "@+id/homeList" ) )
		{
			this.setId( 1008 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/profileListview" ) )
		{
			this.setId( 2005 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/allGameListView" ) )
		{
			this.setId( 4002 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/newsFeedReplyList" ) )
		{
			this.setId( 1207 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/friendsListView" ) )
		{
			this.setId( 6008 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/searchListView" ) )
		{
			this.setId( 6032 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/friendListview" ) )
		{
			this.setId( 2136 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/gameFriendsListView" ) )
		{
			this.setId( 2157 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/profileFriendsListView" ) )
		{
			this.setId( 2161 );
		}
		
		android.widget.LinearLayout.LayoutParams
		bodyParams = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		
		this.setLayoutParams(bodyParams);
		// The final setBackgroundColor(0) runs after the background attribute was handled.
		// Whatever that branch set is therefore replaced by a transparent background, and the
		// cache colour hint is made transparent too.
		this.setCacheColorHint(0);
		this.setBackgroundColor(0);
	
	}
	
	// Grows the list's height to the sum of its item heights whenever the item count changes
	@Override
	protected void onDraw(Canvas canvas) 
	{
		// The height is recomputed only when the row count differs from the last one seen, so
		// repeated draws with an unchanged adapter cost nothing. When the count drops to 0, the
		// old height is kept and the params are just reattached.
		if( getCount() != old_count )
		{
			old_count = getCount();
			
			params = getLayoutParams();
			
			if( old_count > 0 )
			{
				params.height = 0;
				// Each row is fetched fresh from the adapter with no recycled view. Its height is
				// added in turn: rows of 80, 80 and 120 pixels give a list height of 280.
				for (int i=0; i<old_count; i++)
				{ 
					// The adapter must return LinearLayout views here, otherwise the cast throws
					// ClassCastException.
					LinearLayout listItem = (LinearLayout)getAdapter().getView(i, null, this);
					Trace.Error(i+"==listItem.getMeasuredHeight()"+listItem.getMeasuredHeight());
					if(listItem.getMeasuredHeight() == 0)
					{
						// An unmeasured row is measured at most as wide as this list, with
						// unlimited height, so getMeasuredHeight reflects its natural height.
						listItem.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
								MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					}
					
					Trace.Error(i+"==listItem.getMeasuredHeight()"+listItem.getMeasuredHeight());
					
					params.height += listItem.getMeasuredHeight();
					
				}
			}
			// setLayoutParams requests a new layout, so the new height is used on the next pass
			// rather than in this draw.
			this.setLayoutParams(params);
		}
		super.onDraw(canvas);
	}
	
}
