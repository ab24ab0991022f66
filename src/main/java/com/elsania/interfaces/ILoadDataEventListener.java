package com.elsania.interfaces;

import com.elsania.event.DataLoaderEvent;

import java.util.EventListener;

/**
 * Receives DataLoaderEvent notifications through its single callback method.
 */
public interface ILoadDataEventListener extends EventListener {
	/**
	 * Listener interface for handle DataLoader Event
	 * @param event the loader event
	 */
	public void onLoadData(DataLoaderEvent event);
}
