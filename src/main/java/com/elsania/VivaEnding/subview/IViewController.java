/*
 * Navigation contract for a view stack: show a view by id with optional ViewParams and push
 * animation, go back, reload, clear the cache, or return to the root view or a tab.
 */
package com.elsania.VivaEnding.subview;

public interface IViewController {
    void showView(String viewId);

    void showView(String viewId ,boolean usePushAnimate);

    void showView(String viewId, ViewParams params);

    void showView(String viewId,  ViewParams params , boolean usePushAnimate);

    boolean backView(String viewId);

    boolean backView(String viewId,  ViewParams params);

    void reloadView();

    void reloadView(ViewParams params);

    void removeCache();

    void showRootViewWithTabId(int tabId);

    void showRootView();

    void showRootView(ViewParams params);
}
