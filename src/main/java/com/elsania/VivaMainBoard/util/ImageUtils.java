package com.elsania.VivaMainBoard.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageUtils {
	/**
	 * Detaches a released view's drawable and frees its bitmap. null is ignored.
	 */
	public static void recycleDrawable(Drawable drawable) {
		if (drawable == null)
			return;
		drawable.setCallback(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
		}
	}
}
