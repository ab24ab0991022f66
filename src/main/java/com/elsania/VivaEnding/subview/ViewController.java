/*
 * Keeps one current sub-view, named by a string key plus its ViewParams, swaps it into the hosting
 * activity, and drives each view's ViewDelegate through create, load, unload and destroy
 * callbacks. Subclasses build views through requestRootView and requestViewByKey and tie each one
 * to its controller and delegate through view tags. Built views are cached under the key followed
 * by the params' toString. Forward navigation pushes the outgoing key and params onto two parallel
 * stacks, which the backView methods pop in step. When the activity implements IParentActivity,
 * views go through setSubView and header, loading, tab and event calls are forwarded to it;
 * otherwise views go through setContentView and those calls do nothing.
 */
package com.elsania.VivaEnding.subview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elsania.VivaMainBoard.data.LoginData;
import com.elsania.VivaEnding.delegate.IParentActivity;

import java.util.Stack;

public abstract class ViewController implements IViewController {

	/**
	 * Tag keys for View.setTag(int, Object): RegistController and RegistDelegate store under them,
	 * and getController and getDelegate read them back.
	 */
	private static final int ENDINGCONTROLLER = -1895628700;
	private static final int ENDINGDELEGATE = -1895628701;

	/**
	 * showRootView assigns this same constant to CURRENT_VIEW, so the backView methods can test
	 * for the root with != against it.
	 */
	private static final String ROOT = "ROOT";
	ViewCache cache = new ViewCache();
	Activity activity = null;
	int currentViewTag = -1;
	/**
	 * CURRENT_VIEW and CURRENT_DATA together make the cache key of the displayed view; an empty
	 * CURRENT_VIEW means nothing has been shown yet, and the teardown steps skip it.
	 */
	String CURRENT_VIEW = "";
	ViewParams CURRENT_DATA = null;
	String ROOT_VIEW = "";
	/**
	 * Parallel stacks: every push or pop on history is matched on history_data, so each stored
	 * params object stays paired with the key it was shown with.
	 */
	Stack<String> history = new Stack<String>();
	Stack<Object> history_data = new Stack<Object>();
	LayoutInflater inflater;

	public interface IViewControllerDelegate {
		public void onLoadRootView(View root);

		public void onUnloadRootView(View root);

		public void onBackpressed();
	}

	/**
	 * The inflater is fetched once here for makeView, so the activity must not be null.
	 */
	public ViewController(Activity context) {
		activity = context;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void clearHistory() {
		history.clear();
		history_data.clear();
	}

	public Activity getContext() {
		return activity;
	}

	public String getCurrentTag() {
		return CURRENT_VIEW;
	}

	public void executePackage(String aid) {
		if (activity instanceof IParentActivity) {
			((IParentActivity) activity).executePackage(aid);
		}
	}

	public void setHeaderTitle(String title) {
		if (activity instanceof IParentActivity) {
			((IParentActivity) activity).setHeaderTitle(title);
		}
	}

	public void showLoading() {
		if (activity instanceof IParentActivity) {
			((IParentActivity) activity).showLoading();
		}
	}

	public void dissmisLoading() {
		if (activity instanceof IParentActivity) {
			((IParentActivity) activity).dissmisLoading();
		}
	}

	public abstract LoginData getLoginData();

	public abstract void setLoginData(LoginData p);

	public abstract boolean IsExistsLoginData();

	public void setTagEvent(String eventName) {
		if (activity instanceof IParentActivity) {
			((IParentActivity) activity).tagEvent(eventName);
		}
	}

	public void setTagEvent(String eventName, String key, String value) {
		if (activity instanceof IParentActivity) {
			((IParentActivity) activity).tagEvent(eventName, key, value);
		}
	}

	/**
	 * While the error flag set by setErrorView is on, resuming navigates back instead of resuming
	 * the view; the flag is not cleared here.
	 */
	public void onResumeView() {
		if (IsErrorView()) {
			backView();
		} else {
			View view = getCurrentView();
			if (view != null) {
				ViewDelegate delegate = getDelegate(view);
				if (delegate != null)
					delegate.onResumeView();
			}
		}
	}

	public void onPauseView() {
		View view = getCurrentView();
		if (view != null) {
			ViewDelegate delegate = getDelegate(view);
			if (delegate != null)
				delegate.onPauseView();
		}
	}

	/**
	 * Empties the cache and the current pointer but leaves the history stacks; release also clears
	 * those.
	 */
	public void removeCache() {
		CURRENT_VIEW = "";
		CURRENT_DATA = null;
		cache.removeAllView();
	}

	public void reloadView() {
		ViewParams param = new ViewParams();
		reloadView(param);
	}

	/**
	 * Re-runs onLoadView on the current view without recreating it; param is not stored in
	 * CURRENT_DATA, so the cache key stays the same, and the view must have a registered delegate.
	 */
	public void reloadView(ViewParams param) {
		View view = getCurrentView();
		if (view != null) {
			ViewDelegate delegate = getDelegate(view);
			delegate.onLoadView(view, param);
		}
	}

	/**
	 * Sets activity to null, so after this the controller can no longer show views or forward
	 * calls.
	 */
	public void release() {
		removeCache();
		history.clear();
		history_data.clear();
		activity = null;
	}

	public abstract View requestRootView();

	protected abstract View requestViewByKey(String key);

	public void showRootView() {
		ViewParams params = new ViewParams();
		showRootView(params);
	}

	public void showRootViewWithTabId(int tabId) {
		if (activity instanceof IParentActivity) {
			((IParentActivity) activity).setTab(tabId);
		}
		ViewParams params = new ViewParams();
		showRootView(params);
	}
	
	public void setTab(int tabId){
		if (activity instanceof IParentActivity) {
			((IParentActivity) activity).setTab(tabId);
		}
	}

	/**
	 * Unloads, uncaches and destroys whatever is current, even an earlier root, and empties
	 * history so the root becomes the base of navigation. The no-argument overloads pass a fresh
	 * ViewParams, whose new serial gives a new cache key, so they always request a new root view.
	 */
	public void showRootView(ViewParams param) {
		View view;
		ViewDelegate delegate;

		if (CURRENT_VIEW != null && !CURRENT_VIEW.equals("")) {
			view = getCacheView(CURRENT_VIEW, CURRENT_DATA);
			if (view != null) {
				delegate = getDelegate(view);
				delegate.onUnloadView(view);
				removeCacheView(CURRENT_VIEW, CURRENT_DATA);
				delegate.onDestroyView(view);
			}
			history.clear();
			history_data.clear();
		}

		CURRENT_VIEW = ROOT;
		CURRENT_DATA = param;
		// A cache hit needs a params object with the same serial, since ViewParams.toString
		// returns it; for example ROOT with serial 1001 gives the key "ROOT1001".
		boolean isExistsView = cache.existView(genCacheKey(ROOT, param));
		if (isExistsView) {
			view = getCacheView(ROOT, param);
			delegate = getDelegate(view);
		} else {
			view = requestRootView();
			delegate = getDelegate(view);
			delegate.onCreateView(view, param);
			cacheViewPush(ROOT, view, param);
		}

		if (activity instanceof IParentActivity) {
			((IParentActivity) activity).setSubView(view);
		} else {
			activity.setContentView(view);
		}
		// onLoadView runs after the view is attached, for both cached and new views, while
		// onCreateView runs only for new ones.
		delegate.onLoadView(view, param);
	}

	public void showView(String key, boolean isCache) {
		ViewParams param = new ViewParams();
		showView(key, param, isCache);
	}

	public void showView(String key) {
		ViewParams param = new ViewParams();
		showView(key, param, true);
	}

	public void showView(String key, ViewParams param) {
		showView(key, param, true);
	}
	
	/**
	 * Does nothing when key is already current, even if param differs. The outgoing view is always
	 * destroyed and pushed onto history. The new view is never cached, so getCurrentView and the
	 * teardown step of the next navigation cannot find it.
	 */
	public void showViewWithoutCache(String key, ViewParams param) {
		boolean isExistsView = CURRENT_VIEW.equals(key);
		if (isExistsView)
			return;

		View view;
		ViewDelegate delegate;
		if (CURRENT_VIEW != null && !CURRENT_VIEW.equals("")) {
			view = getCacheView(CURRENT_VIEW, CURRENT_DATA);
			if (view != null) {
				delegate = getDelegate(view);
				delegate.onUnloadView(view);
				removeCacheView(CURRENT_VIEW, CURRENT_DATA);
				delegate.onDestroyView(view);
			}
			
			history.push(CURRENT_VIEW);
			history_data.push(CURRENT_DATA);
		}

		CURRENT_VIEW = key;
		CURRENT_DATA = param;
		
		// getErrorView returns null in this class unless a subclass overrides it; with a null view
		// nothing is attached, but CURRENT_VIEW has already changed.
		if (key.equals(ViewType.ERROR_VIEW)) {
			view = getErrorView();
		} else {
			view = requestViewByKey(key);
		}
		if (view != null) {
			delegate = getDelegate(view);
			delegate.onCreateView(view, param);

			if (activity instanceof IParentActivity) {
				((IParentActivity) activity).setSubView(view);
			} else {
				activity.setContentView(view);
			}

			delegate.onLoadView(view, param);
		}
	}

	/**
	 * With isCache true, the outgoing view is only unloaded and stays cached, so returning with
	 * the same params object reuses it; with false it is removed and destroyed. History is pushed
	 * either way.
	 */
	public void showView(String key, ViewParams param, boolean isCache) {
		boolean isExistsView = CURRENT_VIEW.equals(key);
		if (isExistsView)
			return;

		View view;
		ViewDelegate delegate;
		if (CURRENT_VIEW != null && !CURRENT_VIEW.equals("")) {
			view = getCacheView(CURRENT_VIEW, CURRENT_DATA);
			if (view != null) {
				delegate = getDelegate(view);
				delegate.onUnloadView(view);

				if (!isCache) {
					removeCacheView(CURRENT_VIEW, CURRENT_DATA);
					delegate.onDestroyView(view);
				}
			}

			history.push(CURRENT_VIEW);
			history_data.push(CURRENT_DATA);
		}

		CURRENT_VIEW = key;
		CURRENT_DATA = param;
		isExistsView = cache.existView(genCacheKey(key, param));
		if (isExistsView) {
			view = getCacheView(key, param);
			// A cache entry that yields null is rebuilt and cached again under the same key.
			if (view == null) {
				view = requestViewByKey(key);
				delegate = getDelegate(view);
				delegate.onCreateView(view, param);
				cacheViewPush(key, view, param);
			} else {
				delegate = getDelegate(view);
			}
		} else {
			if (key.equals(ViewType.ERROR_VIEW)) {
				view = getErrorView();
			} else {
				view = requestViewByKey(key);
			}
			// Returns with CURRENT_VIEW and history already updated but nothing attached.
			if (view == null)
				return;
			delegate = getDelegate(view);
			delegate.onCreateView(view, param);
			cacheViewPush(key, view, param);
		}

		if (activity instanceof IParentActivity) {
			((IParentActivity) activity).setSubView(view);
		} else {
			activity.setContentView(view);
		}

		delegate.onLoadView(view, param);
	}

	/**
	 * Like showView, but nothing is pushed onto history, so going back skips the outgoing view. If
	 * key is already current, the view is reloaded with param instead.
	 */
	public void showViewWithOutHistory(String key, ViewParams param,
			boolean isCache) {

		boolean isExistsView = CURRENT_VIEW
				.equals(key);
		if (isExistsView) {
			reloadView(param);
			return;
		}

		View view;
		ViewDelegate delegate;
		if (CURRENT_VIEW != null
				&& !CURRENT_VIEW.equals("")) {
			view = getCacheView(CURRENT_VIEW,
					CURRENT_DATA);
			if (view != null) {
				delegate = getDelegate(view);

				delegate.onUnloadView(view);

				if (!isCache) {
					removeCacheView(CURRENT_VIEW,
							CURRENT_DATA);
					delegate.onDestroyView(view);
				}
			}
		}

		CURRENT_VIEW = key;
		CURRENT_DATA = param;
		isExistsView = cache.existView(genCacheKey(key, param));
		if (isExistsView) {
			view = getCacheView(key, param);
			if (view == null) {
				view = requestViewByKey(key);
				delegate = getDelegate(view);
				delegate.onCreateView(view, param);
				cacheViewPush(key, view, param);
			} else {
				delegate = getDelegate(view);
			}
		} else {
			if (key.equals(ViewType.ERROR_VIEW)) {
				view = getErrorView();
			} else {
				view = requestViewByKey(key);
			}
			// This path has no null check, so requestViewByKey must return a view with a
			// registered delegate.
			delegate = getDelegate(view);
			delegate.onCreateView(view, param);
			cacheViewPush(key, view, param);
		}

		if (activity instanceof IParentActivity) {
			((IParentActivity) activity).setSubView(view);
		} else {
			activity.setContentView(view);
		}
		delegate.onLoadView(view, param);
	}

	/**
	 * Returns false on the root or with empty history. Otherwise it pops the previous key and its
	 * original params object, so a view left with isCache true is found again under the same key.
	 */
	public boolean backView() {
		boolean isSuccess = false;
		if (CURRENT_VIEW != ROOT && !history.empty()) {
			String beginView = history.pop();
			Object param = history_data.pop();
			backView(beginView, (ViewParams)param);
			isSuccess = true;
		}
		return isSuccess;
	}

	public boolean backViewWithRefresh() {
		boolean isSuccess = false;
		if (CURRENT_VIEW != ROOT && !history.empty()) {
			String beginView = history.pop();
			Object param = history_data.pop();
			backViewWithRefresh(beginView, (ViewParams)param);
			isSuccess = true;
		}
		return isSuccess;
	}
	
	/**
	 * The stored params are discarded and removeParam is used instead; unless it is that same
	 * object, the cache key differs and the view is built anew.
	 */
	public boolean backView(ViewParams removeParam) {
		boolean isSuccess = false;
		if (CURRENT_VIEW != ROOT && !history.empty()) {
			String beginView = history.pop();
			history_data.pop();
			backView(beginView, removeParam);
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * Pops until key is found, discarding newer entries; for history [ROOT, A, B] and key A, B is
	 * dropped and A is shown with its own params, leaving [ROOT]. If key is never found, history
	 * ends empty and key is shown with null params, whose cache key is the bare key.
	 */
	public boolean backView(String key) {
		if (history.empty()) {
			return false;
		}
		while(!history.empty())
		{
			String beginView = history.pop();
			Object param = history_data.pop();
			if(beginView.equals(key)){
				backView(beginView,  (ViewParams)param);
				return true;
			}
		}
		
		backView(key, null);
		return true;
	}
	
	/**
	 * The current view is always destroyed. The target is reused from the cache if present; if it
	 * is newly created, it is cached.
	 */
	public boolean backView(String key, ViewParams param) {
		View view = null;
		ViewDelegate delegate = null;
		if (CURRENT_VIEW != null && !CURRENT_VIEW.equals("")) {
			view = getCacheView(CURRENT_VIEW, CURRENT_DATA);
			if (view != null) {
				delegate = getDelegate(view);
				delegate.onUnloadView(view);
				removeCacheView(CURRENT_VIEW, CURRENT_DATA);
				delegate.onDestroyView(view);
			}
		}
		
		CURRENT_VIEW = key;
		CURRENT_DATA = param;
		view = null;

		if (cache.existView(genCacheKey(key, param))) {
			view = getCacheView(key, param);
			if (view != null) {
				delegate = getDelegate(view);
			}
		} 
		
		if(view==null){
			view = requestViewByKey(key);
			delegate = getDelegate(view);
			delegate.onCreateView(view, param);
			cacheViewPush(key, view, param);
		}

		if (activity instanceof IParentActivity) {
			((IParentActivity) activity).setSubView(view);
		} else {
			activity.setContentView(view);
		}
		delegate.onLoadView(view, param);
		return true;
	}

	/**
	 * Follows the same steps as backView(String, ViewParams): destroys the current view and reuses
	 * a cached target or builds and caches a new one.
	 */
	public boolean backViewWithRefresh(String key, ViewParams param) {
		View view = null;
		ViewDelegate delegate = null;
		if (CURRENT_VIEW != null && !CURRENT_VIEW.equals("")) {
			view = getCacheView(CURRENT_VIEW, CURRENT_DATA);
			if (view != null) {
				delegate = getDelegate(view);
				delegate.onUnloadView(view);
				removeCacheView(CURRENT_VIEW, CURRENT_DATA);
				delegate.onDestroyView(view);
			}
		}
		
		CURRENT_VIEW = key;
		CURRENT_DATA = param;
		view = null;

		if (cache.existView(genCacheKey(key, param))) {
			view = getCacheView(key, param);
			if (view != null) {
				delegate = getDelegate(view);
			}
		} 
		
		if(view==null){
			view = requestViewByKey(key);
			delegate = getDelegate(view);
			delegate.onCreateView(view, param);
			cacheViewPush(key, view, param);
		}

		if (activity instanceof IParentActivity) {
			((IParentActivity) activity).setSubView(view);
		} else {
			activity.setContentView(view);
		}
		delegate.onLoadView(view, param);
		return true;
	}

	protected View makeView(int layout) {
		// With a null root the view comes back detached, and attachToRoot has no effect.
		return inflater.inflate(layout, null, true);
	}

	/**
	 * Subclasses must register both tags on every view they return, because the show and back
	 * methods call getDelegate's result without null checks.
	 */
	protected void RegistController(View view) {
		if (view != null)
			view.setTag(ENDINGCONTROLLER, this);
	}

	protected void RegistDelegate(View view, ViewDelegate delegate) {
		view.setTag(ENDINGDELEGATE, delegate);

	}

	public View getCurrentView() {
		return getCacheView(CURRENT_VIEW, CURRENT_DATA);
	}

	public static ViewController getController(View view) {
		return (ViewController) view.getTag(ENDINGCONTROLLER);
	}

	public static ViewDelegate getDelegate(View view) {
		return (ViewDelegate) view.getTag(ENDINGDELEGATE);
	}
	
	/**
	 * Needs a cached current view; with none, getDelegate is passed null.
	 */
	public ViewDelegate getCurrentViewDelegate() {
		return getDelegate(getCacheView(CURRENT_VIEW, CURRENT_DATA));
	}

	/*
	 * 에러처리
	 * 
	 */

	private boolean isErrorPage;
	
	/**
	 * Only read by IsErrorView, which onResumeView uses to go back instead of resuming.
	 */
	public void setErrorView(boolean value){
		isErrorPage = value;
	}
	
	public boolean IsErrorView() {
		return isErrorPage;
	}

	public View getErrorView() {
		return null;
	}

	/*
	 * 케쉬처리
	 */

	public void cacheViewPush(String key, View v, ViewParams param) {
		// Same key as genCacheKey: key plus the params' serial, or the bare key when param is
		// null.
		String cachekey = key + (param == null ? "" : param.toString());
		cache.putView(cachekey, v);
	}

	public View getCacheView(String key, ViewParams param) {
		String cachekey = key + (param == null ? "" : param.toString());
		return cache.existView(cachekey) ? cache.getView(cachekey) : null;
	}

	public void removeCacheView(String key, ViewParams param) {
		String cachekey = key + (param == null ? "" : param.toString());
		if (cache.existView(cachekey))
			cache.removeView(cachekey);
	}

	/**
	 * Must match the key building inlined in cacheViewPush, getCacheView and removeCacheView, or
	 * lookups will miss.
	 */
	public String genCacheKey(String key, ViewParams param) {
		return key + (param == null ? "" : param.toString());
	}
}
