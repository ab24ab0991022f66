/*
 * Base for the logic behind one sub-view: it holds its controller and root view and gives
 * subclasses Activity-style helpers that all act through controller.activity. Navigation requests
 * go to the hosting activity's sub-view methods when it implements IParentActivity and are dropped
 * otherwise. onResumeView, onPauseView and reStartView are empty defaults for subclasses to
 * override, and the controller calls the first two.
 */
package com.elsania.VivaEnding.subview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.elsania.VivaEnding.delegate.IParentActivity;

abstract public class ViewDelegate implements IViewDelegate {

	/**
	 * Package-private so the helpers can reach the controller's activity field directly.
	 */
	ViewController controller;

	protected View view;

	public ViewDelegate(ViewController controller, View view) {
		this.controller = controller;
		this.view = view;
	}

	/**
	 * Searches only inside this delegate's own view, not the whole activity.
	 */
	protected View findViewById(int res) {
		return view.findViewById(res);
	}

	/**
	 * Goes through the activity's changeSubView rather than calling the controller directly.
	 */
	protected void changeView(String id, ViewParams param) {
		if (getActivity() instanceof IParentActivity) {
			((IParentActivity) getActivity()).changeSubView(id, param);
		}
	}

	protected void changeViewWithoutCache(String id, ViewParams param) {
		if (getActivity() instanceof IParentActivity) {
			((IParentActivity) getActivity()).changeSubViewWithoutCache(id, param);
		}
	}

	protected void rootView(String id, ViewParams param) {
		if (getActivity() instanceof IParentActivity) {
			((IParentActivity) getActivity()).rootSubView(id, param);
		}
	}

	protected void showRootViewWithTabId(int tabId) {
		if (getActivity() instanceof IParentActivity) {
			((IParentActivity) getActivity()).setTab(tabId);
		}
	}

	protected ViewController getController() {
		return controller;
	}

	/**
	 * These helpers read controller.activity at call time, so they fail once the controller has
	 * been released.
	 */
	protected Object getSystemService(String name) {
		return controller.activity.getSystemService(name);
	}

	protected void runOnUiThread(Runnable action) {
		controller.activity.runOnUiThread(action);
	}

	public void onResumeView() {

	}

	public void reStartView() {

	}

	public void onPauseView() {

	}

	protected void showDialog(String title, String message) {

		// The button has no listener; clicking it only dismisses the dialog.
		new AlertDialog.Builder(controller.activity).setPositiveButton("Ok",
				null).setTitle(title).setMessage(message).show();

	}

	protected void showAlertDialog(String message) {
		new AlertDialog.Builder(controller.activity).setMessage(message)
				.setPositiveButton("확인", null).show();
	}

	protected SharedPreferences getSharedPreferences(String name, int mode) {
		return controller.activity.getSharedPreferences(name, mode);
	}

	protected Intent getIntent() {
		return controller.activity.getIntent();
	}

	protected Activity getActivity() {
		return controller.activity;
	}

	protected Resources getResources() {
		return getActivity().getResources();
	}

	protected void startActivity(Class aclass) {
		Intent myIntent = new Intent(controller.activity, aclass);
		controller.activity.startActivity(myIntent);
	}
	protected void startActivityForResult(Class aclass,int requestCode) {
		Intent myIntent = new Intent(controller.activity, aclass);
		controller.activity.startActivityForResult(myIntent,requestCode);
	}
	/**
	 * Builds an implicit intent from the action string alone.
	 */
	protected void startActivityForResult(String action,int requestCode) {
		Intent myIntent = new Intent(action);
		controller.activity.startActivityForResult(myIntent,requestCode);
	}

	protected void startService(Intent service) {
		getActivity().startService(service);
	}

	protected void finish() {
		controller.activity.finish();
	}

	protected void requestWindowFeature(int feature) {
		getActivity().requestWindowFeature(feature);
	}

	public Drawable getDrawable(int key) {
		return controller.activity.getResources().getDrawable(key);
	}

	/**
	 * Returns the dialog without showing it; the caller must call show, and the OK button cancels
	 * it.
	 */
	public Dialog dlgJoinAlert(String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("알림").setMessage(text).setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			} 
		});
				
		return builder.create();
	}
}
