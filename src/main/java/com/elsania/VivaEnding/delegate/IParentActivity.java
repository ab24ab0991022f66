/*
 * Operations a host activity exposes to its sub-views: changing the shown sub-view by name with
 * parameters, setting the header and tab, a loading indicator, tag-event logging and launching a
 * package.
 */
package com.elsania.VivaEnding.delegate;

import android.view.View;

import com.elsania.VivaEnding.subview.ViewParams;

public interface IParentActivity {
	void changeSubView(String view, ViewParams param);
	void changeSubViewWithoutCache(String view, ViewParams param);
	void rootSubView(String view, ViewParams param);
	void topSubView(String view, ViewParams param);
	void setHeaderTitle(String str);
	void setTab(int index);
	void setSubView(View view);
	void showLoading();
	void dissmisLoading();
	void tagEvent(String eventName);
	void tagEvent(String eventName, String category, String event);
	void executePackage(String packageName);
}
