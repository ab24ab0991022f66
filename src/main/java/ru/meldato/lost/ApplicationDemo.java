/*
 * Main activity that hosts the cocos2d-x GL view and wires platform services to the native game.
 * onCreate stores the instance in the static __this, which the static helpers (closeApp, runApp,
 * isOnline, getVersion, getDeviceId_2, openUrl) use, so they work only after onCreate. It also
 * sets the content scale for native code, stacks three full-screen ViewFlippers over the layout
 * and calls initSocial, which creates the social, rating, billing, ad, analytics and push
 * singletons. Lifecycle callbacks then forward pause, resume, activity results and saved state to
 * them. startActivity is overridden to report intents to AppCompair while a wait flag is set and
 * to unlock the GL view after each launch.
 */
package ru.meldato.lost;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.flurry.android.FlurryAgent;
import com.google.android.gcm.GCMRegistrar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import ru.meldato.fb.TTFacebook;
import ru.meldato.lost.adHelper.AppCompair;
import ru.meldato.lost.adHelper.TTPlayHaven;
import ru.meldato.lost.alarm.LostAlarmManager;
import ru.meldato.lost.billing.InApp;
import ru.meldato.lost.kor.PhoneBook;
import ru.meldato.lost.kor.TTKakao;
import ru.meldato.lost.kor.TTOdnokl;
import ru.meldato.lost.kor.TTViva;
import ru.meldato.lost.kor.TTVivaBilling;
import ru.meldato.lost.ok.GCMIntentService;

public class ApplicationDemo extends Cocos2dxActivity
{

    /**
     * The native libraries load when the class initializes, before any native method such as
     * nativeSetScale can be called.
     */
    static
    {
        System.loadLibrary("cocosdenshion");
        System.loadLibrary("helloworld");
    }
    
	public static ApplicationDemo __this = null; 
	
	public Cocos2dxGLSurfaceView        mGLView;
	public ViewFlipper                  mFlipper;
	ViewFlipper                         mBannerView;
	ViewFlipper                         mSplashView;
	HashSet<String>					    mInstalledList = new HashSet<String>(); // Установленные приложения
	HashSet<String>					    mRequestedApp = new HashSet<String>();  // Наши приложения к установки
	HashSet<String>					    mRevardedApp = new HashSet<String>();   // Приложения, за которые уже наградили
	/**
	 * Toggled by startWaitForMarketIntent and endWaitingForMarketIntent; while true, startActivity
	 * passes each intent carrying extras to AppCompair before launching it.
	 */
	private boolean 					mWaitingForMarketIntent = false;
	
	public float            mWidth = 0;
    public float            mHeight = 0;
	
	public void startWaitForMarketIntent()
	{
	    mWaitingForMarketIntent = true;
	}
	
	
	public void endWaitingForMarketIntent()
	{
	    mWaitingForMarketIntent = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    // Assigned first so the static helpers and the singletons created below can reach the
	    // activity.
	    __this = this;
	    
        Executors.newCachedThreadPool();        
        
        // Display size in pixels, stored as floats before the superclass sets up its views.
        mWidth = getResources().getDisplayMetrics().widthPixels;    
        mHeight = getResources().getDisplayMetrics().heightPixels;
        
		super.onCreate(savedInstanceState);
		
		// get the package name from java side
        String packageName = getApplication().getPackageName();      
        super.setPackageName(packageName);

        setContentView(R.layout.helloworld_demo);

        mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.helloworld_gl_surfaceview);

        // The text field receives typed input for the GL view; its key listener below forwards
        // every key to the GL view and returns the GL view's result.
        EditText textEdit = (EditText)findViewById(R.id.textField);
        mGLView.setTextField(textEdit);
        
         // проверка на 4 and 82 для того что бы запрскет фокус для cocos2dxGLSurfaceView, для того чтобы он мог обробатывать данные собития             
        textEdit.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event) 
            {
                // Key codes 4 and 82 are KEYCODE_BACK and KEYCODE_MENU.
                if (keyCode == 4  || keyCode == 82)
                    mGLView.requestFocus();
                
                return mGLView.onKeyDown(keyCode, event);
            }
        });
        // Scale is horizontal dpi divided by 150; for example 300 dpi gives 2.0. The log label
        // says density, but the value is this ratio.
        mContentScale = getResources().getDisplayMetrics().xdpi / 150;
         
        Log.d(packageName, "getDisplayMetrics().density = " + String.valueOf(mContentScale));
        nativeSetScale(mContentScale);

        // Three flippers are added after the layout, each filling the whole screen, in the order
        // main, banner, splash.
        mFlipper = new ViewFlipper(this);
        addContentView(mFlipper, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT ) );
        
        mBannerView = new ViewFlipper(this);
        addContentView(mBannerView, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT ) );
        
        mSplashView = new ViewFlipper(this);
        addContentView(mSplashView, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT ) );
        
        initSocial();
        
        // Receives the saved state after initSocial, whichever social branch it took.
        TTFacebook.onCreate(savedInstanceState);
        
        printHash();
	}
	
	
	// выводит в лог хеши подписей приложения
	void printHash()
    {
        
        // Flag 64 is PackageManager.GET_SIGNATURES; each signature's SHA-1 digest is logged as
        // base64, and a lookup failure is only logged.
        try 
        {
        PackageInfo info = getPackageManager().getPackageInfo("ru.meldato.lost.ok", 64);
        for (Signature signature : info.signatures) 
        {
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(signature.toByteArray());
            Log.d("TEMPTAGHASH KEY:",
            Base64.encodeToString(md.digest(), Base64.DEFAULT));
        }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.d("TEMPTAGHASH KEY:", "NameNotFoundException " + e.toString());
        } 
        catch (NoSuchAlgorithmException e)
        {
            Log.d("TEMPTAGHASH KEY:", "NoSuchAlgorithmException " + e.toString());
        }
        
    }
	
	/**
	 * At most one social integration is created, chosen in the order publisher, Kakao mode, Viva
	 * mode, with the first match winning. The remaining services are created every time, including
	 * the LostTapjoy, AppCompair and GoogleAnalitics instances that onPause and onResume call.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @SuppressLint("NewApi")
    void initSocial()
	{
	    if (Utils.sPublisher == PubMode.EVERPLAY)
        {
            TTFacebook.createInstanceWithContext(this);            
        }
        else if (Utils.sPublisher == PubMode.ODNOKL)
            TTOdnokl.createInstanceWithContext(this);
        else if (Utils.sKakaoMode) {
            PhoneBook.createInstanceWithContext(this);
            TTKakao.createInstanceWithIntent(this, getIntent());
        }
        else if (Utils.sVivaMode)
            TTViva.createInstanceWithContext(this, getIntent().getAction());
	    
	    // Must exist before anything calls AppRater.sendAppLaunched.
	    AppRater.createInstanceWithContext(this);
	    Browser.singleton();
	    CookieSyncManager.createInstance(this); 
	    Statistic.createInstanceWithContext(this);
	    
	    InApp.createInstanceWithContext(this);
	    BoostAd.createInstanceWithContext(this);
	    
	    
	    LostAlarmManager.createInstanceWithContext(this);
	    
        // The splash is shown here at startup and again in onPause and onResume.
        Splash.singleton().showSplash();
       
	    AppCompair.createInstanceWithContext(this);
	    LostTapjoy.createInstanceWithContext(this);
        
        TTPlayHaven.createInstanceWithContext(this);
                  
        GoogleAnalitics.createInstanceWithContext(this);
        initGCM();
	}
	
	void initGCM()
	{
	    // make sure device is compatible
        GCMRegistrar.checkDevice(this);
        GCMRegistrar.checkManifest(this);

        // An empty id means the device is not yet registered, so registration is requested.
        // Otherwise the stored id is posted again after 500 ms on a Timer thread, and that timer
        // cancels itself after its single run.
        final String regId = GCMRegistrar.getRegistrationId(this);
        if (regId.equals("")) 
        {
          GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
        } 
        else 
        {
          Utils.log("Already registered: " + regId);
          
          final Timer updatePushIdTimer = new Timer(); 
          updatePushIdTimer.schedule( new TimerTask()
          {
              @Override
              public void run() 
              {
                  GCMIntentService.onPostNewPushId(regId);
                  updatePushIdTimer.cancel();
              }
          }, 500);
        }
	}
	
	public void handleDeviceUnlock()
	{   
	    mGLView.handleDeviceUnlock();
	}
	
	public void handleDeviceLock()
	{
	    mGLView.handleDeviceLock();
	}
	
	/**
	 * AppRater's rate button, openUrl and runApp all launch through this override. With a null
	 * intent the reporting step is skipped but the intent still goes to super. After every launch
	 * the GL view gets handleDeviceUnlock.
	 */
	public void startActivity(Intent intent)
	{	    
	    if (mWaitingForMarketIntent  && intent != null)
	    {
	        Log.e("ru.meldato.lost", "startActivity(Intent == " + intent.toString() + ")");
	     
	         if (intent.getExtras() != null)
	         {
	            Bundle data = intent.getExtras();
	            Log.e("ru.meldato.lost", "extras : " + data.toString());
	            
	            AppCompair.Instance().onTryStartActivity_View(intent);
	         }
	    }
	    super.startActivity(intent);
	    
	    handleDeviceUnlock();
	}
	
    /**
     * Every result reaches InApp and TTFacebook. Only the Viva billing request code also reaches
     * TTVivaBilling, with success meaning RESULT_OK and the product id taken from the "vivaPId"
     * extra when data exists.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {        
        InApp.instance().onActivityResult(requestCode, resultCode, data);
        TTFacebook.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TTVivaBilling.sVivaBillingRequest)
            TTVivaBilling.Instance().receiveResult(resultCode == RESULT_OK, (data != null) ? data.getStringExtra("vivaPId") : null);
    }

	public void startActivityForResult(Intent intent, int requestCode)
	{
	    Log.e("ru.meldato.lost", "startActivityForResult()" + intent.getAction());
	    
	    super.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Holds the timer from onResume so that onPause can cancel a GL resume still pending.
	 */
	private Timer removeWaitingFlagTiemr;
	
	protected void onPause()
	{
		super.onPause();
		
		// If the app pauses within 500 ms of resuming, cancelling here keeps mGLView.onResume from
		// running after mGLView.onPause.
		if (removeWaitingFlagTiemr != null)
		    removeWaitingFlagTiemr.cancel();
		mGLView.onPause();
		Statistic.onPause();
		
		LostTapjoy.Instance().onPause();		
		
		Splash.singleton().showSplash();
		
		GoogleAnalitics.Instance().onStop();
		
		TTFacebook.onPause();
	}
	
	protected void onResume()
	{
		super.onResume();
        
		Splash.singleton().showSplash();
		
		// Pending alarms are cleared each time the app comes to the foreground.
		LostAlarmManager.Instance().clearAll();
		
		mGLView.setFocusable(true);
		mGLView.requestFocus();
		
		Statistic.onResume(); 
        
        LostTapjoy.Instance().onResume();      
        
        AppCompair.Instance().onResume();
        
        GoogleAnalitics.Instance().onStart();
        
        TTFacebook.onResume();
        
        // A new timer is made on each resume, and the one from the last resume was cancelled in
        // onPause. The GL view resumes 500 ms later on the timer's thread, not at once.
        removeWaitingFlagTiemr = new Timer();
        
        removeWaitingFlagTiemr.schedule( new TimerTask()
        {
            @Override
            public void run()
            {
                mGLView.onResume();
            }
        }, 500);
               
	}
	
    /**
     * Set in onCreate; static so getContentScale works without an instance.
     */
    private static float mContentScale;
    
    public static float getContentScale()
    {
        return mContentScale;
    }

    public static native void nativeSetScale(float scale);
	
    
    /**
     * finish is overridden below to end the process, so closeApp ends the Flurry session and
     * Tapjoy, then terminates the whole app.
     */
    public static void closeApp()
    {
        Log.d("ru.meldato.lost", "closeApp from java");
        
        FlurryAgent.onEndSession(__this);
        LostTapjoy.Instance().onExit();
        
        __this.setResult(0);
        __this.finish();
    }
    
    public static boolean runApp(String packetName)
    {
        // Returns false when the package has no launch intent or the launch throws
        // ActivityNotFoundException.
        boolean result = false;
        try
        {
            PackageManager pm = __this.getPackageManager();
            Intent it = pm.getLaunchIntentForPackage(packetName);
            if (it != null)
            {
                __this.startActivity(it);
                result = true;
            }
        } 
        catch (ActivityNotFoundException e)
        {
            result = false;
        }
        return result;
    }
    
    
    @Override
    public void finish()
    {
        super.finish();
        // Killing the process after the normal finish means a finished activity never lingers with
        // the native state still loaded.
        android.os.Process.killProcess(android.os.Process.myPid());
        
        System.exit(0);
    }
    
    
    
    /**
     * Returns 1 or 0 instead of a boolean; a connecting network counts as online, and no active
     * network gives 0.
     */
    public static int isOnline()
    {
        ConnectivityManager cm =
                (ConnectivityManager) __this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                return 1;
            }
            return 0;
    }
    
    public static String getVersion()
    {
        // Stays empty if the package info lookup fails.
        String version = "";
        
        try 
        {
            PackageInfo pInfo = __this.getPackageManager().getPackageInfo(__this.getPackageName(), 0);
            version = pInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e ) 
        { }
        
        return version;
    }
    
    
    public static String getDeviceId_2()
    {
        // Takes the MAC address from the Wi-Fi manager's current connection info.
        WifiManager manager = (WifiManager) __this.getSystemService(Context.WIFI_SERVICE); 
        WifiInfo info = manager.getConnectionInfo(); 
        String address = info.getMacAddress(); 
        return address;
    }

    /* 
     * Глюк в cocos2d-x, не парсятся клавиши кроме Back и Menu и еще не выводятся в лог кат. 
     * Прийдется их получать здесь.
     */    
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The delete key returns false so the system's default handling applies. Every other key
        // is given to the GL view with focus and reported as handled; the GL view's own result is
        // ignored.
        boolean result = true;
        switch (keyCode) 
        {
            case KeyEvent.KEYCODE_DEL:
                result = false;
                break;
            default:
                mGLView.requestFocus();
                mGLView.onKeyDown(keyCode, event);
                break;
        } 
        
        return result;
    }
    
    protected void  onSaveInstanceState  (Bundle outState)
    {
        super.onSaveInstanceState(outState);
        
        // The WebView state is stored in the same bundle and read back in onRestoreInstanceState.
        Browser.singleton().mWebView.saveState(outState);
        
        TTFacebook.onSaveInstanceState(outState);
    }
   
    protected  void  onRestoreInstanceState  (Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        Browser.singleton().mWebView.restoreState(savedInstanceState);
    }
    
    public static boolean openUrl(String url)
    {   
        // An empty URL returns false without launching; otherwise the result is true unless no
        // activity handles the intent.
        boolean bOk = false; 
        
        if (url.length() != 0) 
        {
            bOk = true;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try
            {
                __this.startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                bOk = false;
            }
        }
        
        return bOk;
    }
    
    void loskSuspend() 
    {
        // Keeps the screen on until unlockSuspend clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    void unlockSuspend()
    {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    @Override
    protected void onDestroy()
    {
        try     // исключения GCMRegistrar.onDestroy игнорируются
        {
            GCMRegistrar.onDestroy(this);
            
        }
        catch(Exception e) {}
        
        // Runs after the GCM cleanup whether or not that cleanup threw.
        super.onDestroy();
        
    }
}
