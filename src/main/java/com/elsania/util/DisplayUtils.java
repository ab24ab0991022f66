package com.elsania.util;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {
	// HDIP's resource
	private static final float DEFAULT_HDIP_DENSITY_SCALE = 2f;

	/**
	 * Changes HDIP pixels (DP) to a pixel size (returns integer)
	 * 
	 * @param context
	 *            The context
	 * @param pixel
	 *            The pixel value
	 * @return The converted density independent pixes
	 */
	public static int DPFromPixel(Context context, int pixel) {
		// Get the screen's density scale
		final float scale = context.getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (((pixel) / DEFAULT_HDIP_DENSITY_SCALE) * scale);
	}

	/**
	 * Changes HDIP pixels (DP) to a pixel size (returns integer)
	 * 
	 * @param context
	 *            The context
	 * @param dp
	 *            The dp
	 * @return The converted pixes
	 */
	public static int PixelFromDP(Context context, int dp) {
		// Get the screen's density scale
		final float scale = context.getResources().getDisplayMetrics().density;

		// PreviewRate is the longer screen side over 800, e.g. 1280x720 gives 1.6, so 30 dp at
		// density 2 becomes 30 / 2 * 2 * 1.6 = 48 px.
		float height = (float) context.getResources().getDisplayMetrics().heightPixels;
		float width = (float) context.getResources().getDisplayMetrics().widthPixels;
		float PreviewRate;

		if (height > width)
			PreviewRate = (float) (height / 800.0);
		else
			PreviewRate = (float) (width / 800.0);

		// Convert the dps to pixels, based on density scale
		return (int) ((dp / scale) * DEFAULT_HDIP_DENSITY_SCALE * PreviewRate);
	}

	/**
	 * Scales by the shorter screen side over 480, e.g. 720x1280 gives 1.5, so 20 becomes 30.
	 */
	public static int WeightedPixelFromPixel(Context context, int pixel) {
		float height = (float) context.getResources().getDisplayMetrics().heightPixels;
		float width = (float) context.getResources().getDisplayMetrics().widthPixels;
		float PreviewRate;

		if (height > width)
			PreviewRate = (float) (width / 480.0);
		else
			PreviewRate = (float) (height / 480.0);

		// Scale the pixels by the screen's shorter side relative to 480
		return (int) ((pixel) * PreviewRate);
	}

	/**
	 * scaledDensity includes the user's font size setting, so results differ from a plain density
	 * divide.
	 */
	public static float pixelsToSp(Context context, Float px) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return px / scaledDensity;
	}

	/**
	 * Digits form the number and every other character forms the unit: "24dp" uses PixelFromDP,
	 * "12px" uses WeightedPixelFromPixel, anything else returns the bare number. A string with no
	 * digits makes parseInt throw NumberFormatException; null returns 0.
	 */
	public static int PixelFromString(Context context, String pixel) {
		if (pixel != null) {
			StringBuffer number = new StringBuffer();
			StringBuffer measure = new StringBuffer();

			for (int i = 0; i < pixel.length(); i++) {
				if (Character.isDigit(pixel.charAt(i)))
					number.append(pixel.charAt(i));
				else
					measure.append(pixel.charAt(i));
			}

			// Convert the dps to pixels
			int nRet = 0;
			if (measure.toString().equals("dp"))
				nRet = PixelFromDP(context, Integer.parseInt(number.toString()));
			else if (measure.toString().equals("px"))
				nRet = WeightedPixelFromPixel(context, Integer.parseInt(number.toString()));
			else
				nRet = Integer.parseInt(number.toString());

			return nRet;
		}

		return 0;
	}
	
	public static int GetCurrentRotation(Context context)
	{
		WindowManager wmMgr = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = wmMgr.getDefaultDisplay();
		// One of the Surface.ROTATION_* constants for the default display.
		return mDisplay.getRotation();
	}
}
