/*
 * Carries the result of a data load to listeners: a success flag, a type string, and either a
 * list, an object or a message, plus a paging maximum count. List constructors go through init,
 * which turns a null or empty list into type "NULL", while the object and boolean constructors
 * store the type unchanged.
 */
package com.elsania.VivaEnding.event;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

public class DataLoaderEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays true unless one of the boolean constructors passes false.
	 */
	private boolean isSuccess = true;

	private String dataType;

	private String dataMessage;

	private List m_Data;

	private Object obj;

	/**
	 * MAX COUNT OF paging data
	 */
	private int maxCount;

	public DataLoaderEvent(Object source, List data, String type) {
		super(source);
		init(data, type);
		isSuccess = true;
	}

	/**
	 * An ArrayList<String> argument picks this overload over the List one, so it lands in getObj()
	 * rather than getData() and is never mapped to "NULL".
	 */
	public DataLoaderEvent(Object source, ArrayList<String> arg, String type) {
		super(source);
		obj = arg;
		dataType = type;
		isSuccess = true;
	}



	public DataLoaderEvent(Object source, Object obj, String type) {
		super(source);
		this.obj = obj;
		dataType = type;
		isSuccess = true;
	}

	public DataLoaderEvent(Object source, List data, String type, int maxCount) {
		super(source);
		this.maxCount = maxCount;
		isSuccess = true;
		init(data, type);

	}

	public DataLoaderEvent(Object source, String type, int maxCount) {
		super(source);
		this.maxCount = maxCount;
		isSuccess = true;
		dataType = type;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public DataLoaderEvent(Object source, boolean success, String type) {
		super(source);
		isSuccess = success;
		dataType = type;
	}

	public DataLoaderEvent(Object source, boolean success, String message, String type) {
		super(source);
		isSuccess = success;
		dataType = type;
		dataMessage = message;
	}

	/**
	 * Example: an empty list with type "X" gives dataType "NULL" while IsSuccess() still reports
	 * true.
	 */
	private void init(List data, String type) {

		if (data != null) {
			//Data OK.
			isSuccess = true;
			m_Data = data;

			if (m_Data.size() == 0) {
				//Empty list.
				dataType = "NULL";
			} else {
				dataType = type;
			}

		} else {
			//No data.
			dataType = "NULL";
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

	public final String getMessage() {
		return dataMessage;
	}

	public final Object getObj() {
		return obj;
	}

	public void Release() {
		if (m_Data != null)
			m_Data = null;
	}
}
