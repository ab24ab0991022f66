/*
 * Opens compiled XML layouts through the system asset manager, reached by reflection, and returns
 * XML parsers over them. The constructor must run first: it invokes the hidden static getSystem
 * method, stores the result in mAssets and then calls ensureStringBlocks on it. getLayout then
 * reflectively calls openXmlBlockAsset on that stored manager with cookie 0 and the file name.
 */
package com.elsania.resource;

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

  public XmlResourceParser getLayout(String file) throws NotFoundException {
    return loadXmlResourceParser(file);
  }

  /**
   * Any reflection or invocation failure is rethrown as NotFoundException with the original
   * exception kept as its cause, and a null block also ends in NotFoundException, so callers never
   * receive null.
   */
  XmlResourceParser loadXmlResourceParser(String file) throws NotFoundException {
    XmlBlock block = null;
    try {
      Class c = Class.forName("android.content.res.AssetManager");
      Class[] argClasses = { int.class ,String.class };
      Method m = c.getDeclaredMethod("openXmlBlockAsset", argClasses);

      Object[] cc = { 0 ,file };
      m.setAccessible(true);
      Object obj = m.invoke(mAssets, cc);
      block = (XmlBlock) obj;
      if (block != null) {
        return block.newParser();
      }
    } catch (Exception e) {
      final NotFoundException rnf = new NotFoundException("File " + file);
      rnf.initCause(e);
      throw rnf;
    }
    
    throw new NotFoundException("File " + file);
  }

  public Resources() {
    try {
      Method c = null;

      Class cs = Class.forName("android.content.res.AssetManager");
      cs.getInterfaces();

      c = cs.getDeclaredMethod("getSystem", null);
      c.setAccessible(true);
      // getSystem is static, so the receiver argument, mAssets still null at this point, is
      // ignored by Method.invoke.
      mAssets = (AssetManager) c.invoke(mAssets, null);

      c = cs.getDeclaredMethod("ensureStringBlocks", null);
      c.setAccessible(true);
      c.invoke(mAssets, null);

    } catch (ClassNotFoundException e) {
      // Failures are only printed; in that case mAssets can stay null and a later getLayout fails
      // with NotFoundException.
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
