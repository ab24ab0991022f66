/*
 * Builds an android.widget.CheckBox from one DOM element of a layout XML. The constructor reads
 * width, height and weight, and an optional alpha for a black background. It installs one fixed
 * check image from the resources and assigns numeric ids for known layout id strings. Three of
 * those ids also make the Context the click listener. LinearLayout.LayoutParams are attached at
 * the end.
 */
package com.elsania.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.elsania.util.DisplayUtils;
import com.elsania.util.ResourceUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CheckBox extends android.widget.CheckBox
{
	public CheckBox(Context context, Node xmlElement)
	{
		super(context);

		Element elements = (Element) xmlElement;
		String widthElements = null;
		String heightElements = null;
		String weightElements = null;
		
		// These defaults apply when an attribute is missing: both sizes fill the parent, with
		// weight 0.
		int width = ViewGroup.LayoutParams.FILL_PARENT;
		int height = ViewGroup.LayoutParams.FILL_PARENT;
		int weight = 0;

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
			// A non-integer weight such as "1.5" throws NumberFormatException from
			// Integer.parseInt.
			weight	= Integer.parseInt(weightElements);
		}
		if (elements.hasAttribute("android:transparent")) 
		{
			String tmp = elements.getAttribute("android:transparent");
			// The value becomes the alpha of opaque black via Paint.setAlpha, which keeps the RGB
			// and replaces the alpha. For example, "128" gives a half-transparent black
			// background. A non-integer value throws NumberFormatException.
			int iAlpha = Integer.parseInt(tmp);
			Paint p = new Paint();
			p.setColor(Color.BLACK);
			p.setAlpha(iAlpha);
			this.setBackgroundColor(p.getColor());
		}
		
		// The same image path is used for every checkbox, whatever the XML says. If ResourceUtils
		// returns null, it is still passed to setButtonDrawable.
		Drawable d = ResourceUtils.getImageFromResource(context, "/res/drawable-hdpi/chechbox_off.png");
		this.setButtonDrawable(d);
		
		// Map layout ids to the fixed view ids used by the fragments
		if( elements.getAttribute("android:id").equals( "@+id/writePostEmpty" ) )
		{
			this.setId( 1101 );
			// The Context is cast to View.OnClickListener. If it does not implement that
			// interface, the cast throws ClassCastException during construction.
			this.setOnClickListener ((OnClickListener) context);
		}
		else if( elements.getAttribute("android:id").equals( "@+id/supportEmailCheck" ) )
		{
			this.setId( 5503 );
			this.setOnClickListener ((OnClickListener) context);
		}
		else if( elements.getAttribute("android:id").equals( "@+id/supportContactCheck" ) )
		{
			this.setId( 6034 );
			this.setOnClickListener ((OnClickListener) context);
		}
		else if( elements.getAttribute("android:id").equals( "@+id/memberAgreePersonal" ) )
		{
			// These ids are assigned without a click listener.
			this.setId( 7014 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/memberAgreeCondition" ) )
		{
			this.setId( 7015 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/profileGame" ) )
		{
			this.setId( 2127 );
		}
		else if( elements.getAttribute("android:id").equals( "@+id/noticeCheck" ) )
		{
			this.setId( 9100 );
		}


		// The params are created and attached only after the id mapping. Nothing between reads
		// them.
		android.widget.LinearLayout.LayoutParams bodyParams = new android.widget.LinearLayout.LayoutParams(width, height, weight);
		this.setLayoutParams(bodyParams);
	}
}
