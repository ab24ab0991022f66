/*
 * Loads images bundled as classpath resources into Drawables scaled for a display. Plain images
 * become BitmapDrawables and nine-patch images become NinePatchDrawables. Each of these has one
 * variant that reads the default display's metrics itself and one that takes metrics from the
 * caller. The state-list loader turns a "@drawable/name" reference into a path. It tries an XML
 * selector under /res/raw parsed by LayoutParser first, then falls back to a PNG under
 * /res/drawable-hdpi.
 */
package com.elsania.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.elsania.layout.parser.LayoutParser;

import java.io.IOException;
import java.io.InputStream;

public class ResourceUtils {
	public static Drawable getImageFromResource(Context context, String filename) {
		DisplayMetrics metrics = new DisplayMetrics();
		Drawable drawable = null;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);

		// The lookup goes through the class of the context object, so Class.getResourceAsStream
		// treats a leading slash as absolute and any other name as relative to that class's
		// package.
		InputStream is = context.getClass().getResourceAsStream(filename);
		Bitmap bm = BitmapFactory.decodeStream(is);
		BitmapDrawable bd = new BitmapDrawable(bm);
		// The target density scales the drawable's intrinsic size from the bitmap's density to the
		// display's density.
		bd.setTargetDensity(metrics);
		drawable = bd;

		if (drawable != null)
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

		return drawable;
	}
	
	/**
	 * Same steps as the method above, but the caller supplies the metrics, so no WindowManager
	 * lookup is made.
	 */
	public static Drawable getImageFromResource(Context context, String filename, DisplayMetrics metrics) {
		Drawable drawable = null;

		InputStream is = context.getClass().getResourceAsStream(filename);
		Bitmap bm = BitmapFactory.decodeStream(is);
		BitmapDrawable bd = new BitmapDrawable(bm);
		bd.setTargetDensity(metrics);
		drawable = bd;

		if (drawable != null)
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

		return drawable;
	}
	
	public static NinePatchDrawable getNinePatchImageFromResource(Context context, String filename) {
		DisplayMetrics metrics = new DisplayMetrics();
		NinePatchDrawable drawable = null;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);

		InputStream is = context.getClass().getResourceAsStream(filename);
		Bitmap bm = BitmapFactory.decodeStream(is);		
		// A chunk exists only for bitmaps decoded from a compiled nine-patch; for other bitmaps
		// the check fails.
		byte[] chunk = bm.getNinePatchChunk();
		boolean result = NinePatch.isNinePatchChunk(chunk);

		// Without a valid chunk no drawable is built and null is returned, so callers must handle
		// a missing image.
		if (result) {
			// A zero padding rect and a null source name are passed.
			drawable = new NinePatchDrawable(
				bm, 
				chunk, 
				new Rect(0, 0, 0, 0), 
				null);
			drawable.setTargetDensity(metrics);
		}

		if (is != null)
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		return drawable;
	}
	
	public static NinePatchDrawable getNinePatchImageFromResource(Context context, String filename, DisplayMetrics metrics) {
		NinePatchDrawable drawable = null;

		InputStream is = context.getClass().getResourceAsStream(filename);
		Bitmap bm = BitmapFactory.decodeStream(is);		
		byte[] chunk = bm.getNinePatchChunk();
		boolean result = NinePatch.isNinePatchChunk(chunk);

		if (result) {
			drawable = new NinePatchDrawable(
				bm, 
				chunk, 
				new Rect(0, 0, 0, 0), 
				null);
			drawable.setTargetDensity(metrics);
		}

		if (is != null)
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		return drawable;
	}

	public static Drawable getStateListDrawableFromResource(Context context, String filename) {
		Drawable drawable = null;
		String str = filename;
		// Example: "@drawable/btn" first tries /res/raw/btn.xml, and if that is absent it tries
		// /res/drawable-hdpi/btn.png.
		str = str.replace("@drawable/", "/res/raw/");
		str += ".xml";

		InputStream is = context.getClass().getResourceAsStream(str);
		if (is == null) {
			str = filename;
			str = str.replace("@drawable/", "/res/drawable-hdpi/");
			str += ".png";

			// The fallback opens and closes its own stream, and is stays null here, so this method
			// closes a stream only on the selector path.
			drawable = ResourceUtils.getImageFromResource(context, str);
		} else
			drawable = LayoutParser.SelectorParserAsDOM(context, is);

		if (drawable != null)
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

		return drawable;
	}
}
