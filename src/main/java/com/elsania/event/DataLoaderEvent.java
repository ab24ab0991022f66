package com.elsania.event;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * Carries one load result: a list (getData), an object (getObj) or a count, plus a success flag
 * and a type string.
 */
public class DataLoaderEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private List m_Data;

	/**
	 * Defaults to true. Only the boolean constructors can set it to false.
	 */
	private boolean isSuccess = true;

	private String dataType;
	private String dataMessage;
	private Object obj;
	private int maxCount;

	/**
	 * @return the maxCount
	 */
	public int getMaxCount() {
		return maxCount;
	}

	/**
	 * @param maxCount the maxCount to set
	 */
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public DataLoaderEvent(Object source, Object obj, String type) {
		super(source);
		this.obj = obj;
		this.dataType = type;
		this.isSuccess = true;
	}

	public DataLoaderEvent(Object source, String type, int total) {
		super(source);
		this.maxCount = total;
		this.isSuccess = true;
		this.dataType = type;
	}

	/**
	 * Construct a new DataLoader data event
	 * 
	 * @param source the object where the event originated.
	 * @param data the loaded data list
	 * @param type the data type
	 * 
	 */
	public DataLoaderEvent(Object source, List data, String type) {
		super(source);
		init(data, type);
		isSuccess = true;
	}

	/**
	 * For an ArrayList<String> argument this overload is chosen over the List one. The data goes
	 * to obj, so getData returns null and the type is never turned into "NULL".
	 */
	public DataLoaderEvent(Object source, ArrayList<String> data, String type) {
		super(source);
		this.obj = data;
		this.dataType = type;
		this.isSuccess = true;
	}

	public DataLoaderEvent(Object source, List data, String type, int max) {
		super(source);
		this.maxCount = max;
		isSuccess = true;
		init(data, type);
	}

	/**
	 * Construct a new DataLoader data event
	 * 
	 * @param source the object where the event originated.
	 * @param isSuccess whether the load succeeded
	 * @param type the data type
	 * 
	 */
	public DataLoaderEvent(Object source, boolean isSuccess, String type) {
		super(source);
		this.isSuccess = isSuccess;
		dataType = type;
	}

	/**
	 * Construct a new DataLoader data event
	 * 
	 * @param source the object where the event originated.
	 * @param isSuccess whether the load succeeded
	 * @param message the error message
	 * @param type the data type
	 * 
	 */
	public DataLoaderEvent(Object source, boolean isSuccess, String message, String type) {
		super(source);

		this.isSuccess = isSuccess;
		dataType = type;
		dataMessage = message;
	}

	/**
	 * A null or empty list replaces the given type with "NULL", which listeners treat as "nothing
	 * loaded".
	 */
	private void init(List data, String type) {

		if(data != null) {
			isSuccess = true;
			m_Data = data;
			if(m_Data.size() == 0)
				dataType = "NULL";
			else 
				dataType = type;
		}else {
			dataType = "NULL";
		}

	}

	/**
	 * get Data
	 * 
	 * @return the loaded data list
	 */
	public final List getData() {
		return m_Data;
	}

	public final String DataType() {
		return dataType;
	}

	public final boolean IsSuccess() {
		return isSuccess;
	}

	public final String getMessage() {
		return dataMessage;
	}

	public final Object getObj() {
		return obj;
	}

	/**
	 * Drops only the list reference. obj and the other fields are kept.
	 */
	public void Release() {
		if(m_Data != null) m_Data = null;
	}
}
