/*
 * Holds the XML attribute names the view classes look up with Element.hasAttribute and
 * getAttribute. DOM getAttribute matches an attribute's full written name, so each constant
 * includes the "android:" prefix, and a layout using another namespace prefix would not match.
 */
package com.elsania.VivaMainBoard.view;

public class ViewElements
{
	/**
	 * General view attributes: id, gravity, orientation, size and weight. Width and height are the
	 * layout_width and layout_height entries, whose values the views read as "fill_parent",
	 * "wrap_content" or a dimension string.
	 */
	public final static String ANDROID_ID					= "android:id";
	public final static String ANDROID_LAYOUTGRAVITY		= "android:layout_gravity";
	public final static String ANDROID_GRAVITY				= "android:gravity";
	public final static String ANDROID_ORIENTAION			= "android:orientation";
	public final static String ANDROID_WIDTH				= "android:layout_width";
	public final static String ANDROID_HEIGHT				= "android:layout_height";
	public final static String ANDROID_WEIGHT				= "android:layout_weight";
	/**
	 * In Android layouts layout_margin and padding set all four sides at once, and the
	 * side-specific names follow each of them.
	 */
	public final static String ANDROID_MARGIN				= "android:layout_margin";
	public final static String ANDROID_MARGINLEFT			= "android:layout_marginLeft";
	public final static String ANDROID_MARGINRIGHT			= "android:layout_marginRight";
	public final static String ANDROID_MARGINTOP			= "android:layout_marginTop";
	public final static String ANDROID_MARGINBOTTOM			= "android:layout_marginBottom";
	public final static String ANDROID_PADDING				= "android:padding";
	public final static String ANDROID_PADDINGLEFT			= "android:paddingLeft";
	public final static String ANDROID_PADDINGRIGHT			= "android:paddingRight";
	public final static String ANDROID_PADDINGTOP			= "android:paddingTop";
	public final static String ANDROID_PADDINGBOTTOM		= "android:paddingBottom";
	public final static String ANDROID_FADINGEDGE			= "android:fadingEdge";
	public final static String ANDROID_SCROLLBARS			= "android:scrollbars";
	/**
	 * Background, text and display attributes. For ellipsize, textStyle and autoLink, TextView
	 * acts on the attribute's presence alone and ignores its value.
	 */
	public final static String ANDROID_BACKGROUND			= "android:background";
	public final static String ANDROID_TRANSPARENT			= "android:transparent";
	public final static String ANDROID_TEXTCOLOR			= "android:textColor";
	public final static String ANDROID_TEXTAPPEARANCE		= "android:textAppearance";
	public final static String ANDROID_TEXT					= "android:text";
	public final static String ANDROID_TEXTSIZE				= "android:textSize";
	public final static String ANDROID_TEXTSTYLE			= "android:textStyle";
	public final static String ANDROID_BUTTON				= "android:button";
	public final static String ANDROID_FOCUSABLE			= "android:focusable";
	public final static String ANDROID_SRC					= "android:src";
	public final static String ANDROID_ADJUSTVIEWBOUNDS		= "android:adjustViewBounds";
	public final static String ANDROID_SCALETYPE			= "android:scaleType";
	public final static String ANDROID_VISIBILITY			= "android:visibility";
	public final static String ANDROID_DRAWABLE				= "android:drawable";
	public final static String ANDROID_TORIGHTOF			= "android:layout_toRightOf";
	public final static String ANDROID_SINGLELINE			= "android:singleLine";
	public final static String ANDROID_ELLISPSIZE			= "android:ellipsize";
	public final static String ANDROID_AUTOLINK				= "android:autoLink";
	public final static String ANDROID_MAXLINES				= "android:maxLines";
	public final static String ANDROID_HINT					= "android:hint";
	public final static String ANDROID_INPUTTYPE			= "android:inputType";

	/**
	 * State attributes, named as they appear on selector items in Android drawable XML.
	 */
	public final static String ANDROID_STATE_FOCUSED	= "android:state_focused";
	public final static String ANDROID_STATE_SELECTED	= "android:state_selected";
	public final static String ANDROID_STATE_PRESSED	= "android:state_pressed";
	public final static String ANDROID_STATE_CHECKED	= "android:state_checked";

}
