/*
 * Loads drawables and text from the classpath of the Context's runtime class through
 * getResourceAsStream. Bitmaps are decoded with inTargetDensity set to a densityDpi, read either
 * from the default display or from metrics the caller passes, and the drawable gets the same
 * target density. getStateListDrawableFromResource maps an "@drawable/" name to an XML selector
 * under /res/raw_m/, handed to LayoutParser.SelectorParserAsDOM, and falls back to a PNG under
 * /res/drawable_m/.
 */
package com.elsania.VivaMainBoard.util;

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

import com.elsania.VivaMainBoard.parser.LayoutParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 유틸 모음 클래스
 */
public class ResourceUtils {
	/**
	 * 이미지 리소스 읽어내는 함수
	 * 
	 * @param context
	 * @param path
	 * @return
	 */
	public static Drawable getImageFromResource( Context context, String path ) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		
		// A missing or undecodable resource leaves bitmap null, and the drawable then wraps that
		// null bitmap, so callers cannot detect failure from a null return.
		InputStream inputStream = context.getClass().getResourceAsStream(path);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inTargetDensity = metrics.densityDpi;
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opt);
		BitmapDrawable image = new BitmapDrawable(bitmap);
		
	    image.setTargetDensity(metrics);
	    
		Drawable result = image;

		// image is never null here, so the stream is closed whenever one was opened.
		if(image != null && inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	    
		return result;
	}
	
	/**
	 * 이미지 리소스 읽어내는 함수
	 * 
	 * @param context
	 * @param path
	 * @return
	 */
	public static Drawable getImageFromResource( Context context, String path, DisplayMetrics metrics ) {
		// Same steps as above with the caller's metrics, skipping the window-manager lookup.
		InputStream inputStream = context.getClass().getResourceAsStream(path);
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inTargetDensity = metrics.densityDpi;
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opt);
		BitmapDrawable image = new BitmapDrawable(bitmap);
		
	    image.setTargetDensity(metrics);
	    
		Drawable result = image;
	    
		if(image != null && inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * 9patch 이미지 리소스 읽어내는 함수
	 * 
	 * @param context
	 * @param path
	 * @return
	 */
	public static NinePatchDrawable getNinePatchImageFromResource( Context context, String path ) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		
		InputStream inputStream = context.getClass().getResourceAsStream( path );
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inTargetDensity = metrics.densityDpi;
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opt);

		// Requires the path to name a decodable image, since the bitmap is used here directly.
		byte[] chunk = bitmap.getNinePatchChunk();
		// A plain image has no chunk, isNinePatchChunk(null) is false, and the method returns
		// null.
		boolean result = NinePatch.isNinePatchChunk(chunk);
		
		if( result == true ) {
			// Rect(0,0,0,0) gives the drawable zero padding.
			NinePatchDrawable image= new NinePatchDrawable(bitmap, chunk, new Rect(0,0,0,0), null);
		    image.setTargetDensity(metrics);
		    
		    NinePatchDrawable r = image;
		    
			// 안쓰는 자원해제
			if(image != null && inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return r;
		} else {
			// Reaching here means a bitmap was decoded, so inputStream is not null.
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * 9patch 이미지 리소스 읽어내는 함수
	 * 
	 * @param context
	 * @param path
	 * @return
	 */
	public static NinePatchDrawable getNinePatchImageFromResource( Context context, String path, DisplayMetrics metrics ) {
		// Same steps as the variant above, using the caller's metrics.
		InputStream inputStream = context.getClass().getResourceAsStream( path );
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inTargetDensity = metrics.densityDpi;
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opt);

		byte[] chunk = bitmap.getNinePatchChunk();
		boolean result = NinePatch.isNinePatchChunk(chunk);
		
		if( result == true ) {
			NinePatchDrawable image= new NinePatchDrawable(bitmap, chunk, new Rect(0,0,0,0), null);
		    image.setTargetDensity(metrics);
		    
		    NinePatchDrawable r = image;
		    
			// 안쓰는 자원해제
			if(image != null && inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return r;
		} else {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * 리소스 읽어내는 함수
	 * 
	 * @param context
	 * @param name
	 * @return
	 */
	public static Drawable getStateListDrawableFromResource( Context context, String name ) {
		// @drawable/ 경로는 먼저 raw_m의 xml로 찾고, 없으면 drawable_m의 png로 찾는다.
		String path = name.replace("@drawable/", "/res/raw_m/");
		// For example, "@drawable/btn_ok" becomes "/res/raw_m/btn_ok.xml" here and, failing that,
		// "/res/drawable_m/btn_ok.png".
		path += ".xml";
		
		InputStream inputStream = context.getClass().getResourceAsStream(path);
		Drawable result = null;
		if( inputStream == null ) {
			path = name.replace("@drawable/", "/res/drawable_m/");
			path += ".png";
			
			// The PNG path is returned even when that file is also absent, as a drawable over a
			// null bitmap; getImageFromResource closes its own stream.
			result = getImageFromResource(context, path);
		} else {
			InputStream is = inputStream;
			result = LayoutParser.SelectorParserAsDOM(context, is);
		}
		
		if(result != null && inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * 텍스트 리소스 읽어내는 함수
	 * 
	 * @param context
	 * @param path
	 * @return
	 */
	public static CharSequence readText( Context context, String path ) {
		// Lines are read with the default charset. Every line, the last included, gets '\n', so
		// the result always ends with a newline. CRLF line endings come back as '\n'. A path with
		// no resource gives an empty string.
		InputStream inputStream = context.getClass().getResourceAsStream( path );
		if (inputStream == null)
			return "";
		BufferedReader reader = null;
		try {
			reader = new BufferedReader( new InputStreamReader(inputStream) );
			StringBuilder sb = new StringBuilder();
			String line = null;
			while((line = reader.readLine()) != null){
				sb.append(line).append('\n');
			}
			// The StringBuilder itself is returned as the CharSequence, and the finally block
			// closes both streams before the caller receives it.
			return sb;
		}catch (IOException e) {
			return "";
		}finally {
			// 안쓰는 자원해제
			try {
				inputStream.close();
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
