/*
 * Builds a framework list view from a parsed XML layout element, applying size, weight, background
 * and id from android: attributes in the constructor. Unlike the row layout, it uses
 * LinearLayout.LayoutParams carrying the parsed weight. It also makes the scroll cache hint
 * transparent, and the background too when no background attribute is given.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.elsania.layout.parser.LayoutParser;
import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ListView extends android.widget.ListView {
	
	public ListView(Context context, Node node) {
		super(context);
		
		Element xmlElement = (Element)node;
		
		// FILL_PARENT is the older name of MATCH_PARENT, so both dimensions fill the parent when
		// their attributes are absent.
		int viewWidth = ViewGroup.LayoutParams.FILL_PARENT;
		int viewHeight = ViewGroup.LayoutParams.FILL_PARENT;
		int weight = 0;
		String tmp;
		
		if(xmlElement.hasAttribute("android:layout_width"))
		{
			tmp = xmlElement.getAttribute("android:layout_width");
			if(tmp.equals("fill_parent"))
				viewWidth = ViewGroup.LayoutParams.FILL_PARENT;
			else if (tmp.equals("wrap_content"))
				viewWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
			else
				viewWidth = DisplayUtils.PixelFromString(context, tmp);
		}
		
		if(xmlElement.hasAttribute("android:layout_height"))
		{
			tmp = xmlElement.getAttribute("android:layout_height");
			if(tmp.equals("fill_parent"))
				viewHeight = ViewGroup.LayoutParams.FILL_PARENT;
			else if (tmp.equals("wrap_content"))
				viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
			else
				viewHeight = DisplayUtils.PixelFromString(context, tmp);
		}
		
		if(xmlElement.hasAttribute("android:layout_weight"))
		{
			weight = Integer.parseInt(xmlElement.getAttribute("android:layout_weight"));
		}
		
		if(xmlElement.hasAttribute("android:background"))
		{
			tmp = xmlElement.getAttribute("android:background");
			
			// The keyword must sit at an index above zero, so @drawable/bg matches at index 1
			// while a value starting with drawable does not. A background naming neither drawable
			// nor color sets nothing, and the transparent fallback below is skipped too because
			// the attribute exists.
			if (tmp.indexOf("drawable") >0)
			{
		       Drawable drawable = ResourceUtils.getStateListDrawableFromResource(context, tmp);
		       if(drawable != null)
			   {
			     this.setBackgroundDrawable(drawable);
			   }
			}
			else if (tmp.indexOf("color") > 0){

                // strip the "@color/" prefix
                String str = tmp.substring(7);
                // @color/ is seven characters, so @color/list_bg becomes list_bg, the name passed
                // to LayoutParser.ColorParserAsDOM.
                int lColor = LayoutParser.ColorParserAsDOM(context, str);
                this.setBackgroundColor(lColor);
          }
			
		}

        String temp = xmlElement.getAttribute("android:id");

        // Each known id string maps to a fixed integer id; an unmatched id leaves setId uncalled.
        if (temp.equals("@+id/homeList"))
            this.setId(1008);
        else if (temp.equals("@+id/profileListview"))
            this.setId(2005);
        else if (temp.equals("@+id/allGameListView"))
             this.setId(4002);
        else if (temp.equals("@+id/newsFeedReplyList"))
                     this.setId(1207);
        else if (temp.equals("@+id/friendsListView"))
                     this.setId(6008);
        else if (temp.equals("@+id/searchListView"))
                     this.setId(6032);
        else if (temp.equals("@+id/friendListview"))
                      this.setId(2136);
        else if (temp.equals("@+id/gameFriendsListView"))
                     this.setId(2157);
        else if (temp.equals("@+id/profileFriendsListView"))
                   this.setId(2161);



		
		// Weight defaults to 0, so unless layout_weight is set the list claims no share of
		// leftover space in a LinearLayout parent.
		android.widget.LinearLayout.LayoutParams bodyParams = new android.widget.LinearLayout.LayoutParams(viewWidth,viewHeight, weight);
		
		this.setLayoutParams(bodyParams);
		// A transparent cache color hint keeps the list from filling a solid color behind items
		// while scrolling, which would hide a custom background.
		this.setCacheColorHint(Color.TRANSPARENT);
		if(!xmlElement.hasAttribute("android:background"))
			this.setBackgroundColor(Color.TRANSPARENT);
	
		
	}


}
