/*
 * Declares the navigation operations a sub-view controller offers: showing the root view or a
 * named view, optionally with parameters and root caching, returning to a named view, reloading
 * the current view, and clearing cached views.
 */
package com.elsania.VivaMainBoard.subview;

public interface IViewController {
	 	public void showRootView();
	 	public void showRootViewWithTabId(int tabId);
	 	public void showView(String NAME);
	 	public void showView(String NAME, boolean isRootCache);
	    public void showView(String NAME, ViewParams data);
	    public void showView(String Name, ViewParams data, boolean isRootCache);
	    
	    public boolean backView(String NAME);
	    public boolean backView(String NAME, ViewParams data);
	    
	    public void reloadView();
	    public void reloadView(ViewParams data);
	    
	    public void showRootView(ViewParams data);
	    public void removeCache();
	    
}
