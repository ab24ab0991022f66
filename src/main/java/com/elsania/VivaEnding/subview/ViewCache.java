package com.elsania.VivaEnding.subview;

import android.view.View;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Set;

/**
 * Caches the views to the soft reference map for fast access to views.
 * Removal of views on mem clear call.
 *
 */
public class ViewCache {
	//using SoftReference(cache) for auto releasing the memory of view
	private HashMap<String,SoftReference<View>> views = new HashMap<String, SoftReference<View>>();

    public boolean existView(String viewId)
    {
		if(this.views != null)
			return this.views.containsKey(viewId);
		return false;
    }
       
    public View getView(String viewId)
    {
    	if(views != null)
    	{
	    	if(this.views.containsKey(viewId))
	    	{
	    		// The soft reference may already be cleared by GC, so this can return null even
	    		// when existView is true.
	    		return this.views.get(viewId).get();
	    	}
    	}
    	return null;
    }

    /*
     * Put a view into the cache.
     */
    public void putView(String viewId, View view)
    {
    	if(this.views == null)
	    	this.views = new HashMap<String, SoftReference<View>>();
    	
    	// An existing id keeps its old reference unless it was already cleared by GC, in which
    	// case the new view is stored.
    	if(!this.existView(viewId) || this.views.get(viewId).get() == null)
    		this.views.put(viewId,new SoftReference<View>(view));
    }

    public void removeAllView()
    {
    	if(this.views != null)
    	{ 
        	Set<String> keys = this.views.keySet();
        	for(String key : keys)
        	{
        		// Collected views skip the callbacks. Live ones must carry a ViewDelegate tag.
        		View v = this.views.get(key).get();
        		if(v != null)
        		{
        			((ViewDelegate)v.getTag(R.id.RockinRobinId)).onUnloadView(v);
        			((ViewDelegate)v.getTag(R.id.RockinRobinId)).onDestroyView(v);
        			v.setTag(R.id.RockinRobinId , null);
        			// The companion tag at id + 1 is cleared together with the delegate tag.
        			v.setTag(R.id.RockinRobinId + 1 , null);
        		}
        			
        		this.views.get(key).clear();
        	}
            this.views.clear();
    	}
        	
    }

    public void removeView(String viewId)
    {
    	if(this.views != null)
    	{
    		SoftReference<View> ref = this.views.remove(viewId);
    		if(ref != null)
    			ref.clear();
    	}
    }
}
