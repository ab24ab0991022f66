/*
 * Process-wide registry mapping keys to ViewController objects, plus one pending first-view key
 * per tab; getInstance creates the single instance lazily under the class lock.
 */
package com.elsania.subview;

import java.util.HashMap;

public class SharedController {
  HashMap<String, ViewController>   controllers = new HashMap<String, ViewController>();
  private static SharedController instance;
  
  private String[] requestFirstView = new String[5];
  
  /**
   * Reading consumes the request: the slot is reset to null, so a second call for the same tab
   * returns null.
   */
  public String getRequestFirstView(int tabId) {
    String result = requestFirstView[tabId];
    requestFirstView[tabId] = null;
    return result;
  }

  public void setRequestFirstView(int tabId, String requestFirstView) {
    if(tabId<this.requestFirstView.length)
      this.requestFirstView[tabId] = requestFirstView;
  }

  public synchronized static SharedController getInstance() {
    if (instance == null)
      instance = new SharedController();
    
    return instance;
  }
  
  private SharedController(){
  }
  
  /**
   * The first controller registered under a key wins; later registrations with that key are
   * ignored.
   */
  public void registController(String key, ViewController controller)
  {
    if(!controllers.containsKey(key)) {
      controllers.put(key, controller);
    }
  }
  
  public ViewController getController(String key)
  {
    return controllers.get(key);
  }
  
  public void removeAllController()
  {
    controllers.clear();
  }
}
