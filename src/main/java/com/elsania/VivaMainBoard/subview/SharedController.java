/*
 * Process-wide singleton that holds named ViewController instances and a one-shot pending
 * first-view name for each of five tabs. Callers register controllers by key and look them up
 * later, and the pending name is consumed when it is read.
 */
package com.elsania.VivaMainBoard.subview;

import java.util.HashMap;

public class SharedController {
	
	HashMap<String, ViewController> controllers = new HashMap<String, ViewController>();
	
	private static SharedController instance;
	
	private String[] requestFirstView = new String[5];

	/**
	 * Returns the pending name and clears the slot, so setRequestFirstView(2, "X") followed by two
	 * reads gives "X" and then null.
	 */
	public String getRequestFirstView(int tabId) {
		String requestView = requestFirstView[tabId];
		requestFirstView[tabId] = null;
		return requestView;
	}

	public void setRequestFirstView(int tabId, String requestFirstView) {
		// Tab ids of 5 or more are ignored rather than stored.
		if(tabId < this.requestFirstView.length)
			this.requestFirstView[tabId] = requestFirstView;
	}

	public static synchronized SharedController getInstance(){
		if(instance == null) instance = new SharedController();
		return instance;
	}
	
	private SharedController() {
	}
	/**
	 * Keeps the first controller registered under a key, and later registrations with the same key
	 * are ignored.
	 */
	public void registController(String key, ViewController controller){
		if( !controllers.containsKey(key)){
			controllers.put(key, controller);
		}
	}
	public ViewController getController(String key){
		return controllers.get(key);
	}
	public void removeAllController(){
		controllers.clear();
	}
	
}
