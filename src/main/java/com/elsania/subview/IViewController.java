/*
 * Navigation operations of a screen controller: show the root or a keyed view, go back, reload the
 * current view and clear cached views.
 */
package com.elsania.subview;

public interface IViewController {
  void showRootView();
  void showRootView(ViewParams param);
  void showView(String key);
  void showView(String key,boolean isCache);
  void showView(String key,ViewParams param);
  void showView(String key,ViewParams param,boolean isCache);
  boolean backView(String key);
  boolean backView(String key,ViewParams param);
  void reloadView();
  void reloadView(ViewParams param);
  void removeCache();
  void showRootViewWithTabId(int tabId);
}
