package com.elsania.VivaEnding.subview;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Manages view parameter.
 *
 */
public class ViewParams extends HashMap<String, Object> {
	
	/* Serialize Number */
	private static final long serialVersionUID = -8600860608551324310L;
	private static final AtomicLong SERIAL_COUNTER = new AtomicLong(System.currentTimeMillis());
    /**
     * Used as the cache-key suffix in place of the map contents.
     */
    private long serialNo;
    
    /**
     * Default Constructor
     */
    public ViewParams(){
    	// A process-wide increasing number, so each instance gets its own cache key.
    	this.serialNo = SERIAL_COUNTER.incrementAndGet();
    }
    
    /**
     * Stores the view parameter by <strong>string</strong> type.
     * @param key
     * @param value
     */
    public void putString(String key, String value){
    	super.put(key, value);
    }
    
    /**
     * Returns stored parameter by <strong>string</strong> type.
     * @param key
     * @return
     */
    public String getString(String key){
    	// A missing key gives null. A stored value that is not a String throws ClassCastException.
    	return super.containsKey(key) ? (String)super.get(key) : null;
    }
    
    /**
     * Stores the view parameter by <strong>integer</strong> type.
     * @param key
     * @param value
     */
    public void putInt(String key, int value){
    	super.put(key, value);
    }
    
    /**
     * Returns stored parameter by <strong>integer</strong> type.
     * @param key
     * @return
     */
    public int getInt(String key){
    	// Unboxing throws NullPointerException when the key is missing, and ClassCastException
    	// when the value is not an Integer.
    	return (Integer)super.get(key);
    }
    
    /**
     * Stores the view parameter by <strong>object</strong> type.
     * @param key
     * @param obj
     */
    public void putObject(String key, Object obj){
    	super.put(key, obj);
    }
    
    /**
     * Returns stored parameter by <strong>object</strong> type.
     * @param key
     * @return
     */
    public Object getObject(String key){
    	return super.get(key);
    }
    
    @Override
    public String toString(){
    	return Long.toString(this.serialNo);
    }
}
