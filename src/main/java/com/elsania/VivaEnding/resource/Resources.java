/*
 * Wraps a system AssetManager obtained by reflection and opens compiled XML assets as
 * XmlResourceParser objects through the hidden openXmlBlockAsset method. The constructor fills
 * mAssets and prints and swallows its reflection errors. getLayout delegates to
 * loadXmlResourceParser, which reports every failure as the unchecked NotFoundException.
 */
package com.elsania.VivaEnding.resource;

import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Resources {
	private AssetManager mAssets;
	
	public static class NotFoundException extends RuntimeException {
		public NotFoundException() {
		}

		public NotFoundException(String name) {
			super(name);
		}
	}
		
	public XmlResourceParser getLayout (String filename) throws NotFoundException
	{
		return loadXmlResourceParser(filename);
	}
	
    @SuppressWarnings({ "unchecked", "rawtypes" })
	/*package*/ XmlResourceParser loadXmlResourceParser(String file)
        throws NotFoundException {
        try {
			// Any reflection failure, including a null mAssets, is rethrown as NotFoundException
			// with the original exception kept as its cause.
			Class klass = Class.forName("android.content.res.AssetManager");
			Class[] paramTypes = {int.class , String.class};
			Method m = klass.getDeclaredMethod("openXmlBlockAsset", paramTypes);
			Object[] args = {0,file};
			m.setAccessible(true);
			Object obj = m.invoke(mAssets, args);
						
			XmlBlock block = (XmlBlock)obj;
			if (block != null) {
	            XmlResourceParser rp = block.newParser();
	            return rp;
	        }
		} catch (Exception e) {
			NotFoundException rnf = new NotFoundException("File " + file);
            rnf.initCause(e);
            throw rnf;
		}
        
        // Reached when the reflective call returns null.
        throw new NotFoundException("File " + file);	        
    }
    
    @SuppressWarnings({ "rawtypes", "unchecked" })
	public Resources()
    {
    	try {
			Class klass = Class.forName("android.content.res.AssetManager");
			klass.getInterfaces();
			Method m = klass.getDeclaredMethod("getSystem");
			m.setAccessible(true);
			// getSystem is static, so the receiver passed to invoke is ignored.
			mAssets = (AssetManager)m.invoke(mAssets);
			m = klass.getDeclaredMethod("ensureStringBlocks");
			m.setAccessible(true);
			Object obj = m.invoke(mAssets);
			// mAssets is replaced only when this call returns an object.
			if (obj != null) {
				mAssets = (AssetManager)obj;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
    }
}
