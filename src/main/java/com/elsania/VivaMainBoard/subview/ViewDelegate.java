/*
 * Base for the logic of one screen, bound to its root view and to the ViewController that shows
 * it. Activity access, dialogs, resources and activity starts all go through the controller's
 * activity field. Navigation requests are handed to the activity when it implements
 * IParentActivity and are dropped otherwise. The pause, resume and other hooks do nothing by
 * default; ViewController.onPauseView and onResumeView call the first two on the current view's
 * delegate.
 */
package com.elsania.VivaMainBoard.subview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.elsania.VivaMainBoard.delegate.IParentActivity;

public abstract class ViewDelegate implements IViewDelegate{
	/**
	 * Root of this screen; findViewById searches only inside it, not the whole activity.
	 */
	protected View view;
	
	ViewController controller;
	
	public ViewDelegate(ViewController controller, View view ){
		this.controller = controller;
		this.view = view;
	}

	protected View findViewById(int res){
		return this.view.findViewById(res);
	}
	 
	/**
	 * Routes navigation through the host activity rather than calling this delegate's controller
	 * directly.
	 */
	protected void changeView(String NAME, ViewParams data){
		if( getActivity() instanceof IParentActivity ){
			((IParentActivity)getActivity()).changeSubView(NAME, data);
		}
	}
	
	protected void changeViewWithoutCache(String NAME, ViewParams data){
		if( getActivity() instanceof IParentActivity ){
			((IParentActivity)getActivity()).changeSubViewWithoutCache(NAME, data);
		}
	}
	
	protected void rootView(String NAME, ViewParams data){
		if( getActivity() instanceof IParentActivity ){
			((IParentActivity)getActivity()).rootSubView(NAME, data);
		}
	}
	
	/**
	 * Only switches the host's tab; no root view is shown from here.
	 */
	protected void showRootViewWithTabId(int tabId){
		if( getActivity() instanceof IParentActivity ){
			((IParentActivity)getActivity()).setTab(tabId);
		}
	}
	
	protected ViewController getController(){
		return controller;
	}

	
	protected Object getSystemService(String name ){
		return controller.activity.getSystemService(name);
	}
	
	/**
	 * Activity.runOnUiThread runs the task at once when called on the UI thread and otherwise
	 * posts it.
	 */
	protected void runOnUiThread(Runnable r){
		controller.activity.runOnUiThread(r);
	}
	
	public void onPauseView(){ 
		
	}
	public void reStartView(){
		
	}
	
	public void onResumeView(){
		
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
	}

	public Drawable getDrawable(int res){
		return controller.activity.getResources().getDrawable(res);
	}
	
	/**
	 * A button with a null listener simply dismisses the dialog when pressed.
	 */
	protected void showDialog(String title, String content){
		new AlertDialog.Builder(controller.activity)
		.setPositiveButton("Ok", null).setTitle(title).setMessage(content).show();
	}
	
	protected void showAlertDialog(String content){
		AlertDialog.Builder alert = new AlertDialog.Builder(controller.activity);
		alert.setMessage(content)
		.setPositiveButton("확인", null).show();
	}
	
	protected SharedPreferences getSharedPreferences(String name, int mode) {
		return controller.activity.getSharedPreferences(name, mode);
	}
	
	protected Intent getIntent(){
		return controller.activity.getIntent();
	}
	
	protected Activity getActivity(){
		return controller.activity;
	}
	
	protected Resources getResources(){
		return getActivity().getResources();
	}
	
	protected void startActivity(Class cls){
		Intent intent = new Intent(controller.activity, cls);
		controller.activity.startActivity(intent); 
	}
	
	/**
	 * The result comes back through the activity's onActivityResult with this requestCode.
	 */
	protected void startActivityForResult(Class cls, int requestCode){
		Intent intent = new Intent(controller.activity, cls);
		controller.activity.startActivityForResult(intent, requestCode );
	}
	
	/**
	 * Builds an implicit intent, so the system picks the handling activity by action.
	 */
	protected void startActivityForResult(String action, int requestCode){
		Intent intent = new Intent(action);
		controller.activity.startActivityForResult(intent, requestCode );
	}
	
	protected void startService(Intent intent){
		getActivity().startService(intent);
	}
	
	protected void finish(){
		controller.activity.finish();
	}
	
	/**
	 * Android accepts window features only before the activity's content is set.
	 */
	protected void requestWindowFeature(int value){
		getActivity().requestWindowFeature(value);
	}

	public void onConfigurationChanged(Configuration newConfig){
		
	}
	
	/**
	 * Builds the dialog but does not show it; the caller must show it. The single OK button sits
	 * in the negative slot and cancels the dialog, which also fires any cancel listener.
	 */
	public Dialog dlgJoinAlert(String title, String msg) {
		                   
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
         builder.setTitle(title)
         .setMessage(msg)
         .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
       }
      });
       
      return builder.create();   
	}
    /**
     * Uses a fixed default title.
     */
    public Dialog dlgJoinAlert(String msg) {
        String title = "알림";
        return dlgJoinAlert(title, msg);
    }
	
}
