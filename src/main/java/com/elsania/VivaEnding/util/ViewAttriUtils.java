/*
 * Copies margin, padding and visibility attributes from a layout XML DOM Element onto an Android
 * view and its MarginLayoutParams. Size text goes through DisplayUtils.PixelFromString, so dp and
 * px units are scaled for the device. For margins and padding, a shorthand attribute, when
 * present, sets all four sides and the per-side attributes are not read.
 */
package com.elsania.VivaEnding.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;

import org.w3c.dom.Element;

public class ViewAttriUtils {
	
	/**
	 * Mutates params in place, so the caller must still apply them to the view.
	 */
	static public final void setMargin( Context context, MarginLayoutParams params, Element element)
    {
    	String attr;    	

		// With "android:layout_margin" set, for example "8dp", all four margins take that value.
		// Any layout_marginLeft or similar is then ignored.
		if ( element.hasAttribute( "android:layout_margin" ) ) {

			attr = element.getAttribute( "android:layout_margin" );
			int nPadding = DisplayUtils.PixelFromString(context, attr);
			params.setMargins(nPadding, nPadding, nPadding,nPadding);

		} else {

			if ( element.hasAttribute( "android:layout_marginLeft" ) ) {

				attr = element.getAttribute( "android:layout_marginLeft" );
				// Each per-side call passes the current values for the other three sides, so sides
				// set earlier, or left unspecified, keep their margins.
				params.setMargins( DisplayUtils.PixelFromString(context, attr ), params.topMargin, params.rightMargin, params.bottomMargin );

			}

			if ( element.hasAttribute( "android:layout_marginTop" ) ) {

				attr = element.getAttribute( "android:layout_marginTop" );
				params.setMargins( params.leftMargin, DisplayUtils.PixelFromString(context, attr ), params.rightMargin, params.bottomMargin );

			}

			if ( element.hasAttribute( "android:layout_marginRight" ) ) {

				attr = element.getAttribute( "android:layout_marginRight" );
				params.setMargins( params.leftMargin, params.topMargin, DisplayUtils.PixelFromString(context, attr ), params.bottomMargin );

			}

			if ( element.hasAttribute( "android:layout_marginBottom" ) ) {

				attr = element.getAttribute( "android:layout_marginBottom" );
				params.setMargins( params.leftMargin, params.topMargin, params.rightMargin, DisplayUtils.PixelFromString(context, attr ) );

			}
		}
    }
	
	/**
	 * Writes straight to the view. Sides with no attribute keep whatever padding the view already
	 * has.
	 */
	static public final void setPadding( Context context, View view, Element element)
    {
    	String attr;

		// With "android:padding" set, all four sides take its value and paddingLeft, paddingTop,
		// paddingRight and paddingBottom are not read.
		if ( element.hasAttribute( "android:padding" ) ) {

			attr = element.getAttribute( "android:padding" );
			int nPadding = DisplayUtils.PixelFromString(context, attr);
			view.setPadding( nPadding, nPadding, nPadding, nPadding );

		} else {

			if ( element.hasAttribute( "android:paddingLeft" ) ) {

				attr = element.getAttribute( "android:paddingLeft" );
				// Reading the other three sides back from the view keeps earlier per-side
				// assignments intact as each later side is applied.
				view.setPadding( DisplayUtils.PixelFromString(context, attr ), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() );

			}

			if ( element.hasAttribute( "android:paddingTop" ) ) {

				attr = element.getAttribute( "android:paddingTop" );
				view.setPadding( view.getPaddingLeft(),  DisplayUtils.PixelFromString(context, attr ), view.getPaddingRight(), view.getPaddingBottom() );

			}

			if ( element.hasAttribute( "android:paddingRight" ) ) {

				attr = element.getAttribute( "android:paddingRight" );
				view.setPadding( view.getPaddingLeft(), view.getPaddingTop(), DisplayUtils.PixelFromString(context, attr ), view.getPaddingBottom() );

			}

			if ( element.hasAttribute( "android:paddingBottom" ) ) {

				attr = element.getAttribute( "android:paddingBottom" );
				view.setPadding( view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), DisplayUtils.PixelFromString(context, attr ) );                

			}
		}

    }
	
	/**
	 * Does nothing when the attribute is absent, leaving the view's current visibility.
	 */
	static public final void setVisivility( View view, Element element) {

		if ( element.hasAttribute( "android:visibility" ) ) {

			String strVisibility = element.getAttribute( "android:visibility" );
			
			// Matching ignores case. "invisible" and "gone" map to their View constants, and any
			// other text, including "visible" or an unknown word, makes the view VISIBLE.
			if ( "invisible".equalsIgnoreCase( strVisibility  ) )
				view.setVisibility( View.INVISIBLE );
			else if ( "gone".equalsIgnoreCase( strVisibility  ) )
				view.setVisibility( View.GONE );
			else
				view.setVisibility( View.VISIBLE );

		}
	}
}
