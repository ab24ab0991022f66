/*
 * Loads images and text through getResourceAsStream on the Context's class, so paths are classpath
 * resources rather than Android resource IDs. Bitmaps are wrapped as BitmapDrawable or
 * NinePatchDrawable with a target density, so they draw at the right size for the screen.
 * getStateListDrawableFromResource turns an "@drawable/name" reference into either an XML file
 * handed to LayoutParser or an hdpi PNG loaded by getImageFromResource. readText collects a text
 * resource line by line.
 */
package com.elsania.VivaEnding.util;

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

import com.elsania.VivaEnding.parser.LayoutParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceUtils {

    /**
     * 이미지 리소스 이름으로부터 Drawable 객체 얻기.
     * 
     * @param context
     *            Context
     * @param filename
     *            이미지 리소스 이름
     * @return 이미지 Drawable 객체
     */
    public static Drawable getImageFromResource(Context context, String filename) {
    	
    	// Queries the current display metrics through the "window" system service so
    	// setTargetDensity can scale the bitmap for this screen. The overloads that take
    	// DisplayMetrics skip this lookup.
    	DisplayMetrics displayMetrics = new DisplayMetrics();
    	WindowManager wm = (WindowManager) context.getSystemService("window");
    	wm.getDefaultDisplay().getMetrics(displayMetrics);    	
    	
    	// A leading "/" makes the path absolute on the classpath. Otherwise it resolves relative
    	// to the package of the Context's class.
    	InputStream is = context.getClass().getResourceAsStream(filename);                 
    	Bitmap bm = BitmapFactory.decodeStream(is);
    	BitmapDrawable bd = new BitmapDrawable(bm);
    	bd.setTargetDensity(displayMetrics);
    	Drawable d = (Drawable)bd;
        
    	// d was just constructed and cannot be null, so the stream is closed whenever it was
    	// found.
    	if( d != null && is != null ){
    		try { is.close(); } catch (IOException e) { e.printStackTrace(); }
    	}
    
        return d;    	
    }
    
    /**
     * Same as the two-argument version, but the caller supplies the metrics. This lets repeated
     * loads reuse one lookup.
     */
    public static Drawable getImageFromResource(Context context, String filename, DisplayMetrics displayMetrics) {
    	
    	InputStream is = context.getClass().getResourceAsStream(filename);                 
    	Bitmap bm = BitmapFactory.decodeStream(is);
    	BitmapDrawable bd = new BitmapDrawable(bm);
    	bd.setTargetDensity(displayMetrics);
    	Drawable d = (Drawable)bd;
    	
    	if( d != null && is != null ){
    		try { is.close(); } catch (IOException e) { e.printStackTrace(); }
    	}
    	
    	return d;    	
    }
    
    public static NinePatchDrawable getNinePatchImageFromResource(Context context, String filename) {
    	
    	DisplayMetrics displayMetrics = new DisplayMetrics();
    	WindowManager wm = (WindowManager) context.getSystemService("window");
    	wm.getDefaultDisplay().getMetrics(displayMetrics);    	
    	
    	InputStream is = context.getClass().getResourceAsStream(filename);                 
    	Bitmap bm = BitmapFactory.decodeStream(is);
    	
    	// Only bitmaps carrying a valid nine-patch chunk produce a drawable. A plain PNG yields
    	// null, and the stream is closed on both paths.
    	byte[] chunk = bm.getNinePatchChunk();
    	
    	boolean result = NinePatch.isNinePatchChunk(chunk);
    	
    	NinePatchDrawable bd = null;
    	
    	if(result)
    	{
			// The zero Rect gives the drawable no content padding.
			bd = new NinePatchDrawable(bm, chunk, new Rect(0, 0, 0, 0), null);
			bd.setTargetDensity(displayMetrics);
		    	
			if( bd != null && is != null ){
				try { is.close(); } catch (IOException e) { e.printStackTrace(); }
			}          	
    	}
    	else if( is != null ){
    		try { is.close(); } catch (IOException e) { e.printStackTrace(); }
    	}
    	
    	return bd;    	
    }
    
    /**
     * Caller-supplied metrics variant of the nine-patch loader, with the same null-on-plain-bitmap
     * rule.
     */
    public static NinePatchDrawable getNinePatchImageFromResource(Context context, String filename, DisplayMetrics displayMetrics) {
    	
    	InputStream is = context.getClass().getResourceAsStream(filename);                 
    	Bitmap bm = BitmapFactory.decodeStream(is);
    	
    	byte[] chunk = bm.getNinePatchChunk();
    	
    	boolean result = NinePatch.isNinePatchChunk(chunk);
    	
    	NinePatchDrawable bd = null;
    	
    	if(result)
    	{
			bd = new NinePatchDrawable(bm, chunk, new Rect(0, 0, 0, 0), null);
			bd.setTargetDensity(displayMetrics);
		    	
			if( bd != null && is != null ){
				try { is.close(); } catch (IOException e) { e.printStackTrace(); }
			}          	
    	}
    	else if( is != null ){
    		try { is.close(); } catch (IOException e) { e.printStackTrace(); }
    	}
    	return bd;    	
    }
    
    public static Drawable getStateListDrawableFromResource(Context context, String name) {
    	
    	
    	String tmp = name;
    	// "@drawable/btn" is tried first as "/res/raw/btn.xml". Only when that resource is absent
    	// is it loaded as "/res/drawable-hdpi/btn.png".
    	String path = tmp.replace("@drawable/", "/res/raw/");
    	path +=".xml";
    	
    	InputStream is = context.getClass().getResourceAsStream(path);             
    	
    	Drawable d = null;
    	
    	if(is == null){
    	
    	 tmp = name;
    	 path = tmp.replace("@drawable/", "/res/drawable-hdpi/");
    	 path +=".png";
         
         d = ResourceUtils.getImageFromResource(context, path);
    	}
    	else{
    	
    	 // The opened XML stream is passed to LayoutParser.SelectorParserAsDOM, and its result
    	 // becomes the returned drawable.
    	 d = LayoutParser.SelectorParserAsDOM(context,  is);
    	}
    	
	   // In the PNG branch is is null, because getImageFromResource opens and closes its own
	   // stream. So only the XML branch's stream is closed here.
	   if( d != null && is != null ){
			 try { is.close(); } catch (IOException e) { e.printStackTrace(); }
	   }
    	
       return d;   
    }
    
    /**
     * Every line, including the last, gets a trailing newline; a missing resource or a read
     * failure returns an empty string.
     */
    public static CharSequence readText(Context context, String filename) {
		
		CharSequence output = "";
        
        InputStream is = context.getClass().getResourceAsStream(filename);                 
        if (is == null)
            return output;
        BufferedReader in = null;
        
        // InputStreamReader without a charset decodes with the platform default charset.
        try {
        	
            in = new BufferedReader(new InputStreamReader(is));
            StringBuilder buffer = new StringBuilder();
            
            // output points at the builder before reading, so the lines appended in the loop are
            // what the method returns.
            output = buffer;
            String line = null;
            while ((line = in.readLine()) != null) {
                buffer.append(line).append('\n');
            }
        } catch (IOException e) {
        	// On a read error both streams are closed and an empty string is returned. The finally
        	// block then runs and calls close again.
        	try { 
        		is.close();
        		in.close(); 
        	} catch (IOException e1) { e1.printStackTrace(); }
        	return "";            
        } finally {        	
            try { 
            	is.close();
            	in.close(); 
        	} catch (IOException e) { e.printStackTrace(); }
        }
        
        return output;
	}
}
