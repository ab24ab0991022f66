package com.elsania.VivaMainBoard.subview;

import android.os.SystemClock;

import java.util.HashMap;

public class ViewParams extends HashMap<String, Object> {

	private static final long serialVersionUID = -8600860608551324310L;
	
	
	/**
	 * This is thread CPU time in milliseconds, not wall time. It is the cache key suffix, so two
	 * params made within the same millisecond of thread time share one cache entry.
	 */
	private long serialNo = SystemClock.currentThreadTimeMillis();

	
	public void putString(String key, String value){
		super.put(key, value);
	}
	
	public String getString(String key){
		return super.containsKey(key) ? (String) super.get(key) : null;
	}
	
	public void putInt(String key, int value){
		super.put(key, value);
	}
	
	public int getInt(String key){
		// Unboxing throws NullPointerException for a missing key and ClassCastException for a
		// non-Integer value.
		return (Integer) super.get(key);
	}
	public void putObject(String key, Object obj){
		super.put(key, obj);
	}
	
	public Object getObject(String key){
		return super.get(key);
	}
	
	/**
	 * Used for cache keys, so it reflects only serialNo and never the map contents.
	 */
	@Override
	public String toString(){
		return Long.toString(serialNo);
	}
}
