/*
 * Loads compiled XML files through the system asset manager, reaching non-public AssetManager
 * methods by reflection. The constructor must obtain the manager before getLayout can work;
 * getLayout then opens the named file and returns a parser over it, or throws NotFoundException.
 */
package com.elsania.VivaMainBoard.resource;

import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Resources {

	/**
	 * Set by the constructor; if a reflective step fails before assignment it stays null, and
	 * every later load throws NotFoundException.
	 */
	private AssetManager mAssets;

	/**
	 * id is passed on unchanged as the file name to open, not used as a numeric resource id.
	 */
	public XmlResourceParser getLayout(String id) throws NotFoundException {
		XmlResourceParser parser = loadXmlResourceParser(id);

		return parser;
	}

	XmlResourceParser loadXmlResourceParser(String file)
			throws NotFoundException {
		try {
			Class managerClass = Class
					.forName("android.content.res.AssetManager");
			Class[] argsClass = { int.class, String.class };
			Method method = managerClass.getDeclaredMethod(
					"openXmlBlockAsset", argsClass);
			Object[] args = { 0, file };
			method.setAccessible(true);
			XmlBlock block = (XmlBlock) method.invoke(mAssets, args);
			if (block != null) {
				return block.newParser();
			}
		} catch (Exception e2) {
			// Any reflection or invocation failure is rethrown as NotFoundException, keeping the
			// original exception as its cause.
			final NotFoundException rnf = new NotFoundException("File " + file);
			rnf.initCause(e2);
			throw rnf;
		}

		// Reached when the call succeeds but returns no block.
		throw new NotFoundException("File " + file);
	}

	public Resources() {
		try {

			Class c = Class.forName("android.content.res.AssetManager");
			Class[] iList = c.getInterfaces();
			Method m = c.getDeclaredMethod("getSystem", null);
			m.setAccessible(true);
			// mAssets is still null here; the null receiver works only because getSystem is
			// static.
			mAssets = (AssetManager) m.invoke(mAssets, null);
			m = c.getDeclaredMethod("ensureStringBlocks", null);
			m.setAccessible(true);
			// Prepares the manager's string blocks before any XML is opened from it.
			m.invoke(mAssets, null);
		} catch (ClassNotFoundException e2) {
			e2.printStackTrace();
		} catch (SecurityException e2) {
			e2.printStackTrace();
		} catch (NoSuchMethodException e2) {
			e2.printStackTrace();
		} catch (IllegalArgumentException e2) {
			e2.printStackTrace();
		} catch (IllegalAccessException e2) {
			e2.printStackTrace();
		} catch (InvocationTargetException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Unchecked, so callers of getLayout are not forced to catch it.
	 */
	public static class NotFoundException extends RuntimeException {
		public NotFoundException() {
		}

		public NotFoundException(String name) {
			super(name);
		}

	}
}
