package com.elsania.VivaMainBoard.subview;

import java.util.concurrent.atomic.AtomicLong;

import java.util.HashMap;

public class ViewParams extends HashMap<String, Object> {

	private static final long serialVersionUID = -8600860608551324310L;
	
	
	private static final AtomicLong SERIAL_COUNTER = new AtomicLong(System.currentTimeMillis());

	/**
	 * A process-wide increasing number, unique per instance. It is the cache key suffix, so each
	 * params object gets its own cache entry.
	 */
	private long serialNo = SERIAL_COUNTER.incrementAndGet();

	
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
