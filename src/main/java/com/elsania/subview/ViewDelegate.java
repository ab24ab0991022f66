/*
 * Base for a sub-screen's logic: it pairs a ViewController with the View it drives, and passes
 * activity work (system services, intents, preferences, resources, the UI thread) on to the
 * controller's activity. Screen switches reach the activity only when it implements
 * IParentActivity; otherwise those calls do nothing. The dialog helpers build alert dialogs on
 * that same activity. The lifecycle hooks are empty here, so they do nothing unless a subclass
 * overrides them. Both fields are set once in the constructor, so the controller and its activity
 * must exist before any helper runs.
 */
package com.elsania.subview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.elsania.delegate.IParentActivity;

public abstract class ViewDelegate implements IViewDelegate {
	/** 뷰컨트롤러 */
	ViewController controller;
	/** 현재 뷰 */
	protected View view;

	public ViewDelegate(ViewController controller, View view) {
		this.controller = controller;
		this.view = view;
	}

	
	/**
	 * Searches only inside this delegate's view, so ids elsewhere in the activity layout are not
	 * found; returns null when nothing matches.
	 */
	protected View findViewById(int id) {
		return view.findViewById(id);
	}
	/**
	 * Hands the switch to the hosting activity; if it is not an IParentActivity, the request is
	 * dropped without an error or return value.
	 */
	protected void changeView(String viewType, ViewParams viewParams) {
		if (this.getActivity() instanceof IParentActivity) {
			((IParentActivity)this.getActivity()).changeSubView(viewType, viewParams);
		}
	}
	protected void changeViewWithoutCache(String viewType, ViewParams viewParams) {
		if (this.getActivity() instanceof IParentActivity) {
			((IParentActivity)this.getActivity()).changeSubViewWithoutCache(viewType, viewParams);
		}
	}
	protected void rootView(String viewType, ViewParams viewParams) {
		if (this.getActivity() instanceof IParentActivity) {
			((IParentActivity)this.getActivity()).rootSubView(viewType, viewParams);
		}
	}
	/**
	 * The tab id goes unchanged to setTab, and nothing happens when the activity is not an
	 * IParentActivity.
	 */
	protected void showRootViewWithTabId(int tabId) {
		if (this.getActivity() instanceof IParentActivity) {
			((IParentActivity)this.getActivity()).setTab(tabId);
		}
	}
	
	protected ViewController getController() {
		return this.controller;
	}
	
	/**
	 * 전달받은 이름에 해당하는 시스템 서비스를 반환해준다.
	 * 
	 * @param name 찾고자하는 서비스의 이름
	 * @return
	 */
	protected Object getSystemService(String name) {
		return controller.activity.getSystemService(name);
	}
	
	/**
	 * 전달받은 런너블 객체를 UI 스레드에서 실행한다.
	 */
	protected void runOnUiThread(Runnable r) {
		controller.activity.runOnUiThread(r);
	}
	
	public void reStartView() {
		
	}
	
	public Drawable getDrawable(int id) {
		return controller.activity.getResources().getDrawable(id);
	}
	
	/**
	 * The positive button has a null listener, so pressing it only closes the dialog; unlike
	 * dlgJoinAlert, this shows the dialog at once.
	 */
	protected void showDialog(String title, String message) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(controller.activity);
		builder.setPositiveButton("Ok", null);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.show();
		
	}
	
	/**
	 * Works like showDialog, but with no title.
	 */
	protected void showAlertDialog(String message) {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(controller.activity);
		alertDlg.setMessage(message).setPositiveButton("확인", null).show();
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
		return this.getActivity().getResources();
	}
	
	protected void startActivity(Class<?> classStr) {
		Intent pushIntent = new Intent(controller.activity, classStr);
		controller.activity.startActivity(pushIntent);
	}
	
	protected void startActivityForResult(Class<?> classStr, int requestCode) {
		Intent pushIntent = new Intent(controller.activity, classStr);
		controller.activity.startActivityForResult(pushIntent, requestCode);
	}
	
	/**
	 * Implicit intent built from an action string; the system chooses the target, and the result
	 * comes back to the activity's onActivityResult with requestCode.
	 */
	protected void startActivityForResult(String action, int requestCode) {
		Intent pushIntent = new Intent(action);
		controller.activity.startActivityForResult(pushIntent, requestCode);
	}
	
	protected void startService(Intent service) {
		this.getActivity().startService(service);
	}
	
	protected void finish() {
		controller.activity.finish();
	}
	
	protected void requestWindowFeature(int featureId) {
		this.getActivity().requestWindowFeature(featureId);
	}
	
	/**
	 * 공통으로 사용되는 알림 다이얼로그
	 */
	public Dialog dlgJoinAlert(String message) {

		// The dialog is created but not shown; the caller must call show() on the returned Dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

		builder.setTitle("알림").setMessage(message)

		.setNegativeButton(android.R.string.ok,

		new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// cancel() also runs any cancel listener the caller attached, then dismisses the
				// dialog.
				dialog.cancel();
			}

		});

		return builder.create();
	}

	/**
	 * 공통으로 사용되는 알림 다이얼로그
	 */
	public Dialog dlgJoinAlert(String title, String message) {

		// Same as the one-argument form, but with a caller-chosen title in place of the fixed one.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

		builder.setTitle(title).setMessage(message)

		.setNegativeButton(android.R.string.ok,

		new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}

		});

		return builder.create();
	}


	@Override
	public void onPauseView() {
		
	}


	@Override
	public void onResumeView() {
		
	}
	
}
