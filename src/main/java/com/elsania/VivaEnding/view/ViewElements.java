/*
 * Holds Android layout attribute names as string constants, each with its "android:" namespace
 * prefix, so that code reading or writing layout XML attributes can refer to them by field instead
 * of repeating literals. The values cover sizing and margins, padding, ids and drawables, text,
 * the state_* attributes used in drawable state lists, and assorted view flags. The class has no
 * methods or state; every field is a compile-time constant, so uses are inlined into referring
 * classes.
 */
package com.elsania.VivaEnding.view;

/**
 * Only static final fields are declared, so no instance of this class is ever needed.
 */
public class ViewElements {
	/**
	 * Attributes that place a view or its children: layout direction and gravity.
	 */
	public final static String ANDROID_ORIENTAION = "android:orientation";
	public final static String ANDROID_GRAVITY = "android:gravity";
	public final static String ANDROID_LAYOUTGRAVITY = "android:layout_gravity";
	
	/**
	 * The layout_* names are read by the parent layout, while padding names apply to the view
	 * itself.
	 */
	public final static String ANDROID_WIDTH = "android:layout_width";
	public final static String ANDROID_HEIGHT = "android:layout_height";
	public final static String ANDROID_MARGIN = "android:layout_margin";
	public final static String ANDROID_MARGINTOP = "android:layout_marginTop";
	public final static String ANDROID_MARGINBOTTOM = "android:layout_marginBottom";
	public final static String ANDROID_MARGINLEFT = "android:layout_marginLeft";
	public final static String ANDROID_MARGINRIGHT = "android:layout_marginRight";
	public final static String ANDROID_PADDING = "android:padding";
	public final static String ANDROID_PADDINGTOP = "android:paddingTop";
	public final static String ANDROID_PADDINGLEFT = "android:paddingLeft";
	public final static String ANDROID_PADDINGRIGHT = "android:paddingRight";
	public final static String ANDROID_PADDINGBOTTOM = "android:paddingBottom";
	
	/**
	 * Identity and image attributes; src and drawable both name a drawable resource.
	 */
	public final static String ANDROID_ID = "android:id";
	public final static String ANDROID_BACKGROUND = "android:background";
	public final static String ANDROID_SRC = "android:src";
	public final static String ANDROID_DRAWABLE = "android:drawable";
	
	/**
	 * Text content, size and appearance of text views.
	 */
	public final static String ANDROID_TEXT = "android:text";
	public final static String ANDROID_TEXTSIZE = "android:textSize";
	public final static String ANDROID_TEXTAPPEARANCE = "android:textAppearance";
	
	/**
	 * Text colour, hint and line-limit attributes; maxLines and ellipsize together control how
	 * long text is cut off.
	 */
	public final static String ANDROID_TEXTCOLOR = "android:textColor";
	public final static String ANDROID_TRANSPARENT = "android:transparent";
	public final static String ANDROID_HINT = "android:hint";
	public final static String ANDROID_SINGLELINE = "android:singleLine";
	public final static String ANDROID_MAXLINES = "android:maxLines";
	public final static String ANDROID_ELLISPSIZE = "android:ellipsize";
	
	/**
	 * Selector state names, matched against the view state when a state-list drawable picks an
	 * item.
	 */
	public final static String ANDROID_STATE_FOCUSED = "android:state_focused";
	public final static String ANDROID_STATE_SELECTED = "android:state_selected";
	public final static String ANDROID_STATE_PRESSED = "android:state_pressed";
	
	/**
	 * Scaling, edge fading, visibility and scrollbars of a view.
	 */
	public final static String ANDROID_SCALETYPE = "android:scaleType";
	public final static String ANDROID_FADINGEDGE = "android:fadingEdge";
	public final static String ANDROID_VISIBILITY = "android:visibility";
	public final static String ANDROID_SCROLLBARS = "android:scrollbars";
	
	/**
	 * Remaining text, input and focus flags, plus layout_toRightOf, which applies only inside a
	 * RelativeLayout, and layout_weight, which applies only inside a LinearLayout.
	 */
	public final static String ANDROID_TEXTSTYLE = "android:textStyle";
	public final static String ANDROID_AUTOLINK = "android:autoLink";
	public final static String ANDROID_INPUTTYPE = "android:inputType";
	public final static String ANDROID_FOCUSABLE = "android:focusable";
	public final static String ANDROID_ADJUSTVIEWBOUNDS = "android:adjustViewBounds";
	public final static String ANDROID_TORIGHTOF = "android:layout_toRightOf";
	public final static String ANDROID_WEIGHT ="android:layout_weight";
}
