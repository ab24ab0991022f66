/*
 * Lifecycle callbacks a screen receives: create, load, unload, destroy, pause and resume.
 */
package com.elsania.subview;

import android.view.View;

public interface IViewDelegate {
  void onCreateView(View view,ViewParams param);
  void onLoadView(View view,ViewParams param);
  void onUnloadView(View view);
  void onDestroyView(View view);
  void onPauseView();
  void onResumeView();
}
