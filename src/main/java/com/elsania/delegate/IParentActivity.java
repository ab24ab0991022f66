/*
 * Defines what a hosting activity offers to sub-view delegates: header and footer badge updates,
 * and navigation between named sub-views with ViewParams (top, change, change without cache,
 * root). It also covers a loading indicator, tab selection, launching a package and event tagging.
 */
package com.elsania.delegate;

import android.view.View;

import com.elsania.subview.ViewParams;

public interface IParentActivity {
	public void setFooterGameBadge(boolean b);

	public void setFooterSupportBadge(boolean b);

	public void setFooterFriendsBadge(int badgeCount);

	public void setHeaderTitle(String title);

	public void topSubView(String subViewName, ViewParams param);

	public void changeSubView(String subViewName, ViewParams param);
	
	public void changeSubViewWithoutCache(String subViewName, ViewParams param);

	public void rootSubView(String subViewName, ViewParams param);

	public void setSubView(View subView);

	public void executePackage(String pkg);

	public void showLoading();

	public void dissmisLoading();
	
	public void setTab(int tab); 

	public void tagEvent(String category);
	public void tagEvent(String category, String action, String label);
}
