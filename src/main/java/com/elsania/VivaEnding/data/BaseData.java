/*
 * Abstract base for response data: a lazily created string map plus a RequestHeader. Subclasses
 * fill the map through putData and read it through getData. Release empties the map, releases the
 * header and nulls both; after that, getData returns "" and IsEmpty returns true.
 */
package com.elsania.VivaEnding.data;

import com.elsania.VivaEnding.http.RequestHeader;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

public  abstract class BaseData  {
    private Dictionary<String, String> dataSet;
    private RequestHeader	headerData;
    
    public BaseData( RequestHeader headerData ) {
    	this.headerData			= headerData;
    }
    
    
    /**
     * 데이타 추가 
     * 
     * @param key
     * @param value
     */
    public void putData(String key, String value){
        if (this.dataSet == null){
        	dataSet = new Hashtable<String, String>();
        }
        // Hashtable throws NullPointerException for a null key or value.
        dataSet.put(key , value);
    }
    
    /**
     * 데이타 조회
     * 
     * @param key
     * @return
     */
    public String getData(String key){
        // "" is returned only when no map exists; a missing key in an existing map gives null.
        String result = "";
        if(dataSet != null){
             result = dataSet.get(key);
        }
        return result; 
    }
    
    /**
     * 데이타가 있는지 체크
     * 
     * @return
     */
    public boolean IsEmpty(){
        return ( dataSet == null )?true:dataSet.isEmpty(); 
    }

    /**
     * 받은 데이타셋 
     * 
     * @return
     */ 
    public final Dictionary<String, String> getDataSet(){
    	// Returns the live map, not a copy, and null before the first putData.
    	return dataSet;
    }
    
    /**
     * @return the headerData
     */
    public final RequestHeader getHeaderData() {
    	return headerData;
    }


    /**
     * @param headerData the headerData to set
     */
    public final void setHeaderData(RequestHeader headerData) {
    	this.headerData = headerData;
    }
    
    public void Release () {
    	if ( this.dataSet != null ) {
    		Enumeration<String> dataKeys = dataSet.keys();
    		
    		if ( dataKeys != null ) {
    			try  {
    				String dataKey;
	    			// nextElement throws once the keys run out, and the empty catch ends the loop
	    			// there.
	    			do {
	    				dataKey = dataKeys.nextElement();
	    				if ( dataKey != null )  {
	    					dataSet.remove(dataKey);
	    				}
	    			} while ( dataKey != null );
    			} catch ( Exception ex )  {
    				
    			}
    		}
    	}
    	this.dataSet = null;
    	
    	if ( this.headerData != null ) {
    		this.headerData.Release();
    	}
    	this.headerData = null;
    }
}
