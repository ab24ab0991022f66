/*
 * Provides a text view whose content scrolls inside its own bounds: it installs a scrolling
 * movement method by default and keeps its text in an Editable buffer. Besides the usual Android
 * constructors, one constructor builds it from a parsed XML layout element, mapping size, weight,
 * gravity, padding, margins, text styling, colour and background onto the view. release() recycles
 * its compound and background drawables.
 */
package com.elsania.VivaMainBoard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsania.VivaMainBoard.parser.LayoutParser;
import com.elsania.VivaMainBoard.util.DisplayUtils;
import com.elsania.VivaMainBoard.util.ImageUtils;
import com.elsania.VivaMainBoard.util.ResourceUtils;
import com.elsania.VivaMainBoard.util.StringUtils;
import com.elsania.VivaMainBoard.util.ViewAttriUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ScrollTextView extends TextView implements ViewInterface {
           
    public ScrollTextView(Context context)
    {
        super(context);
    }
    
    public ScrollTextView(Context context, Node node)
    {
    	super(context);
        Element element = (Element) node;
		int width = LinearLayout.LayoutParams.FILL_PARENT;
		int height = LinearLayout.LayoutParams.FILL_PARENT;
	    int weight = 0;
	    // Stays -1 when layout_gravity is absent or is neither center_vertical nor top, and is
	    // copied into the layout parameters unchanged.
	    int layoutGravity = -1;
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
	    if(element.hasAttribute("android:layout_gravity")){
	    	String tmp=element.getAttribute("android:layout_gravity");
	    	if(tmp.equals("center_vertical")){
	    		layoutGravity=Gravity.CENTER_VERTICAL;
	    	}else if(tmp.equals("top")){
	    		layoutGravity=Gravity.TOP;
	    	}
	    }
	    LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(width, height, weight);   
	    // layout_gravity goes into the parameters, telling the parent where to place this view,
	    // whereas android:gravity below positions the text inside it.
	    bodyParams.gravity = layoutGravity;
	    if(element.hasAttribute("android:gravity")){
	    	String tmp=element.getAttribute("android:gravity");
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
			// paddingLeft sets only the left side and clears the others; a later padding attribute
			// overwrites it on all four sides.
			setPadding(padding, 0 ,0 ,0 );
		}
		if(element.hasAttribute("android:padding")){
			int padding=DisplayUtils.PixelFromString(context, element.getAttribute("android:padding"));
			setPadding(padding ,padding ,padding ,padding );
		}				
		// Margins are read by ViewAttriUtils using the same parameter object, which is attached to
		// the view only at the end.
		ViewAttriUtils.setMargin(context, bodyParams, element);		
		if(element.hasAttribute("android:textAppearance")){
			String tmp=element.getAttribute("android:textAppearance");
			if(tmp.equals("textAppearanceSmall")){
				setTextAppearance(context, android.R.style.TextAppearance_Small);
			}else{
				setTextAppearance(context, android.R.style.TextAppearance_Medium);
			}
		}
		if(element.hasAttribute("android:ellipsize")){
			setEllipsize(TextUtils.TruncateAt.MARQUEE);
		}
		if(element.hasAttribute("android:textSize")){
			setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(StringUtils.onlyNum(element.getAttribute("android:textSize"))));
		}				
		if(element.hasAttribute("android:text")){			
			// setText(CharSequence) reaches the overridden two-argument setText, so attribute text
			// is also stored as Editable.
			setText(element.getAttribute("android:text"));
		}
		if(element.hasAttribute("android:autoLink")){
			setAutoLinkMask(Linkify.ALL);
			// This replaces the scrolling movement method from getDefaultMovementMethod with
			// LinkMovementMethod, so tapped links respond.
			setMovementMethod(LinkMovementMethod.getInstance());
		}
		if (element.hasAttribute("android:textColor")) {
			String temp=element.getAttribute("android:textColor");		
			// The first seven characters are dropped before colour parsing, and a value shorter
			// than that makes substring throw.
			temp=temp.substring(7);						
			int color=LayoutParser.ColorParserAsDOM(context, temp);		
			setTextColor(color);
		}else{
			setTextColor(Color.BLACK);
		}
		if (element.hasAttribute("android:background")) {							
			String tmp = element.getAttribute("android:background");			
			Drawable d = ResourceUtils.getStateListDrawableFromResource(context, tmp);
			if (d != null) {
				setBackgroundDrawable(d);
			}
		}	    
		// The three condition ids map to fixed numeric IDs 101 to 103; any other or missing id
		// leaves the ID unassigned.
		if (element.getAttribute("android:id").equals("@+id/txtCondition1")){
			setId(101);
		}else if (element.getAttribute("android:id").equals("@+id/txtCondition2")){
			setId(102);
		}else if (element.getAttribute("android:id").equals("@+id/txtCondition3")){
			setId(103);
		}
	    setLayoutParams(bodyParams);
    }
    
  public ScrollTextView(Context context, AttributeSet attrs)
  {
      // Passing the platform textViewStyle attribute gives XML-inflated instances the standard
      // text view styling.
      this(context, attrs, android.R.attr.textViewStyle);
  }

  public ScrollTextView(Context context, AttributeSet attrs, int defStyle)
  {
      super(context, attrs, defStyle);
  }   
  
  @Override
protected MovementMethod getDefaultMovementMethod()
  {
      // TextView uses this default movement method, so the text scrolls within the view without
      // any explicit setMovementMethod call.
      return ScrollingMovementMethod.getInstance();
  }

  @Override
  public Editable getText()
  {
      /* The text is always stored as EDITABLE, so the cast is safe. */
      return (Editable)super.getText();
  }

  @Override
public void setText(CharSequence text, BufferType type)
  {
      /* Always store the text as EDITABLE, whatever type is requested. */
      super.setText(text, BufferType.EDITABLE);
  }

	@Override
	public void release() {
		// getCompoundDrawables returns four entries, left, top, right and bottom, and unset
		// positions are null, so recycleDrawable may receive null.
		Drawable[] compoundDrawables = getCompoundDrawables();
		for (Drawable drawable : compoundDrawables) {
			ImageUtils.recycleDrawable(drawable);
		}
		ImageUtils.recycleDrawable(getBackground());
	}
}
