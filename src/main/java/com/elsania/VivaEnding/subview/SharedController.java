/*
 * Process-wide lazy singleton that holds ViewController instances keyed by id, plus five slots of
 * one-shot first-view requests. Registering an id that is already present is ignored, so the first
 * controller stays until removeAllController clears the map.
 */
package com.elsania.VivaEnding.subview;

import java.util.HashMap;

public class SharedController {
	private static SharedController instance;
	HashMap<String,ViewController> controllers = new HashMap<String, ViewController>();
	
	private String[] requestFirstView = new String[5];
	
	public String getRequestFirstView(int index)
	{
		// Reading clears the slot, so each request is consumed once; unlike the setter this does
		// no range check, so index must be 0 to 4.
		String ret = requestFirstView[index];
		requestFirstView[index] = null;
		return ret;
	}
	public void setRequestFirstView(int index , String val)
	{
		if(index >= 0 && index < requestFirstView.length)
			requestFirstView[index] = val;
	}
	
	static synchronized public SharedController getInstance() {
        if (instance == null)
            instance = new SharedController();            
        return instance;
    }

	private SharedController()
	{
	}
	
	public void registController(String id , ViewController controller)
	{
		if(!controllers.containsKey(id))
		{
			this.controllers.put(id, controller);
		}			
    }
	
	public ViewController getController(String id)
	{
		return this.controllers.get(id);			
	}
		
	public void removeAllController()
	{
		this.controllers.clear();		
	}
}
