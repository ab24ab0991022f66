/*
 * Abstract base pairing a RequestHeader with string key/value pairs; putData creates the map
 * lazily, and Release empties and drops both.
 */
package com.elsania.VivaMainBoard.data;

import com.elsania.VivaMainBoard.http.RequestHeader;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 게임마다 필요한 데이터를 지정하세요.
 *
 */
public abstract class BaseData
{
	private RequestHeader headerData;

	private Dictionary<String, String> dataSet;

	public BaseData(RequestHeader data)
	{
		this.headerData = data;
	}

	/**
	 * Hashtable rejects null keys and values, so either one throws NullPointerException.
	 */
	public void putData(String key, String value) {
		if (dataSet == null) dataSet = new Hashtable<String, String>();

		dataSet.put(key, value);
	}

	public String getData(String key) {
		// Gives "" before any putData, but null for a key that was never put.
		return dataSet == null ? "": dataSet.get(key);
	}

	public boolean IsEmpty() {
		return (dataSet == null) ? true : dataSet.isEmpty();
	}

	public final Dictionary<String, String> getDataSet()
	{
		return dataSet;
	}

	public final RequestHeader getHeaderData()
	{
		return headerData;
	}

	public final void setHeaderData(RequestHeader data)
	{
		headerData = data;
	}

	/**
	 * The loop ends when nextElement throws past the last key, and the empty catch swallows that;
	 * a later putData starts a new map.
	 */
	public void Release() {
		if ( dataSet != null ) {
			Enumeration<String> keys = dataSet.keys();
			if ( keys != null ){
				String key;
				try {
					do {
						key = keys.nextElement();
						if ( key != null ) {
							dataSet.remove( key );
						}
					}
					while ( key != null );
				} catch(Exception ex) {
				}
			 }

		}

		dataSet = null;

		if ( headerData != null ) {
			headerData.Release();
		}

		headerData = null;
	}

}
