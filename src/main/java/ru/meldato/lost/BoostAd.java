/*
 * Shows ChartBoost interstitial ads through a single instance created by the subclass BoostAd_.
 * createInstanceWithContext must run before onShowAd, which dispatches to BoostAd_'s showAd and so
 * posts the display to a handler instead of running it inline.
 */
package ru.meldato.lost;

import android.view.View;
import android.widget.LinearLayout;

import com.chartboost.sdk.ChartBoost;
import com.googlecode.androidannotations.annotations.EBean;

@EBean
public class BoostAd
{   
    static final String TAG = "BoosAb";
    
    final static String mCatalogID = "CatalogID"; 
    final static String mBanerID  = "BanerID"; 
    
    static BoostAd sInstance = null;
    
    ApplicationDemo mParent = null;
    
    ChartBoost mCharBoost = null;
    
    View mBaner = null; 
    
    LinearLayout mLayout = null;
    
    public static void createInstanceWithContext(ApplicationDemo context)
    {
        // Only the first call creates and configures the instance; init sets the app id and
        // signature and then calls install.
        if (sInstance == null)
        {
            sInstance = BoostAd_.getInstance_(context);
            sInstance.init(context);
        }
    }
    
    void init(ApplicationDemo parent)
    {   
        mParent = parent;
        
        mCharBoost = ChartBoost.getSharedChartBoost( mParent );
        mCharBoost.setAppId( "YOUR_CHARTBOOST_APP_ID" );
        mCharBoost.setAppSignature("YOUR_CHARTBOOST_APP_SIGNATURE");
        mCharBoost.install();
    }
    
    /**
     * sInstance is a BoostAd_, so this runs its overriding showAd.
     */
    public static void onShowAd()
    {   
        sInstance.showAd();
    }
    
    public void showAd()
    {
        mCharBoost.showInterstitial();
    }
}
