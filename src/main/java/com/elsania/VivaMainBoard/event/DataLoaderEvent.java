/*
 * Carries the outcome of a data load from a source to its listeners as one of several payloads: a
 * list (getData), any other object (getObj), a success flag with optional message, or a maximum
 * count, each tagged with a type string. Constructors given a list run init, which sets the type
 * to "NULL" when the list is null or empty. The other constructors leave the list null, so getData
 * returns null for them.
 */
package com.elsania.VivaMainBoard.event;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

public class DataLoaderEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    /**
     * List payload, set only through init by the two list-taking constructors; it stays null
     * otherwise and is nulled again by Release.
     */
    private List m_Data;
    private boolean isSuccess = true;
    private String dataType;
    private String dataMessage;
    private Object obj;
    private int maxCount;

    /**
     * Overload resolution sends an argument typed as ArrayList<String> to the more specific
     * constructor below, so this one sees other List types.
     */
    public DataLoaderEvent ( Object source, List<? extends Object> data, String type )
    {
        super( source );
        init( data, type );
        isSuccess = true;
    }
   
    
    public DataLoaderEvent( Object source, List data, String type, int maxcount ){
    	super( source );
    	maxCount = maxcount;
    	isSuccess = true;
    	init(data, type);
    }
    
    public DataLoaderEvent( Object source, boolean success, String type ){
    	super( source );
    	isSuccess = success;
    	dataType = type;
    }
    
    public DataLoaderEvent( Object source, boolean success, String message, String type ){
    	super( source );
    	isSuccess = success;
    	dataType = type;
    	dataMessage = message;
    }
    
    /**
     * The list is stored in obj, not m_Data, so for this constructor getData returns null and the
     * caller must use getObj.
     */
    public DataLoaderEvent( Object source, ArrayList<String> data, String type ){
    	super( source );
    	obj = data;
    	dataType = type;
    	isSuccess = true;
    }
    
    public DataLoaderEvent( Object source, Object data, String type ){
    	super( source );
    	obj = data;
    	dataType = type;
    	isSuccess = true;
    }
    
    public DataLoaderEvent( Object source, String type, int maxcount ){
    	super( source );
    	maxCount = maxcount;
    	isSuccess = true;
    	dataType = type;
    }
    
    
    public int getMaxCount() {
		return maxCount;
	}


	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}


	/**
	 * Example: a non-null empty list with type "USER" yields DataType() "NULL", while a
	 * two-element list keeps "USER"; listeners can test "NULL" without touching the list.
	 */
	private void init ( List data, String type )
    {
        if ( data != null )
        {
            isSuccess = true ;
            m_Data = data ;
            
            if ( m_Data.size() == 0 )
                dataType = "NULL" ;
            else
                dataType = type ;
        }
        else
        {
            dataType = "NULL" ;
        }
    }

	public final List getData() {
		return m_Data;
	}

	public final String DataType() {
		return dataType;
	}

	public final boolean IsSuccess() {
		return isSuccess;
	}
	
	public final String getMessage(){
		return dataMessage;
	}
	
	public final Object getObj(){
		return obj;
	}

	/**
	 * Only drops the reference to the list; obj, type and flags are kept.
	 */
	public void Release(){
		if ( m_Data != null )
		{
			m_Data = null ;
		}
    }
};
