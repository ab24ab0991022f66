/*
 * Keeps inflated views keyed by string behind soft references, so the garbage collector may
 * reclaim a view under memory pressure while its key remains. Callers must therefore treat
 * existView as true even when getView yields null. removeAllView also runs the unload and destroy
 * callbacks of each surviving view's delegate before dropping every entry.
 */
package com.elsania.VivaMainBoard.subview;

import android.view.View;

import com.elsania.VivaMainBoard.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Set;

public class ViewCache {

	
	private HashMap<String, SoftReference<View>> views = new HashMap<String, SoftReference<View>>();

	public boolean existView(String viewKey){
		return views != null ? views.containsKey(viewKey) : false;
	}
	
	public View getView(String viewKey){
		return views != null && views.containsKey(viewKey) ? views.get(viewKey).get() : null;
	}
	
	public void putView(String viewKey, View view){
		if(views == null){
			views = new HashMap<String,  SoftReference<View>>();
		}
		
		// An existing key is only overwritten once its reference has been cleared.
		if( !existView(viewKey) || views.get(viewKey).get() == null){
			views.put(viewKey, new SoftReference<View>(view));
		}
	}
	
	public void removeAllView(){
		
		if( views != null){
			Set<String> keys = views.keySet();
			for( String key : keys){
					
				// Views already reclaimed are skipped, so their delegates receive no callbacks.
				View v = views.get(key).get();
				if( v != null){
					((ViewDelegate)v.getTag(R.id.VIEW_DELEGATE)).onUnloadView(v);
					
					((ViewDelegate)v.getTag(R.id.VIEW_DELEGATE)).onDestroyView(v);
					// Clearing both tags drops the view's links to its delegate and controller.
					v.setTag(R.id.VIEW_DELEGATE, null);
					v.setTag(R.id.VIEW_CONTROLLER, null);
				}
				views.get(key).clear();

			}
			views.clear();

		}
	}
	
	public void removeView(String key){
		if( views != null){
			views.remove(key).clear();
		}
	}
}
