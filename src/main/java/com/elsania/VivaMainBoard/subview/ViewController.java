/*
 * Drives navigation between sub-views inside one activity, keeping one current view identified by
 * a name and a params object. Subclasses build views through requestRootView and requestViewByKey
 * and attach a ViewDelegate to each with RegistDelegate. The show and back methods read that
 * delegate from the view's tag, call onUnloadView on the leaving view, onCreateView on a newly
 * built one, and onLoadView after attaching it. Built views are cached under the name plus the
 * params' toString, and two parallel stacks record each left view's name and params for back
 * navigation.
 */
package com.elsania.VivaMainBoard.subview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elsania.VivaMainBoard.R;
import com.elsania.VivaMainBoard.data.LoginData;
import com.elsania.VivaMainBoard.data.UserData;
import com.elsania.VivaMainBoard.delegate.IParentActivity;

import java.util.Stack;

public abstract class ViewController implements IViewController {
	
	public static interface IViewControllerDelegate{
		public abstract void onLoadRootView(View rootView);
		public abstract void onUnloadRootView(View rootView);
		public abstract void onBackpressed();
	}
	
	/**
	 * Stores a view under its name joined with the params' string form, which for ViewParams is
	 * the instance's serial number. Tag DETAIL with params whose serial is 42 gives DETAIL42, and
	 * null params give just DETAIL.
	 */
	public void cacheViewPush(String tag, View v, ViewParams data){
		String key = tag + (data == null ? "" : data.toString());
		cache.putView(key, v);
	}
	
	/**
	 * Returns null both when the key is absent and when the soft reference has been reclaimed.
	 */
	public View getCacheView(String tag, ViewParams data){
		String key = tag + (data == null ? "" : data.toString());
		return cache.existView(key) ? cache.getView(key) : null;
	}
	
	public void removeCacheView(String tag, ViewParams data){
		String key = tag + (data == null ? "" : data.toString());
		// The existence check keeps removeView from being reached for a key that is not cached.
		if(cache.existView(key) )  cache.removeView(key); 
	}
	/**
	 * Both stacks are cleared together so names and params stay paired by position.
	 */
	public void clearHistory(){
		history.clear();
		history_data.clear();
	}
	
	/**
	 * Must build keys exactly as cacheViewPush and getCacheView do, since existence checks made
	 * with it decide whether those lookups hit. Every ViewParams has its own serial, so a freshly
	 * created params object never matches an earlier entry; only passing the same instance again,
	 * as history replay does, finds the cached view.
	 */
	public String genCacheKey(String tag, ViewParams data){
		return tag + (data == null ? "" : data.toString());
	}
	
	private static final String ROOT = "ROOT";
	
	ViewCache cache = new ViewCache();
	Activity activity = null;
	int currentViewTag = -1;
	/**
	 * The empty string means nothing is shown yet, or the cache was just cleared, and makes the
	 * show methods skip teardown and the history push.
	 */
	String CURRENT_VIEW = "";
	ViewParams CURRENT_DATA = null;
	
	String ROOT_VIEW = "";
	
	LayoutInflater inflater;
	/**
	 * Each push or pop of a name is matched by a push or pop of its params, so the same depth in
	 * both stacks always describes the same entry.
	 */
	Stack<String> history = new Stack<String>();
	Stack<Object> history_data = new Stack<Object>();
	
	
	public ViewController(Activity activity){
		this.activity = activity;
		// The inflater is used by makeView to build layouts.
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public Activity getContext(){
		return activity;
	}
	
	public abstract boolean IsExistsLoginData();
	
	
	public abstract UserData getUserData();
	public abstract LoginData getLoginData();
	
	public abstract void setUserData(UserData data);
	public abstract void setLoginData(LoginData data);
	
	public String getCurrentTag(){ return CURRENT_VIEW; }
	
	/**
	 * This and the forwarding methods that follow act only when the activity implements
	 * IParentActivity. Otherwise they do nothing, including after release has set the activity to
	 * null.
	 */
	public void setTagEvent(String tag){
		if( activity instanceof IParentActivity)
			((IParentActivity)activity).tagEvent(tag);
	}

    public void setTagEvent(String event_name, String event_key, String event_key_val){
        if( activity instanceof IParentActivity)
            ((IParentActivity)activity).tagEvent(event_name, event_key, event_key_val);
    }
	
	public void executePackage(String pname){
		if( activity instanceof IParentActivity)
			((IParentActivity)activity).executePackage(pname);
	}
	
	public void setHeaderTitle(String title){
		if( activity instanceof IParentActivity)
			((IParentActivity)activity).setHeaderTitle(title);
	}
	
	public void showLoading(){
		if( activity instanceof IParentActivity)
			((IParentActivity)activity).showLoading();
	}
	
	public void dissmisLoading(){
		if( activity instanceof IParentActivity)
			((IParentActivity)activity).dissmisLoading();
	}
	
	/**
	 * While the error flag is set, resuming leaves the error page by going back one history step
	 * instead of resuming it. The flag itself is not reset here.
	 */
	public void onResumeView(){
		
		if(IsErrorView()){
			backView();
		}else{
			View v = getCurrentView();
			if( v != null){
				ViewDelegate d = getDelegate(v);
				if( d != null){
					d.onResumeView();
				}
			}
		}
		
	}
	
	public void onPauseView(){
		View v = getCurrentView();
		if( v != null){
			ViewDelegate d = getDelegate(v);
			if( d != null){
				d.onPauseView();
			}
		}
	}
	
	/**
	 * Resetting the current name means the next show finds nothing to unload, because
	 * cache.removeAllView has already unloaded and destroyed every surviving view. History is left
	 * intact.
	 */
	public void removeCache(){
		CURRENT_VIEW = "";
		CURRENT_DATA = null;
		cache.removeAllView();
	}
    public void reloadView(){
        ViewParams data = new ViewParams();
        reloadView(data);
    }
    /**
     * Runs onLoadView again on the current view without rebuilding it. The data goes only to the
     * delegate and does not replace CURRENT_DATA, so the cache key is unchanged.
     */
    public void reloadView(ViewParams data){
        View view = getCurrentView();
        if(view != null){
            ViewDelegate delegate = getDelegate(view);
            delegate.onLoadView(view, data);
        }
    }
	
	/**
	 * Afterwards the controller holds no views, history or activity.
	 */
	public void release(){
		removeCache();
		history.clear();
		history_data.clear();
		activity = null;
	}
	
	/**
	 * With a null parent the attach flag has no effect, so the inflated view is returned
	 * unattached.
	 */
	protected View makeView(int layoutId){
		View v= inflater.inflate(layoutId, null, true);
		return v;
	}
	
	protected void RegistController(View view){
		if(view != null)
			view.setTag(R.id.VIEW_CONTROLLER, this);
	}
	
	/**
	 * Every view from requestRootView or requestViewByKey needs a delegate set here. The show and
	 * back methods call the delegate read from this tag without a null check.
	 */
	protected void RegistDelegate(View view, ViewDelegate delegate){ 
		view.setTag(R.id.VIEW_DELEGATE, delegate);
	}
	
	public View getCurrentView(){
		return getCacheView(CURRENT_VIEW, CURRENT_DATA);
	}
	 
	/**
	 * Recovers the controller stored by RegistController, or null if none was set.
	 */
	public static ViewController getController(View view){
		return (ViewController)view.getTag(R.id.VIEW_CONTROLLER);
	}
	
	public static ViewDelegate getDelegate(View view){
		return view != null ? (ViewDelegate)view.getTag(R.id.VIEW_DELEGATE) : null;
	}
	
	public ViewDelegate getCurrentViewDelegate(){
		return getDelegate(getCacheView(CURRENT_VIEW, CURRENT_DATA));
	}
	
	public abstract View requestRootView();
	
	protected abstract View requestViewByKey(String KEY);

	
	private boolean isErrorPage;
	
	public void setErrorView(boolean error){
		isErrorPage = error;
	}
	
	
	public boolean IsErrorView(){
		return isErrorPage;
	}
	
	/**
	 * Returns no error view by default, so showView with ERROR_VIEW returns without change unless
	 * a subclass overrides this.
	 */
	public View getErrorView(){
		return null;
	}
	
	
	public void showRootView(){
		ViewParams data = new ViewParams();
		showRootView(data);
	}
	
	/**
	 * Switches the host's tab before building the root, then behaves as showRootView with fresh
	 * params.
	 */
	public void showRootViewWithTabId(int tabId){
		if( activity instanceof IParentActivity){
			IParentActivity ac = (IParentActivity)activity;
			ac.setTab(tabId);
			
		}
		ViewParams data = new ViewParams();
		showRootView(data);
	}
	
	public void setTab(int tabId){
		if( activity instanceof IParentActivity){
			IParentActivity ac = (IParentActivity)activity;
			ac.setTab(tabId);
			
		}
	}
	
	/**
	 * The root is the bottom of history, so the current view is unloaded, removed from the cache
	 * and destroyed, and both stacks are emptied. The root is reused only if it is cached under
	 * this exact params instance. showRootView() passes fresh params, so each such call builds and
	 * caches a new root view.
	 */
	public void showRootView(ViewParams data){
		
		if( CURRENT_VIEW != null && !CURRENT_VIEW.equals("")){
			View currentView = getCacheView(CURRENT_VIEW, CURRENT_DATA);
			ViewDelegate delegate = getDelegate(currentView);
			if( currentView != null){
				delegate.onUnloadView(currentView);
				
				removeCacheView(CURRENT_VIEW, CURRENT_DATA);
				delegate.onDestroyView(currentView);
			}
			history.clear();
			history_data.clear();
		}
		CURRENT_VIEW = ROOT; 
		CURRENT_DATA = data;  
		View view; ViewDelegate delegate;
		if( cache.existView(genCacheKey(ROOT, data))){
			
			view = getCacheView(ROOT, data);
			delegate = getDelegate(view);
			
		}else{
			
			view = requestRootView();
			delegate = getDelegate(view);
			
			delegate.onCreateView(view, data);
			
			cacheViewPush(ROOT, view, data);
		}

		if(activity instanceof IParentActivity){
			((IParentActivity)activity).setSubView(view);
		}else
			this.activity.setContentView(view);
		
		// Runs after the view is attached, on both the cached and the newly built path.
		delegate.onLoadView(view, data);
	}
	
	/**
	 * These overloads default isRootCache to true, which keeps the left view cached, and pass
	 * fresh params.
	 */
	public void showView(String NAME, boolean isRootCache){
		ViewParams data = new ViewParams();
		showView(NAME, data, isRootCache);
	}
	
	public void showView(String NAME){
		ViewParams data = new ViewParams();
		showView(NAME, data, true);
	}
	
	public void showView(String NAME, ViewParams data){
		showView(NAME, data, true);
	}
	
	
	/**
	 * Does nothing when NAME is already current, even with different data.
	 */
	public void showView(String NAME, ViewParams data, boolean isRootCache){

		if( !CURRENT_VIEW.equals(NAME)){
			// The new view is obtained before any teardown, so a null from requestViewByKey or
			// getErrorView returns with the current view, state and history unchanged.
			View pendingView = null;
			if( !cache.existView(genCacheKey(NAME, data))){
				if(NAME.equals("ERROR_VIEW")){
					pendingView = getErrorView();
				}else{
					pendingView = requestViewByKey(NAME);
				}
				if(pendingView == null) return;
			}
			View currentView; ViewDelegate delegate;
			if( CURRENT_VIEW != null && !CURRENT_VIEW.equals("")){
				    currentView = getCacheView(CURRENT_VIEW, CURRENT_DATA);
				if( currentView != null){
					delegate = getDelegate(currentView);
					delegate.onUnloadView(currentView);

					// With isRootCache true the left view is only unloaded and stays cached, so
					// backView can show it again under the same key. With false it is removed and
					// destroyed.
					if(!isRootCache){
						removeCacheView(CURRENT_VIEW, CURRENT_DATA);
						delegate.onDestroyView(currentView);
					}
				}
				
				// Example: from ROOT with params r, showView("A", p) unloads ROOT, pushes ROOT and
				// r, then builds A and caches it as A plus p's serial.
				history.push(CURRENT_VIEW);
				history_data.push(CURRENT_DATA);
				
			}
			CURRENT_VIEW = NAME;
			CURRENT_DATA = data;
			
			View view;ViewDelegate delegate2;

			if( cache.existView(genCacheKey(NAME, data))){
				view = getCacheView(NAME, data);
				// The key exists but the soft reference was reclaimed, so the view is built again
				// and recached.
				if(view == null){
					view = requestViewByKey(NAME);
					delegate2 = getDelegate(view);
					
					delegate2.onCreateView(view, data);
					cacheViewPush(NAME, view, data);
				}else{
					delegate2 = getDelegate(view);
				}
				
			}else{
				view = pendingView;
				delegate2 = getDelegate(view);
				
				delegate2.onCreateView(view, data);
				
				cacheViewPush(NAME, view, data);
			}

			if(activity instanceof IParentActivity){
				((IParentActivity)activity).setSubView(view);
			}else
				this.activity.setContentView(view);
			
			delegate2.onLoadView(view, data);
		}
	}
	/**
	 * Always builds a new view and never caches it, while the left view is always destroyed.
	 * Because no cache entry is made, a later navigation finds no current view for this name. It
	 * skips that view's unload and destroy callbacks but still pushes the name onto history.
	 */
	public void showViewWithoutCache(String NAME, ViewParams data){

		if( !CURRENT_VIEW.equals(NAME)){
			View currentView; ViewDelegate delegate;
			if( CURRENT_VIEW != null && !CURRENT_VIEW.equals("")){
				    currentView = getCacheView(CURRENT_VIEW, CURRENT_DATA);
				if( currentView != null){
					delegate = getDelegate(currentView);
					delegate.onUnloadView(currentView);
					removeCacheView(CURRENT_VIEW, CURRENT_DATA);
					delegate.onDestroyView(currentView);
				}
				
				history.push(CURRENT_VIEW);
				history_data.push(CURRENT_DATA);
				
			}
			CURRENT_VIEW = NAME;
			CURRENT_DATA = data;
			
			View view;ViewDelegate delegate2;
			
			if(CURRENT_VIEW.equals("ERROR_VIEW")){
				view = getErrorView();
			}else{
				view = requestViewByKey(NAME);
			}
			
			if(view != null){
				delegate2 = getDelegate(view);
				
				delegate2.onCreateView(view, data);
				
				if(activity instanceof IParentActivity){
					((IParentActivity)activity).setSubView(view);
				}else
					this.activity.setContentView(view);
				
				delegate2.onLoadView(view, data);
			}
			
		}
	}
	
	/**
	 * Like showView, but pushes no history entry, so back skips this view. When NAME is already
	 * current it reloads with data instead of doing nothing.
	 */
	public void showViewWithOutHistory(String NAME, ViewParams data, boolean isRootCache){

		if( CURRENT_VIEW.equals(NAME)){
			reloadView(data);
		}else{
			View currentView; ViewDelegate delegate;
			if( CURRENT_VIEW != null && !CURRENT_VIEW.equals("")){
				    currentView = getCacheView(CURRENT_VIEW, CURRENT_DATA);
				if( currentView != null){
					delegate = getDelegate(currentView);
					delegate.onUnloadView(currentView);

					if(!isRootCache){
						removeCacheView(CURRENT_VIEW, CURRENT_DATA);
						delegate.onDestroyView(currentView);
					}
				}
				
				
			}
			CURRENT_VIEW = NAME;
			CURRENT_DATA = data;
			
			View view;ViewDelegate delegate2;

			if( cache.existView(genCacheKey(NAME, data))){
				view = getCacheView(NAME, data);
				if(view == null){
					view = requestViewByKey(NAME);
					delegate2 = getDelegate(view);
					
					delegate2.onCreateView(view, data);
					cacheViewPush(NAME, view, data);
				}else{
					delegate2 = getDelegate(view);
				}
				
			}else{
				if(NAME.equals("ERROR_VIEW")){
					view = getErrorView();
				}else{
					view = requestViewByKey(NAME);
				}
				delegate2 = getDelegate(view);
				
				delegate2.onCreateView(view, data);
				
				cacheViewPush(NAME, view, data);
			}

			if(activity instanceof IParentActivity){
				((IParentActivity)activity).setSubView(view);
			}else
				this.activity.setContentView(view);
			
			delegate2.onLoadView(view, data);
		}
	}
	
	
	/**
	 * Returns false at the root or with empty history. Otherwise it pops one name with its own
	 * params, so the previous view's cache key matches and a view kept by isRootCache is reused.
	 * The == test holds because CURRENT_VIEW receives the ROOT constant itself, either directly or
	 * back from history.
	 */
	public boolean backView(){
		if (CURRENT_VIEW == ROOT || history.empty()) return false;

		String beginView = history.pop();
		ViewParams param = (ViewParams)history_data.pop(); 
		backView(beginView, param);
		
		return true;
	}

	/**
	 * Uses the same checks and pops as backView, and the two-argument form it calls runs the same
	 * steps as backView(String, ViewParams).
	 */
	public boolean backViewWithRefresh(){
		if (CURRENT_VIEW == ROOT || history.empty()) return false;

		String beginView = history.pop();
		ViewParams param = (ViewParams)history_data.pop(); 
		backViewWithRefresh(beginView, param);
		
		return true;
	}
	

	
	/**
	 * Discards the stored params and returns with the given data. The key then differs from the
	 * one the previous view was cached under, so a new view is built unless the same instance is
	 * passed.
	 */
	public boolean backView(ViewParams data){
		if (CURRENT_VIEW == ROOT || history.empty()) return false;

		String beginView = history.pop();
		history_data.pop(); 
		backView(beginView, data);
		
		return true;
	}
	
	/**
	 * Pops entries until NAME is found and shows it with its stored params, discarding the entries
	 * above it. With history ROOT, A, B, backView("A") pops B then A, shows A and leaves ROOT. If
	 * NAME is absent, the stacks end empty and NAME is shown with null data, keyed by the name
	 * alone. Returns false only when history starts empty.
	 */
	public boolean backView(String NAME){
		if( !history.empty() ){
			while(!history.empty()){
				String beginView = history.pop();
				ViewParams data = (ViewParams)history_data.pop();
				if( beginView.equals(NAME) ){
					backView(beginView, data);
					return true;
				}
			}
			backView(NAME, null);
			return true;
			
		}else{
			return false;
		}
	}
	
	/**
	 * Always unloads, uncaches and destroys the leaving view, whatever caching it had, and never
	 * touches history; the backView overloads pop before calling it. The target is reused if its
	 * cached view is still alive, otherwise it is built, created and cached. Always returns true.
	 */
	public boolean backView(String NAME, ViewParams data){
		
		View currentView = null;ViewDelegate delegate = null;
		if( CURRENT_VIEW != null && !CURRENT_VIEW.equals("")){
			
			currentView = getCacheView(CURRENT_VIEW, CURRENT_DATA);
			if (currentView != null){
				delegate = getDelegate(currentView);
				
				delegate.onUnloadView(currentView);
				
				removeCacheView(CURRENT_VIEW, CURRENT_DATA);
				delegate.onDestroyView(currentView);
			}
		}
		
		CURRENT_VIEW = NAME;
		CURRENT_DATA = data;
		
		View view = null;ViewDelegate delegate2 = null;
		
		if(cache.existView(genCacheKey(NAME, data))){
			view = getCacheView(NAME, data);
			if(view != null){
				delegate2 = getDelegate(view);
			}

		}
		
		if(view == null){
			view = requestViewByKey(NAME);
				
			delegate2 = getDelegate(view);
				
			delegate2.onCreateView(view, data);
			cacheViewPush(NAME, view, data);
				
		}
		

			if(activity instanceof IParentActivity){
				((IParentActivity)activity).setSubView(view);
			}else
				this.activity.setContentView(view);
			
			delegate2.onLoadView(view, data);
			
		return true;
	}

	public boolean backViewWithRefresh(String NAME, ViewParams data){
		
		View currentView = null;ViewDelegate delegate = null;
		if( CURRENT_VIEW != null && !CURRENT_VIEW.equals("")){
			
			currentView = getCacheView(CURRENT_VIEW, CURRENT_DATA);
			if (currentView != null){
				delegate = getDelegate(currentView);
				
				delegate.onUnloadView(currentView);
				
				removeCacheView(CURRENT_VIEW, CURRENT_DATA);
				delegate.onDestroyView(currentView);
			}
		}
		
		CURRENT_VIEW = NAME;
		CURRENT_DATA = data;
		
		View view = null;ViewDelegate delegate2 = null;
		
		if(cache.existView(genCacheKey(NAME, data))){
			view = getCacheView(NAME, data);
			if(view != null){
				delegate2 = getDelegate(view);
			}

		}
		
		if(view == null){
			view = requestViewByKey(NAME);
				
			delegate2 = getDelegate(view);
				
			delegate2.onCreateView(view, data);
			cacheViewPush(NAME, view, data);
				
		}
		

			if(activity instanceof IParentActivity){
				((IParentActivity)activity).setSubView(view);
			}else
				this.activity.setContentView(view);
			
			delegate2.onLoadView(view, data);
			
		return true;
	}

	
}
