/*
 * Listener type whose single callback, onLoadData, receives a DataLoaderEvent.
 */
package com.elsania.VivaEnding.interfaces;

import com.elsania.VivaEnding.event.DataLoaderEvent;

import java.util.EventListener;

public interface ILoadDataEventListener extends EventListener{
	public void onLoadData(DataLoaderEvent event);
}
