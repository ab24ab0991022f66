/*
 * A string-keyed map of values sent along with a view type, with typed put and get helpers. Each
 * instance gets its own serial number, and toString returns only that number, not the map
 * contents.
 */
package com.elsania.subview;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ViewParams extends HashMap<String, Object> {

	private static final long serialVersionUID = -8600860608551324310L;
	private static final AtomicLong SERIAL_COUNTER = new AtomicLong(System.currentTimeMillis());
	private long serialNo;
	
	public ViewParams() {
		// A process-wide increasing number, so each params object gets its own cache key.
		this.serialNo = SERIAL_COUNTER.incrementAndGet();
	}
	
	public void putString(String key, String value) {
		super.put(key, value);
	}
	
	public String getString(String key) {
		
		if(super.containsKey(key))
			return (String)super.get(key);
		
		return null;
	}
	
	public void putInt(String key, int value) {
		super.put(key, value);
	}
	
	/**
	 * A missing key unboxes null and throws NullPointerException, and a value that is not an
	 * Integer throws ClassCastException.
	 */
	public int getInt(String key) {
		return (Integer)super.get(key);
	}
	
	public void putObject(String key, Object value) {
		super.put(key, value);
	}
	
	public Object getObject(String key) {
		return super.get(key);
	}
	
	@Override
	public String toString() {
		return Long.toString(this.serialNo);
	}
}
