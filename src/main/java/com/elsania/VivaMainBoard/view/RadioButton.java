/*
 * Creates a radio button from one parsed XML layout element. It reads size, gravity, padding,
 * margins, text styling, colour, background and button drawables from the element's android:*
 * attributes in a fixed order, and sets the LinearLayout parameters last. Attributes are looked up
 * by their literal prefixed names, so only those exact names are recognised. release() recycles
 * the compound and background drawables through ImageUtils.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.VivaMainBoard.util.ResourceUtils;
import com.elsania.VivaMainBoard.util.StringUtils;
import com.elsania.layout.parser.LayoutParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RadioButton extends android.widget.RadioButton implements ViewInterface {

	public RadioButton(Context context, Node node) {
		super(context);
		Element element = (Element) node;
		int width = LinearLayout.LayoutParams.FILL_PARENT;
		int height = LinearLayout.LayoutParams.FILL_PARENT;
	    int weight = 0;
	    if (element.hasAttribute("android:layout_width")) {
	    	String widthElements = element.getAttribute("android:layout_width");
	    	if (widthElements.equals("fill_parent") ) {
	    		width = LinearLayout.LayoutParams.FILL_PARENT;
			}else if (widthElements.equals("wrap_content") ) {
				width = LinearLayout.LayoutParams.WRAP_CONTENT;
			}else {
				width = DisplayUtils.PixelFromString(context, widthElements);
			}	    		    	
		}
	    if (element.hasAttribute("android:layout_height")) {
	    	String heightElements = element.getAttribute("android:layout_height");
	    	if (heightElements.equals("fill_parent")) {
	    		height = LinearLayout.LayoutParams.FILL_PARENT;
			}else if (heightElements.equals("wrap_content")) {
				height = LinearLayout.LayoutParams.WRAP_CONTENT;
			}else {
				height = DisplayUtils.PixelFromString(context, heightElements);
			}		    	
	    }	    
	    
	    if (element.hasAttribute("android:layout_weight")) {
	    	weight =Integer.parseInt(element.getAttribute("android:layout_weight"));			
		}
	    // The parameter object is created before margins are read because the margin steps write
	    // into it; it is attached to the view only at the end.
	    LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(width, height, weight);
	    if(element.hasAttribute("android:gravity")){
	    	String tmp=element.getAttribute("android:gravity");
	    	// Gravity values other than these three are ignored, and the button keeps its default
	    	// gravity.
	    	if(tmp.equals("center_vertical")){
	    		setGravity(Gravity.CENTER_VERTICAL);
	    	}else if(tmp.equals("center")){
	    		setGravity(Gravity.CENTER);
	    	}else if(tmp.equals("right")){
	    		setGravity(Gravity.RIGHT);
	    	}
	    }	  	    
	    if(element.hasAttribute("android:paddingLeft")){
	    	int padding=DisplayUtils.PixelFromString(context, element.getAttribute("android:paddingLeft"));
			// Each setPadding call sets all four sides. paddingLeft therefore clears the others,
			// paddingRight then replaces it with right padding only, and a plain padding
			// attribute, applied last, wins over both.
			setPadding(padding, 0 ,0 ,0 );
		}
	    if(element.hasAttribute("android:paddingRight")){
	    	int padding=DisplayUtils.PixelFromString(context, element.getAttribute("android:paddingRight"));
			setPadding(0,0,padding ,0 );
		}
		if(element.hasAttribute("android:padding")){
			int padding=DisplayUtils.PixelFromString(context, element.getAttribute("android:padding"));
			setPadding(padding ,padding ,padding ,padding );
		}	    
		if (element.hasAttribute("android:layout_marginLeft")) {
			String tmp=element.getAttribute("android:layout_marginLeft");		
			// setMargins also replaces all four margins, so when marginLeft and marginRight are
			// both present only the right margin survives.
			bodyParams.setMargins(DisplayUtils.PixelFromString(context, tmp), 0, 0, 0);
		}
		if (element.hasAttribute("android:layout_marginRight")) {
			String tmp=element.getAttribute("android:layout_marginRight");		
			bodyParams.setMargins(0, 0, DisplayUtils.PixelFromString(context, tmp), 0);
		}		
		if(element.hasAttribute("android:textAppearance")){
			String tmp=element.getAttribute("android:textAppearance");
			if(tmp.equals("textAppearanceSmall")){
				// Any appearance other than textAppearanceSmall, including unrecognised names,
				// falls back to the medium system style.
				setTextAppearance(context, android.R.style.TextAppearance_Small);										
			}else{
				setTextAppearance(context, android.R.style.TextAppearance_Medium);	
			}
		}
		if(element.hasAttribute("android:ellipsize")){
			setEllipsize(TextUtils.TruncateAt.MARQUEE);
		}
		if(element.hasAttribute("android:textSize")){
			// The size is parsed as an integer from the result of StringUtils.onlyNum and applied
			// in scaled pixels; a result that is not an integer makes parseInt throw.
			setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(StringUtils.onlyNum(element.getAttribute("android:textSize"))));
		}				
		if(element.hasAttribute("android:text")){
			setText(element.getAttribute("android:text"));			
		}
		if(element.hasAttribute("android:autoLink")){
			setAutoLinkMask(Linkify.ALL);
			setMovementMethod(LinkMovementMethod.getInstance());
		}
		if (element.hasAttribute("android:textColor")) {
			String temp=element.getAttribute("android:textColor");		
			// The first seven characters of the attribute are dropped and only the remainder goes
			// to LayoutParser.ColorParserAsDOM; a value shorter than seven characters makes
			// substring throw.
			temp=temp.substring(7);						
			int color=LayoutParser.ColorParserAsDOM(context, temp);		
			setTextColor(color);
		}else{			
			// Without a textColor attribute, the text is set to black rather than left at the
			// theme colour.
			setTextColor(Color.BLACK);
		}
		if (element.hasAttribute("android:background")) {
			String tmp=element.getAttribute("android:background");
			Drawable d=ResourceUtils.getStateListDrawableFromResource(context, tmp);
			// When ResourceUtils yields null, the drawable is skipped and the default background
			// stays.
			if (d!=null) {
				setBackgroundDrawable(d);
			}
		}	
		
		if(element.hasAttribute("android:button")){
			String button=element.getAttribute("android:button");
			Drawable d=ResourceUtils.getStateListDrawableFromResource(context, button);
			if (d != null) {
				setButtonDrawable(d);
			}
		}
		
		String viewId = element.getAttribute("android:id");
		// Only these two id strings get a numeric view ID; any other or absent id leaves the ID
		// unassigned.
		if (viewId.equals("@+id/memberFemale")){
			setId(7012);
		}else if (viewId.equals("@+id/memberMale")){
			setId(7013);
		}

	    setLayoutParams(bodyParams);
		
	}
	@Override
	public void release() {
		Drawable[] compoundDrawables = getCompoundDrawables();
		for (Drawable drawable : compoundDrawables) {
			ImageUtils.recycleDrawable(drawable);
		}
		ImageUtils.recycleDrawable(getBackground());
	}
}
