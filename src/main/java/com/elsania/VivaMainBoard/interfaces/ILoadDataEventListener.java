package com.elsania.VivaMainBoard.interfaces;

import com.elsania.VivaMainBoard.event.DataLoaderEvent;

import java.util.EventListener;

/**
 * DataLoader를 통해서 데이터 호출하였을때 onLoadData()로 리턴함.
 * 
 */
public interface ILoadDataEventListener extends EventListener{

	/**
	 * Called with the event that carries the result of a DataLoader request.
	 */
	public void onLoadData(DataLoaderEvent event);
}
