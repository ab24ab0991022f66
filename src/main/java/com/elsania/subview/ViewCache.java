/*
 * Holds views by string key through soft references, so the garbage collector may reclaim them
 * under memory pressure; a key can then still exist while getView returns null.
 */
package com.elsania.subview;

import android.view.View;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Set;

public class ViewCache {
  private HashMap<String, SoftReference<View>>   views = new HashMap<String, SoftReference<View>>();
  
  public boolean existView(String key) {
    return (views != null) ? views.containsKey(key) : false;
  }
  
  public View getView(String key) {
    return (views != null && views.containsKey(key)) ? views.get(key).get():null;
  }
  
  public void putView(String key,View view) {
    if(views == null)
      views = new HashMap<String, SoftReference<View>>();
        
    // An existing key keeps its first view; putView never replaces an entry.
    if(!existView(key))
      views.put(key, new SoftReference<View>(view));
  }
  
  /**
   * Each view still reachable first gets onUnloadView and then onDestroyView from the delegate in
   * its tag, and both tags ViewController sets are cleared before the references are dropped.
   */
  public void removeAllView() {
    if(views != null){
      Set<String> keys = views.keySet();
      for (String key : keys) {
        View v = (View) views.get(key).get();
           if(v!=null){
             ((ViewDelegate) v.getTag(-1895628701)).onUnloadView(v);
             ((ViewDelegate) v.getTag(-1895628701)).onDestroyView(v);
             v.setTag(-1895628701, null);
             v.setTag(-1895628700, null);
           }
           views.get(key).clear();
      }
      views.clear();
    }
      
  }
  
  /**
   * Callers check existView first: remove returns null for an absent key, and clear on it would
   * throw NullPointerException.
   */
  public void removeView(String tag) {
    if(views != null){
      views.remove(tag).clear();
    }
  }
}
