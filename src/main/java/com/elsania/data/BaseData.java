package com.elsania.data;

import com.elsania.http.RequestHeader;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/** 
 * Name : BaseData 
 * Description : 기본 데이터 클래스 
 */
public abstract class BaseData {

    private Dictionary<String, String> dataSet;				///< 	Response 데이터
    
    private RequestHeader headerData;				///< 	Response 헤더

    /**
     * Name:  BaseData
     * Description:  생성자
     * @param data	헤더 데이터 
     */
    public BaseData ( RequestHeader data ) {
    	headerData = data;
    }
    
    /**
     * Name:  putData
     * Description:  데이터삽입
     * @param keyVal		키값
     * @param valueVal		데이터
     */
    public void putData ( String keyVal, String valueVal ) {
    	// The table is created on first insert, so an object that never received data keeps
    	// dataSet null.
    	if ( dataSet == null ) {
    		dataSet = new Hashtable<String, String>(); 
    		
    	}
    	// Hashtable rejects a null key or a null value with a NullPointerException.
    	dataSet.put(keyVal, valueVal);
    }
    
    /**
     * Name:  getData
     * Description:  데이터 추출
     * @param keyVal		키값
     */
    public String getData ( String keyVal ) {
    	
    	// Before any putData this returns an empty string; once the table exists, an absent key
    	// returns null instead.
    	if ( dataSet == null )
    		return "";
    	
    	return  dataSet.get( keyVal );
    }
    
    /**
     * Name:  IsEmpty
     * Description:  데이터가 있는지 여부 체크
     */
    public boolean IsEmpty() {
    	
    	if ( dataSet == null)
    		return true;
    	return dataSet.isEmpty();
    }

	/**
	 * @return 데이터 집합을 반환한다
	 */
	public final Dictionary<String, String> getDataSet() {
		// Returns the live table, or null before the first putData or after Release.
		return dataSet;
	}


	/**
	 * @return 헤더 데이터를 반환한다
	 */
	public final RequestHeader getHeaderData() {
		return headerData;
	}


	/**
	 * @param headerData 헤더 데이터를 설정한다
	 */
	public final void setHeaderData(RequestHeader headerData) {
		this.headerData = headerData;
	}


	/**
     * Name:  Release
     * Description:  변수 해제
     */
	public void Release() {
		// A repeated call finds both fields already null and does nothing further.
		if(dataSet != null) {
			// Hashtable key enumerations are not fail-fast, so removing entries during this walk
			// raises no ConcurrentModificationException.
			Enumeration<String> keys = dataSet.keys();
			
			if(keys != null) {
				try {
					String delName = null;
					
					do {
						delName = keys.nextElement();
						
						if(delName != null) {
							dataSet.remove(delName);
						}
					} while(delName != null);
				} catch (Exception e) {
					// 키가 더 없으면 nextElement 가 예외를 던지며 삭제가 끝난다
				}
			}
			
		}
        
		// Afterwards getData returns an empty string and IsEmpty is true; a later putData starts a
		// new table.
		dataSet = null;
		
		if(headerData != null)
			headerData.Release();
		headerData = null;
	}
}
