/*
 * Switches between screens inside one Activity, keeping the shown screen's key in CURRENT_VIEW and
 * its params in CURRENT_DATA. Subclasses build views through requestViewByKey or requestRootView;
 * most show paths cache them in a ViewCache under the key joined with the params' string form, and
 * each view is driven through the ViewDelegate stored in one of its tags. Forward navigation
 * pushes the outgoing key and params onto the parallel history and history_data stacks, which the
 * back methods pop together. Every shown view goes to setSubView when the activity is an
 * IParentActivity, otherwise to setContentView, and only then receives onLoadView.
 */
package com.elsania.subview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elsania.data.UserData;
import com.elsania.delegate.Home100Delegate;
import com.elsania.delegate.IParentActivity;

import java.util.Stack;

public abstract class ViewController implements IViewController {

  private final static String ROOT              = "ROOT";
  /**
   * Keys come from genCacheKey, so one screen key with params of different string forms yields
   * separate entries.
   */
  ViewCache                   cache             = new ViewCache();
  Activity                    activity          = null;
  LayoutInflater              inflater;
  int currentViewTag = -1;
  /**
   * The empty string means nothing has been shown yet; the show and back methods then skip
   * unloading a previous view and pushing history.
   */
  String                      CURRENT_VIEW      = "";
  ViewParams                      CURRENT_DATA   = null;
  String                      ROOT_VIEW = "";
  /**
   * Every push, pop and clear touches both stacks, so the key at one depth pairs with the params
   * at the same depth.
   */
  Stack<String>               history           = new Stack<String>();
  Stack<Object>               history_data      = new Stack<Object>();
  /**
   * When set, onResumeView goes back instead of resuming the current view.
   */
  private boolean             isErrorPage;
  
  public void clearHistory(){
    history.clear();
    history_data.clear();
  }
  public Activity getContext(){
    return activity;
  }

  /**
   * The activity must be non-null here, since the inflater used by makeView is fetched from it at
   * once.
   */
  public ViewController(Activity activity) {
    this.activity = activity;
    inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
  
  public String getCurrentTag() {
    return CURRENT_VIEW;
  }
  
  /**
   * This and the following footer, header, loading and event helpers forward to the activity only
   * when it implements IParentActivity and otherwise do nothing.
   */
  public void setFooterFriendsBadge(int friendsCount){
    if (activity instanceof IParentActivity) {
      ((IParentActivity) activity).setFooterFriendsBadge(friendsCount);
    }
  }
  
  public void setFooterGameBadge(boolean game){
    if (activity instanceof IParentActivity) {
      ((IParentActivity) activity).setFooterGameBadge(game);
    }
  }
  
  public void setFooterSupportBadge(boolean support){
    if (activity instanceof IParentActivity) {
      ((IParentActivity) activity).setFooterSupportBadge(support);
    }
  }
  
  public void executePackage(String aid) {
    if (activity instanceof IParentActivity) {
      ((IParentActivity) activity).executePackage(aid);
    }
  }
  
  public void setHeaderTitle(String title){
    if (activity instanceof IParentActivity) {
      ((IParentActivity) activity).setHeaderTitle(title);
    }
    
  }
  
  public void showLoading(){
    if (activity instanceof IParentActivity) {
      ((IParentActivity) activity).showLoading();
    }
  }
  
  public void dissmisLoading(){
    if (activity instanceof IParentActivity) {
      ((IParentActivity) activity).dissmisLoading();
    }
  }
  
  public void setTagEvent(String event){
    if (activity instanceof IParentActivity) {
      ((IParentActivity) activity).tagEvent(event);
    }
  }
  
  public void setTagEvent(String event,String key,String value){
    if (activity instanceof IParentActivity) {
      ((IParentActivity) activity).tagEvent(event,key,value);
    }
  }
  
  public void onResumeView(){
    // An error page is left through backView rather than resumed.
    if(IsErrorView()){
      backView();
    }else{
      View view = getCurrentView();
      if(view != null){
        ViewDelegate delegate = getDelegate(view);
        
        if(delegate != null){
          delegate.onResumeView();
        }
      }
    }
    
  }
  
  public void onPauseView(){
    View view = getCurrentView();
    if(view != null){
      ViewDelegate delegate = getDelegate(view);
      
      if(delegate != null){
        delegate.onPauseView();
      }
    }
    
  }
  
  @Override
  public void removeCache() {
    // Resetting CURRENT_VIEW to empty makes the next show call treat the screen as blank, so it
    // does not try to unload a view that removeAllView has just destroyed.
    CURRENT_VIEW = "";
    CURRENT_DATA = null;
    cache.removeAllView();
  }
  
  @Override
  public void reloadView() {
    ViewParams param = new ViewParams();
    reloadView(param);
  }
  
  @Override
  public void reloadView(ViewParams param) {
    // Re-runs onLoadView on the cached current view without creating it again; nothing happens
    // when the current view is not in the cache.
    View view = getCurrentView();
    if(view != null){
      ViewDelegate delegate = getDelegate(view);
      delegate.onLoadView(view, param);
    }
  }
  
  public void release() {
    // removeCache runs first so cached views get their unload and destroy callbacks while the
    // activity reference still exists.
    removeCache();
    history.clear();
    history_data.clear();
    activity = null;
  }
  
  @Override
  public void showRootView() {
    ViewParams params = new ViewParams();
    showRootView(params);
  }
  
  @Override
  public void showRootViewWithTabId(int tabId) {
    // The parent's tab is switched before the root is shown, with empty params.
    if (activity instanceof IParentActivity) {
      ((IParentActivity) activity).setTab(tabId);
    }
    
    ViewParams params = new ViewParams();
    showRootView(params);
  }

  public void setTab(int tabId) {
    if (activity instanceof IParentActivity) {
      ((IParentActivity) activity).setTab(tabId);
    }
  }
  
  /**
   * Destroys the current view and clears the back stack before showing the root. The root is
   * cached under "ROOT" plus param, and its delegate receives param.
   */
  @Override
  public void showRootView( ViewParams param) {
    View view ;
    ViewDelegate delegate;

    // On the very first call CURRENT_VIEW is empty, so neither the unload nor the history clear
    // happens.
    if (CURRENT_VIEW != null && ! CURRENT_VIEW.equals("")) {
      view = getCacheView(CURRENT_VIEW,CURRENT_DATA);
      if (view != null) {
        delegate = getDelegate(view);
        delegate.onUnloadView(view);
      
        removeCacheView(CURRENT_VIEW,CURRENT_DATA);
        delegate.onDestroyView(view);
      }
      history.clear();
      history_data.clear();
    }
    
    CURRENT_VIEW = ROOT;
    CURRENT_DATA = param;
    // A cached root skips onCreateView and only gets onLoadView; a new root is requested, created,
    // cached and then loaded.
    if(cache.existView(genCacheKey(ROOT, param))){
      view = getCacheView(ROOT,param);
      delegate = getDelegate(view);
    }else{
      view = requestRootView();
      delegate = getDelegate(view);
      delegate.onCreateView(view, param);
      cacheViewPush(ROOT,view,param);
    }

    
    if (activity instanceof IParentActivity) {
      ((IParentActivity) activity).setSubView(view);
    } else {
      activity.setContentView(view);
    }
    delegate.onLoadView(view, param);
    
  }
  
  @Override
  public void showView(String key,boolean isCache) {
    ViewParams params = new ViewParams();
    showView(key, params, isCache);
  }

  @Override
  public void showView(String key) {
    ViewParams params = new ViewParams();
    // Plain showView keeps the outgoing view cached, since isCache is true.
    showView(key, params, true);
  }
  
  @Override
  public void showView(String key, ViewParams param) {
    showView(key, param, true);
  }
  
  
  /**
   * Unlike showView, the outgoing view is always uncached and destroyed, and the new view is
   * created afresh but never added to the cache, so getCurrentView and reloadView, which look up
   * by cache key, do not find it.
   */
  public void showViewWithoutCache(String key, ViewParams param) {
    View view;
    ViewDelegate delegate;
      
      // Asking for the key already shown does nothing, even when param differs.
      if (!CURRENT_VIEW.equals(key)) {
        if (CURRENT_VIEW != null && !CURRENT_VIEW.equals("")) {
          view = getCacheView(CURRENT_VIEW, CURRENT_DATA);
          if (view != null) {
            delegate = getDelegate(view);
            delegate.onUnloadView(view);
            removeCacheView(CURRENT_VIEW,CURRENT_DATA);
            delegate.onDestroyView(view);
          }
          
          history.push(CURRENT_VIEW);
          history_data.push(CURRENT_DATA);
        }
        
        CURRENT_VIEW = key;
        CURRENT_DATA = param;
        
        // getErrorView returns null in this class, and a null view leaves CURRENT_VIEW and history
        // updated with no new view shown.
        if(key.equals("ERROR_VIEW")){
          view = getErrorView();
        }else{
          view = requestViewByKey(key);
        }
        
        if(view != null){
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
  }
  
  @Override
  public void showView(String key, ViewParams param,boolean isCache) {
    View view;
    ViewDelegate delegate;
    // As in showViewWithoutCache, the key already shown is ignored regardless of param.
    if (!CURRENT_VIEW.equals(key)) {
      if (CURRENT_VIEW != null && !CURRENT_VIEW.equals("")) {
        view = getCacheView(CURRENT_VIEW,CURRENT_DATA);
        if (view != null) {
          delegate = getDelegate(view);
          delegate.onUnloadView(view);
          // With isCache true the outgoing view only gets onUnloadView and stays cached, so
          // returning to the same key and params reuses it without onCreateView.
          if(!isCache){
            removeCacheView(CURRENT_VIEW,CURRENT_DATA);
            delegate.onDestroyView(view);
          }

        }
        // The outgoing key is pushed even when its view was no longer found in the cache.
        history.push(CURRENT_VIEW);
        history_data.push(CURRENT_DATA);
      }
      CURRENT_VIEW = key;
      CURRENT_DATA = param;
      
      // existView can be true while getCacheView returns null after the soft reference was
      // cleared, so that case rebuilds the view through requestViewByKey.
      if (cache.existView(genCacheKey(key,param))) {
        view = getCacheView(key,param);
        if (view == null) {
          view = requestViewByKey(key);
          delegate = getDelegate(view);
          delegate.onCreateView(view, param);
          cacheViewPush(key,view,param);
        } else {
          delegate = getDelegate(view);
        }
      } else {
        if(key.equals("ERROR_VIEW")){
          view = getErrorView();
        }else{
          view = requestViewByKey(key);
        }
        
        if(view != null){
          delegate = getDelegate(view);
          delegate.onCreateView(view, param);
          cacheViewPush(key,view,param);
        }else{
          // By this point CURRENT_VIEW, CURRENT_DATA and history already name the new key even
          // though nothing is displayed.
          return;
        }
      }
      
      if (activity instanceof IParentActivity) {
        ((IParentActivity) activity).setSubView(view);
      } else {
        activity.setContentView(view);
      }
      delegate.onLoadView(view, param);
    }
  }
  /**
   * Follows showView's steps but pushes nothing onto history, so going back skips the outgoing
   * view; asking for the current key reloads it with param instead of doing nothing.
   */
  public void showViewWithOutHistory(String key, ViewParams param,boolean isCache) {
    View view;
    ViewDelegate delegate;
    if (CURRENT_VIEW.equals(key)) {
      reloadView(param);
    } else {
      if (CURRENT_VIEW != null && !CURRENT_VIEW.equals("")) {
        view = getCacheView(CURRENT_VIEW,CURRENT_DATA);
        if (view != null) {
          delegate = getDelegate(view);
          delegate.onUnloadView(view);
          if(!isCache){
            removeCacheView(CURRENT_VIEW,CURRENT_DATA);
            delegate.onDestroyView(view);
          }
        }
      }
      
      CURRENT_VIEW = key;
      CURRENT_DATA = param;
      
      if (cache.existView(genCacheKey(key,param))) {
        view = getCacheView(key,param);
        if (view == null) {
          view = requestViewByKey(key);
          delegate = getDelegate(view);
          delegate.onCreateView(view, param);
          cacheViewPush(key,view,param);
        } else {
          delegate = getDelegate(view);
        }
      } else {
        if(key.equals("ERROR_VIEW")){
          view = getErrorView();
        }else{
          view = requestViewByKey(key);
        }
        
        delegate = getDelegate(view);
        delegate.onCreateView(view, param);
        cacheViewPush(key,view,param);
      }
      
      if (activity instanceof IParentActivity) {
        ((IParentActivity) activity).setSubView(view);
      } else {
        activity.setContentView(view);
      }
      delegate.onLoadView(view, param);
    }
  }
  
  /**
   * Pops the latest key and params together and hands them to backView(String, ViewParams), which
   * destroys the current view; returns false when the current key is the root constant or history
   * is empty.
   */
  public boolean backView() {
    boolean result = false;
    if (CURRENT_VIEW != ROOT) {
      if(!history.empty()){
        String beginView = history.pop();
        Object param = history_data.pop();
        backView(beginView, (ViewParams) param);
        result = true;
      }
    }
    return result;
  }
  
  /**
   * Same as backView() but returns through backViewWithRefresh.
   */
  public boolean backViewWithRefresh() {
    boolean result = false;
    if (CURRENT_VIEW != ROOT) {
      if(!history.empty()){
        String beginView = history.pop();
        Object param = history_data.pop();
        backViewWithRefresh(beginView, (ViewParams) param);
        result = true;
      }
    }
    return result;
  }
  
  /**
   * Pops step entries from both stacks and returns to the last one popped: with history A, B, C (C
   * on top) and step 2, C then B are popped and B is shown.
   */
  public boolean backViewWithStep(int step) {
    boolean result = false;
    if (CURRENT_VIEW != ROOT) {
      if (!history.empty()) {
        String beginView = null;
        Object data = null;
        for (int i = 0; i < step; i++) {
          beginView = history.pop();
          data = history_data.pop();
        }
        
       
        backView(beginView, (ViewParams) data);
        return true;
      }
    }
    return result;
  }
  
  /**
   * Pops the previous key but discards its stored params, showing it with the given param instead.
   */
  public boolean backView(ViewParams param) {
    boolean result = false;
    if (CURRENT_VIEW != ROOT) {
      if(!history.empty()){
        String beginView = history.pop();
        history_data.pop();
        backView(beginView, param);
        result = true;
      }
    }
    return result;
  }

  @Override
  public boolean backView(String key) {
    // Pops entries until one matches key and returns to it with its stored params: with history A,
    // B, C and key A, C and B are discarded. If none matches, history ends up empty. Returns false
    // only when history was empty at the start.
    if(!history.empty()){
      while(!history.empty()){
        String beginView = history.pop();
        Object data = history_data.pop();
        if(beginView.equals(key)){
          backView(beginView, (ViewParams) data);
          return true;
        }
      }
      
      // key not found in history: show it without params
      backView(key,null);
      return true;
    }
    return false;
  }
  
  /**
   * Always destroys and uncaches the current view. The target is reused if cached; otherwise it is
   * created and cached.
   */
  @Override
  public boolean backView(String key, ViewParams param) {
    View view = null;
    ViewDelegate delegate = null;

    if (CURRENT_VIEW != null && !CURRENT_VIEW.equals("")) {
      view = getCacheView(CURRENT_VIEW,CURRENT_DATA);
      if(view!=null){
        delegate = getDelegate(view);
        delegate.onUnloadView(view);
        removeCacheView(CURRENT_VIEW,CURRENT_DATA);
        delegate.onDestroyView(view);  
      }
    }
    
    CURRENT_VIEW = key;
    CURRENT_DATA = param;
    view = null;
    // With a null param the cache key is the bare screen key.
    if (cache.existView(genCacheKey(key,param))) {
      view = getCacheView(key,param);
      if(view!=null){
        delegate = getDelegate(view);
      }
    }
    
    // A missing entry and a cleared soft reference both lead here to a freshly created and cached
    // view.
    if(view==null){
      view = requestViewByKey(key);
      delegate = getDelegate(view);
      delegate.onCreateView(view, param);
      cacheViewPush(key,view,param);
    }
    
    if (activity instanceof IParentActivity) {
      ((IParentActivity) activity).setSubView(view);
      // Six known keys also reset the parent's header title; any other key leaves the title
      // unchanged.
      if(key.equals("HOME_100_VIEW"))
        ((IParentActivity) activity).setHeaderTitle("소식");
      else if(key.equals("FRIEND_200_VIEW"))
        ((IParentActivity) activity).setHeaderTitle("친구");
      else if(key.equals("GAME_300_VIEW"))
        ((IParentActivity) activity).setHeaderTitle("게임");
      else if(key.equals("PROFILE_400_VIEW"))
        ((IParentActivity) activity).setHeaderTitle("프로필");
      else if(key.equals("SUPPORT_500_VIEW"))
        ((IParentActivity) activity).setHeaderTitle("고객센터");
      else if(key.equals("PROFILE_EDIT_402_VIEW"))
        ((IParentActivity) activity).setHeaderTitle("프로필 편집");
    } else {
      activity.setContentView(view);
    }
    delegate.onLoadView(view, param);
    return true;
  }
  
  /**
   * Same steps as backView(String, ViewParams); for HOME_100_VIEW it then calls refreshView after
   * onLoadView, so that key's delegate must be a Home100Delegate.
   */
  public boolean backViewWithRefresh(String key, ViewParams param) {
    View view = null;
    ViewDelegate delegate = null;

    if (CURRENT_VIEW != null && !CURRENT_VIEW.equals("")) {
      view = getCacheView(CURRENT_VIEW,CURRENT_DATA);
      if(view!=null){
        delegate = getDelegate(view);
        delegate.onUnloadView(view);
        removeCacheView(CURRENT_VIEW,CURRENT_DATA);
        delegate.onDestroyView(view);  
      }
    }
    
    CURRENT_VIEW = key;
    CURRENT_DATA = param;
    view = null;
    if (cache.existView(genCacheKey(key,param))) {
      view = getCacheView(key,param);
      if(view!=null){
        delegate = getDelegate(view);
      }
    }
    
    if(view==null){
      view = requestViewByKey(key);
      delegate = getDelegate(view);
      delegate.onCreateView(view, param);
      cacheViewPush(key,view,param);
    }
    
    if (activity instanceof IParentActivity) {
      ((IParentActivity) activity).setSubView(view);
      if(key.equals("HOME_100_VIEW"))
        ((IParentActivity) activity).setHeaderTitle("소식");
      else if(key.equals("FRIEND_200_VIEW"))
        ((IParentActivity) activity).setHeaderTitle("친구");
      else if(key.equals("GAME_300_VIEW"))
        ((IParentActivity) activity).setHeaderTitle("게임");
      else if(key.equals("PROFILE_400_VIEW"))
        ((IParentActivity) activity).setHeaderTitle("프로필");
      else if(key.equals("SUPPORT_500_VIEW"))
        ((IParentActivity) activity).setHeaderTitle("고객센터");
      else if(key.equals("PROFILE_EDIT_402_VIEW"))
        ((IParentActivity) activity).setHeaderTitle("프로필 편집");
    } else {
      activity.setContentView(view);
    }
    delegate.onLoadView(view, param);
    
    if(key.equals("HOME_100_VIEW")){
      ((Home100Delegate)delegate).refreshView();
    }
    return true;
  }
  
  /**
   * The show and back methods call getDelegate on the returned view and use the result, so the
   * view must carry a delegate set through RegistDelegate.
   */
  abstract protected View requestViewByKey(String key);
  
  abstract public View requestRootView();
  
  abstract public boolean IsExistsUserData();
  
  
  abstract public UserData getUserData();
  
  abstract public void setUserData(UserData user);
  
  abstract public boolean isRecommend();
  
  abstract public void setRecommend(boolean isRecommend);
  
  abstract public String getSerial();
  
  abstract public void setSerial(String serial);

  /**
   * With a null root, the attachToRoot flag has no effect and the inflated layout root comes back
   * unattached.
   */
  protected View makeView(int layout) {
    View tView = inflater.inflate(layout, null, true);
    return tView;
  }
  
  /**
   * Lets getController(view) find this controller later; removeAllView clears this tag.
   */
  protected void RegistController(View view) {
    if (view != null) {
      view.setTag(-1895628700, this);
    }
  }
  
  protected void RegistDelegate(View view, ViewDelegate delegate) {
    view.setTag(-1895628701, delegate);
  }

  public View getCurrentView(){
    return getCacheView(CURRENT_VIEW, CURRENT_DATA);
  }
  
  public static ViewController getController(View view) {
    return (ViewController) view.getTag(-1895628700);
  }
  
  public static ViewDelegate getDelegate(View view) {
    // Returns null when no delegate was registered on the view.
    ViewDelegate delegate = null;
    if(view.getTag( -1895628701)!=null)
      delegate = (ViewDelegate) view.getTag(-1895628701);
    
    return delegate;
  }
  
  public ViewDelegate getCurrentViewDelegate() {
    return getDelegate(getCacheView(CURRENT_VIEW, CURRENT_DATA));
  }

  public void setErrorView(boolean value) {
    isErrorPage = value;
  }
  
  public boolean IsErrorView(){
    return isErrorPage;
  }
  
  public View getErrorView(){
    return null;
  }

  public void cacheViewPush(String key,View v,ViewParams param){
    // Example: PROFILE_400_VIEW with a null param caches under PROFILE_400_VIEW alone; with a
    // param, its toString is appended directly. putView ignores the call when that key already
    // exists.
    String cachekey = key + (param==null?"":param.toString());
    cache.putView(cachekey,v);
  }
  
  public View getCacheView(String key,ViewParams param){
    String cachekey = key + (param==null?"":param.toString());
    return cache.existView(cachekey)? cache.getView(cachekey):null;
  }
  
  public void removeCacheView(String key,ViewParams param){
    String cachekey = key + (param==null?"":param.toString());
    // The existence check is needed because ViewCache.removeView calls clear on whatever remove
    // returns.
    if(cache.existView(cachekey)){
      cache.removeView(cachekey);
    }
  }
  
  /**
   * cacheViewPush, getCacheView and removeCacheView build this same string, so all four agree on
   * cache keys.
   */
  public String genCacheKey(String key,ViewParams param){
    return key + (param==null?"":param.toString());
  }
  
  /**
   * Callbacks for root view load, root view unload and back press.
   */
  public interface IViewControllerDelegate{
    void onLoadRootView(View v);
    void onUnloadRootView(View v);
    void onBackpressed();
  }
}
