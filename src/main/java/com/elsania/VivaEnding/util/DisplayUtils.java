/*
 * Converts sizes between raw pixels, dp, sp and a screen-weighted pixel unit using the device
 * DisplayMetrics. PixelFromString parses layout attribute text such as "12dp" or "30px" and routes
 * it to PixelFromDP or WeightedPixelFromPixel. ViewAttriUtils relies on it for margins and
 * padding.
 */
package com.elsania.VivaEnding.util;

import android.content.Context;

/**
* 디바이스 관련 유틸리티.
*/
public class DisplayUtils {
	
	/**
	 * Divisor in DPFromPixel, which returns pixel * density / 2.0. On a density of 2.0 the value
	 * is unchanged; on 3.0, 100 becomes 150.
	 */
	private final static float DEFAULT_HDIP_DENSITY_SCALE = 2.0f; 

    /**
     * pixel -> DP함수.
     * 
     * @param context
     *            Context
     * @param pixel
     *            pixel값
     * @return DP 값
     */
    public static int DPFromPixel(Context context, int pixel) {	
       
        final float scale = context.getResources().getDisplayMetrics().density;
        
        return (int) (pixel / DEFAULT_HDIP_DENSITY_SCALE * scale);
    }
    
    /**
     * DP -> pixel함수.
     * 
     * @param context
     *            Context
     * @param DP
     *            dp값
     * @return pixel 값
     */
    public static int PixelFromDP(Context context, int DP) {	
       
        // densityDpi / 160 is the dp-to-pixel factor. For example, 20dp at 480 dpi gives 20 * 3 =
        // 60, with the fraction truncated by the int cast.
        final float density = context.getResources().getDisplayMetrics().densityDpi;
        final int pixel = (int) (DP * (density/160) );
        
        return pixel;
    }
    
    public static int WeightedPixelFromPixel(Context context, int pixel){
    	
    	float height = context.getResources().getDisplayMetrics().heightPixels;
    	float width = context.getResources().getDisplayMetrics().widthPixels;
    	
    	float percentage;
    	
    	// Scales by the shorter screen side relative to a 480-pixel baseline. A 720x1280 portrait
    	// screen gives 720 / 480 = 1.5, so 100 becomes 150.
    	if(height > width){
    		percentage = (float) (width / 480.0);
    	}
    	else{
    		percentage = (float) (height / 480.0);
    	}
         
    	return (int) (pixel * percentage); 
    }
    
    public static float pixelsToSp(Context context, Float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Dividing by scaledDensity takes the user font scale into account, not just screen
        // density.
        return px/scaledDensity;
    }
    
    public static int PixelFromString(Context context, String str){
		
		if(str != null)//if String is Null then RuntimeException
		{	
			StringBuffer strNum = new StringBuffer();
			StringBuffer strUnit = new StringBuffer();
			
			int len = 0;
			int input = 0;

			len = str.length();
			// split the digits from the unit suffix
			for(int i = 0; i < len ; i++)
			{
				if(Character.isDigit(str.charAt(i)))
				{
					strNum.append(str.charAt(i));
				}
				else
				{
					strUnit.append(str.charAt(i));
				}
			}//for


			if(strUnit.toString().equals("dp"))
				input = PixelFromDP(context, Integer.parseInt(strNum.toString()));
			else if(strUnit.toString().equals("px"))
				input = WeightedPixelFromPixel(context, Integer.parseInt(strNum.toString()));
			else
				input = Integer.parseInt(strNum.toString());
			
			return input;
		}
		else return 0;
    }

}
