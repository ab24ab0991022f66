/*
 * Converts sizes between pixels, dp and sp from a Context's display metrics, and parses size
 * strings such as "12dp" or "-4px" into pixels.
 */
package com.elsania.VivaMainBoard.util;

import android.content.Context;

public class DisplayUtils {
	
	private static final float DEFAULT_HDIP_DENSITY_SCALE = 2.0f;
	
	public static int DPFromPixel(Context context, int px) {
	    float scale = context.getResources().getDisplayMetrics().density;
	    // Divides by a fixed 2.0 before scaling: px 100 at density 3.0 gives 150, and the cast
	    // truncates toward zero.
	    int dp = (int)(((px / DEFAULT_HDIP_DENSITY_SCALE) * scale));
	    return dp;
	}
	
	public static int PixelFromDP(Context context, int dp) {
		float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		// dp 10 at 480 dpi gives 10 × 3 = 30.
		int px = (int) (dp * (densityDpi / 160f));
		return px;
	}
	
	public static int WeightedPixelFromPixel(Context context, int px) {
		float height = context.getResources().getDisplayMetrics().heightPixels;
		float width  = context.getResources().getDisplayMetrics().widthPixels;
		
		float rate = 0;
		// Scales by the shorter screen side over 480: with width 1080 in portrait, rate is 2.25
		// and px 100 becomes 225.
		if( height > width ) {
			rate = (float)(width  / 480.0);
		} else {
			rate = (float)(height / 480.0);
		}
		
		int wpx = (int) (px * rate);
		return wpx;
	}	
	
	public static float pixelsToSp(Context context, Float px) {
	    float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
	    return px/scaledDensity;
	}
	
	public static int PixelFromString(Context context, String pixelstring) {
		
		int px=0;
		
		if( pixelstring != null ) {
			StringBuffer buf = new StringBuffer();
			StringBuffer type= new StringBuffer();
			
			// 마이너스 픽셀
			if( pixelstring.contains("-") ) {
				buf.append("-");
			}
			
			for( int i=0 ; i<pixelstring.length() ; ++i ) {
				if( Character.isDigit( pixelstring.charAt(i) ) ) {
					buf.append( pixelstring.charAt(i) );
				}
				else {
					// minus 기호를 제외
					if( i != 0 ) {
						// Non-digits after index 0 form the unit, so in "-4dp" the leading '-' is
						// skipped and type becomes "dp".
						type.append( pixelstring.charAt(i) );
					}
				}
			}
			
			if( type.toString().equals("dp") ) {
				px = DisplayUtils.PixelFromDP( context, Integer.parseInt(buf.toString()) );
			} else if( type.toString().equals("px") ) {
				// 화면 해상도에 따른 보정을 한다.
				px = DisplayUtils.WeightedPixelFromPixel( context, Integer.parseInt(buf.toString()) );
			} else {
				// Any unit other than exactly "dp" or "px", or none, returns the digits as raw
				// pixels; a string with no digits makes parseInt throw NumberFormatException, and
				// a null string returns 0.
				px = Integer.parseInt(buf.toString());
			}
		}
		
		return px;
	}
}
