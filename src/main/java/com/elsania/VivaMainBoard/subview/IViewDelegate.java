/*
 * Lifecycle callbacks a screen receives as its view is created, shown, hidden and destroyed.
 */
package com.elsania.VivaMainBoard.subview;

import android.view.View;

public interface IViewDelegate {
	public void onCreateView(View view, ViewParams params);
	public void onDestroyView(View view);
	public void onLoadView(View view, ViewParams params);
	public void onUnloadView(View view);
}
