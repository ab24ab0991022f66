/*
 * Rewards the user for apps they opened through an ad intent and later installed.
 * onTryStartActivity_View reads the ad URL. getAppName_Thread resolves it to a package name in the
 * background, and saveAppNameCB_Ui adds that name to the requested set and persists it. onResume
 * rescans the installed packages. Each requested app that is now installed and not yet rewarded is
 * counted and moved to the rewarded set. Both sets are saved to the "AppsCompair" preferences, and
 * the bonuses are queued on the GL view. In certain Utils modes, init ends the process if a
 * blacklisted package is installed.
 */
package ru.meldato.lost.adHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.UiThread;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import ru.meldato.lost.ApplicationDemo;
import ru.meldato.lost.Utils;

@EBean
public class AppCompair
{
	 static final String mTagKey = "mUnicTags";
	 /**
	  * Set once by createInstanceWithContext, so Instance returns null until that has run.
	  */
	 static AppCompair __this = null;
	 ApplicationDemo mParent = null;
	 Vector<Integer> mKeyList = null;
	 SharedPreferences mPref = null;
	 
	 /**
	  * Holds the package names from the latest scan. It is replaced as a whole each time, never
	  * merged.
	  */
	 HashSet<String> mInstalledList = new HashSet<String>();
	 /**
	  * Apps opened through an ad but not yet seen installed. They are stored '*'-joined under
	  * "RequestedApp".
	  */
	 HashSet<String> mRequestedApp = new HashSet<String>();
	 /**
	  * Apps already counted. A package in this set is not counted again while the set persists.
	  */
	 HashSet<String> mRevardedApp = new HashSet<String>();
	 
	 public final String TAG = "AppCompair";
	 /**
	  * Bonuses found by the last scan but not yet queued. tryRewarding resets it to zero.
	  */
	 public int mCountRevars = 0;
	
	public static AppCompair Instance()
	{
		return __this;
	}
		
	public static void createInstanceWithContext( ApplicationDemo parent )
	{
		if ( __this == null )
		{
			// getInstance_ returns the AppCompair_ subclass. As a result, killGame,
			// getAppName_Thread and saveAppNameCB_Ui go through its handler and executor wrappers.
			__this = AppCompair_.getInstance_( parent );
			__this.init( parent );
		}
	}	
	
	void init(ApplicationDemo parent)
	{
		mParent = parent;
		if (Utils.sVivaMode || Utils.sKakaoMode)
		{
			if (checkBlackList())
				killGame();
		}
	}
	
	Boolean checkBlackList()
	{
		// A fixed set of one package name. If that package is present, the game ends.
		Set<String> blackList = new HashSet<String>(Arrays.asList(new String[] {"cc.cz.madkite.freedom" } ));
		PackageManager pm = mParent.getPackageManager();
		
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo applicationInfo : packages)
		{
			String appName = applicationInfo.packageName;
			Utils.log("app name: " + applicationInfo.packageName);
			if (appName == null)
			{
				continue;
			}
			if (blackList.contains(appName))
			{
				CharSequence name = pm.getApplicationLabel(applicationInfo);
				if (name == null)
					name = applicationInfo.packageName;
				Utils.showToast("타이니 아일랜드를 다운로드 받기 위해 프리덤앱을 삭제하여 주시기 바랍니다");
				// This dispatches to the delayed override, so the toast is shown and the process
				// ends 8000 ms later. The loop keeps running in the meantime.
				killGame();
			}
		}
		
		
		return false;
	}
	
	/**
	 * The subclass override posts this body to its Handler with an 8000 ms delay instead of
	 * running it directly.
	 */
	@UiThread(delay = 8000)
	void killGame()
	{
	    android.os.Process.killProcess(android.os.Process.myPid());
	    System.exit(0);		                
	}
		
	public int getCountRevars()
	{
		return mCountRevars;
	}
	
	public void tryRewarding()
	{
		if ( mCountRevars != 0 )
		{
			// The count is copied into a final local because the runnable runs later on the GL
			// view's queue, after mCountRevars has already been reset below.
			final int finalCountRevards = mCountRevars;
			mParent.mGLView.queueEvent(new Runnable() {
				@Override
				public void run() {
				for (int i = 0; i < finalCountRevards; i++)
				TTRevMob.nativeAddBonus();	
				}
			});
		}			
		mCountRevars=0;
	}
	
	public boolean tryApplyFix( int fixID )
	{
		// fixID is 0 until saveAllApps writes 1. After a successful save, this repair path is
		// skipped.
		if (fixID == 0)
		{
			//prev save was brocken. trying to repair.
			
			HashSet<String> curInst = new HashSet<String>();
			PackageManager pm = mParent.getPackageManager();		
			List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo applicationInfo : packages)
			{
				 curInst.add(applicationInfo.packageName);
			}
		
			String reqStr = mPref.getString("RequestedApp", null);		//result string may be null !!	
			String revStr = mPref.getString("RevardedApp", null);		//result string may be null !!	
		
			mRequestedApp.clear();
			mRevardedApp.clear();
			Iterator <String> inst = curInst.iterator();
			while (inst.hasNext()){
				String appName = inst.next();
				// Matching is a substring test on the raw stored string, not a split. Only
				// packages installed now are checked, so requested apps that are not installed are
				// dropped.
				if (reqStr!=null && reqStr.contains(appName))
					mRequestedApp.add(appName);
				if (revStr!=null && revStr.contains(appName))
					mRevardedApp.add(appName);
			}
			mInstalledList = curInst;

			mCountRevars = 0;
			for ( String app : mRequestedApp)
				if (mInstalledList.contains(app) && !mRevardedApp.contains(app)) 
				{ 
					++mCountRevars; 
					mRevardedApp.add(app);
				}
			// Example: requested {a,b}, installed {a}, rewarded {} gives a count of 1, rewarded
			// {a} and requested {b}. Only apps still missing wait for a later scan.
			mRequestedApp.removeAll(mInstalledList);
			saveAllApps();	
			
			return true;
		}
		return false; // no fixes needed
	}
	
	public void onResume()
	{
		HashSet<String> mCurInst = new HashSet<String>();
		PackageManager pm = mParent.getPackageManager();	
		
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo applicationInfo : packages)
		{
			 mCurInst.add(applicationInfo.packageName);
		}
		
		mInstalledList = mCurInst;
		
		// mPref is first assigned here, so tryApplyFix and the loading below both depend on
		// onResume having run.
		mPref = mParent.getSharedPreferences("AppsCompair", Context.MODE_PRIVATE);
		
		int fixID = mPref.getInt("fixID", 0);
		// The repair path has already recounted and saved. It returns before tryRewarding and
		// leaves its count in mCountRevars.
		if ( tryApplyFix(fixID) )
			return;
		
		String reqStr = mPref.getString("RequestedApp", null);		//result string may be null !!	
		String revStr = mPref.getString("RevardedApp", null);		//result string may be null !!	
		
		// The string is split on '*', the separator that saveAllApps joins with. A null string
		// leaves the set unchanged.
		if (reqStr != null)
			Utils.all2Set(reqStr.split("\\*"), mRequestedApp);
		if (revStr != null)
			Utils.all2Set(revStr.split("\\*"), mRevardedApp);
		
		mCountRevars = 0;
		for ( String app : mRequestedApp)
			if (mInstalledList.contains(app) && !mRevardedApp.contains(app) ) 
			{ 
				++mCountRevars; 
				mRevardedApp.add(app);
			}
		mRequestedApp.removeAll(mInstalledList);
		saveAllApps();	
		tryRewarding();
	}
   	
   public void saveAllApps()
   {
	   SharedPreferences mPref = mParent.getSharedPreferences("AppsCompair", Context.MODE_PRIVATE);		//private!!!!	   
	   SharedPreferences.Editor editor = mPref.edit();
	   editor.putString("RequestedApp", Utils.set2String(mRequestedApp, '*'));	
	   editor.putString("RevardedApp", Utils.set2String(mRevardedApp, '*'));
	   // The marker is read from the same file, so the first save also changes fixID from 0 to 1.
	   int fixID = mPref.getInt("fixID", 0);
	   if (fixID == 0)
		   editor.putInt("fixID", 1);
	   editor.commit();    	   
   }

	public void onTryStartActivity_View(Intent intent)
	{
		// Intents without this extra are ignored, and no lookup is started.
		String url = intent.getStringExtra("com.revmob.ads.fullscreen.adUrl");
		if (url!=null) getAppName_Thread(url);
	}
	
	@Background
	void getAppName_Thread(String url)
	{
		final String appName = UrlAppNameGetter.tryGetAppName(url);
		if (appName != null)
		{
			saveAppNameCB_Ui(appName);	
		}
	}
			
	/**
	 * The subclass posts this to its Handler, so the set is updated on the handler's thread and
	 * not on the background lookup thread.
	 */
	@UiThread
	public void		saveAppNameCB_Ui(String appName)
	{		
		mRequestedApp.add(appName);
		saveAllApps();
	}
}
