/*
 * Bridges in-app billing through IabHelper to native code. A singleton built through InApp_ sets
 * up the helper with a key fetched from native code. Once setup succeeds, processUncompleted
 * queries prices for the given SKUs, posts them to native code and consumes every owned purchase.
 * buy launches a purchase flow whose result, after consumption, also goes back to native code.
 * Each native callback is queued on mParent.mGLView rather than called directly, and the listeners
 * stop once onDestroy has cleared mHelper.
 */
package ru.meldato.lost.billing;

import android.content.Intent;
import android.util.Log;

import com.billing.IabHelper;
import com.billing.IabResult;
import com.billing.Inventory;
import com.billing.Purchase;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.UiThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.meldato.lost.ApplicationDemo;
import ru.meldato.lost.Utils;

@EBean
public class InApp {
	

	/**
	 * Reports a purchase outcome: on success signedData and signature carry the purchase JSON and
	 * its signature, on failure both are empty.
	 */
	public native static void nativeStateChange(String iid, boolean ok, String signedData, String signature);
	public native static void  nativePostGodsData(String[] costs, String code);
	public native static String  nativeGetKey();
	
    /**
     * Request code passed to launchPurchaseFlow; the result comes back through onActivityResult,
     * which hands it to the helper.
     */
    static final int sMagicNumber = 10001;
    static InApp __this = null;

	static String TAG = "InApp";
	
	/**
	 * Price stays 0.0 until the inventory query fills it, so isValid treats zero as not yet
	 * priced.
	 */
	public class Goods{
		public String mId = null;
		public double mLocalPrice = 0.0;
		
		public boolean isValid(){
			return((mId!=null)&&(mLocalPrice != 0.0));
		}
	}
	
	List<Goods> mLocalGoods = null;
	ApplicationDemo mParent = null;

    public IabHelper mHelper=null;
    /**
     * Set only by a successful setup callback; buy and processUncompleted check it before touching
     * the helper.
     */
    Boolean mIsAvateble = false;
    
    String mCurrenyCode = null; 
    
    InApp(){};
    
	/**
	 * Creates the instance through InApp_.getInstance_, so calls on the singleton go through the
	 * subclass overrides that post work to a handler.
	 */
	public  static void createInstanceWithContext(ApplicationDemo parent){
		if (__this == null) {
			__this = InApp_.getInstance_(parent);
			__this.init(parent);
		}
	}
	
	public static InApp instance(){
		return __this;
	}
	
	private void init(ApplicationDemo parent){
		
		mParent = parent;
		mLocalGoods = new ArrayList<Goods>(); 
		mHelper = new IabHelper(mParent, nativeGetKey());
        // Setup completes asynchronously; on failure mHelper becomes null, which ends the retry
        // loop in processUncompleted and makes the listeners return early.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
        	@Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {         
                    Utils.showMessageBox("error","Problem setting up In-app Billing, Please update Play Market application. \n\n" + result);
                    mIsAvateble = false;
                    mHelper = null;
                }
                else{
                	if (mHelper != null){
                		mIsAvateble = true;
                		
                		Log.d(TAG, "Setup successful. Querying inventory.");

                	}
                }
            };
        });
        
	}
	
	/**
	 * Goes through instance(), so the call reaches the InApp_ override and runs after a 500 ms
	 * delay on its handler.
	 */
	static void onProcessUncompleted(String[] vec){
		InApp.instance().processUncompleted(vec);
	}
	
	
	@UiThread (delay=500)
	void processUncompleted(String[] vec){
		
		if (mIsAvateble){
			// The goods list is rebuilt from vec, e.g. {"a", "b"} gives two unpriced entries that
			// the inventory listener later prices.
			mLocalGoods.clear();
			ArrayList<String> skuList = new ArrayList<String>();
	        for (int i=0; i<vec.length;i++ ){
	        	skuList.add(vec[i]);
	        	
	        	Goods val = new Goods();
	        	val.mId = vec[i];
	        	mLocalGoods.add(val);
	        }
	                        
	        // Passing true asks for SKU details as well as purchases; the listener reads prices
	        // and the currency code from those details.
	        mHelper.queryInventoryAsync(true, skuList, mGotInventoryListener); 
		}
		else
			// setup not finished yet: retry after the delay while billing may still come up
			if (mHelper != null)
				onProcessUncompleted(vec);
		
	}

	static void onBuy(String iid){
		InApp.instance().buy(iid);
	}
	
	//
    // IN APP BILLIG PART ()
    //
	@UiThread
	void buy(String iid){
		Utils.log("BUY - "+iid);
	
		
		if (mIsAvateble && (mHelper != null)){
			mHelper.launchPurchaseFlow(mParent, iid, sMagicNumber, mPurchaseFinishedListener, "");
		}
		else{
			// When billing is unavailable the purchase is reported to native code as failed at
			// once, with empty data.
			Utils.showMessageBox("error", "billing is not available on this version of android market");
			callNativeStateChanged(iid, false, "", "");
		}
		
	}
	
    void callNativeStateChanged(final String iid, final boolean ok,final String signedData,final String signature) {
    	
    	// Native calls are queued on mGLView rather than made from the calling thread; the
    	// runnable captures the final parameters.
    	mParent.mGLView.queueEvent(new Runnable(){
    		
    	    public void run() {        
    	    	Utils.log("callNativeStateChanged:  iid: " + iid+ " ok: " + String.valueOf(ok)+" signedData:  " + signedData+ " signature: " + signature);    	    	    	    
    	    	nativeStateChange(iid, ok, signedData,signature);            
    	    }
    	});
    }
    
    void callNativeBuillingError(){
    	mParent.mGLView.queueEvent(new Runnable(){    		
    	    public void run() {
    	    	Utils.log("callNativeBuillingError");
    	    	// A failure with an empty iid is what native code receives when a purchase flow
    	    	// fails.
    	    	nativeStateChange("", false, "","");            
    	    }
    	});
    }
    
    public void onDestroy() {
        // Every listener checks mHelper for null, so callbacks arriving after this do nothing.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Pass on the activity result to the helper for handling
        if (mHelper == null) return;
        // The activity must forward its results here for a flow started with sMagicNumber to
        // complete.
        mHelper.handleActivityResult(requestCode, resultCode, data);
    }
    
    //
    // handle callbacks
    //
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        
    	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");
            
            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) { 
                Log.e(TAG, "Failed to query inventory: " + result);
                return;
            }
            
            Log.d(TAG, "Query inventory was successful.");
            
            try{
            	// Only goods whose SKU has details get a price; the rest keep 0.0 and are left out
            	// by postGoodsGataToNativ.
            	for (int i=0; i< mLocalGoods.size(); i++){
                    String SKU = mLocalGoods.get(i).mId;
                    if (inventory.getSkuDetails(SKU) != null){
                    	Log.v("Menu", "SKU = " + SKU);
                    	Log.v("Menu", "SKU "+SKU+"= "+inventory.getSkuDetails(SKU));
                        mLocalGoods.get(i).mLocalPrice = inventory.getSkuDetails(SKU).getDoublePrice();
                        // The currency code is taken from the first SKU with details and kept from
                        // then on.
                        if (mCurrenyCode == null)
                        	mCurrenyCode = inventory.getSkuDetails(SKU).getCurrenyCode();
                    }
                    else
                        Log.v("Menu", "SKU RETURNED NULL "+ SKU);
            	}
            	// Prices reach native code before any purchase is consumed.
            	postGoodsGataToNativ();
                
            	 //CONSUME ALL	                    
            	List<Purchase> allPurchase = inventory.getAllPurchases();
                // Every owned purchase is consumed, so items still unconsumed from earlier
                // sessions are delivered to native code now.
                mHelper.consumeAsync(allPurchase, new IabHelper.OnConsumeMultiFinishedListener() {
                	
                	public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
                		
                		Iterator<Purchase> itP = purchases.iterator();
                		// The two lists are walked in step, pairing each purchase with the result
                		// at the same position; the loop stops at the shorter one.
                		Iterator<IabResult> itR = results.iterator();
                		// Each purchase and result pair is reported to native code.
                		while (itP.hasNext() && itR.hasNext()){
                			Purchase purchase = itP.next();
                			IabResult result = itR.next();
                			
                			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
                        
                			// if we were disposed of in the meantime, quit.
                			if (mHelper == null) return;

                			if (result.isSuccess()) {
                				Log.d(TAG, "Consumption successful. Provisioning.");     
                				// Success passes the purchase JSON and signature, the same form
                				// that follows a direct buy.
                				callNativeStateChanged(purchase.getSku(), true, purchase.getOriginalJson(),purchase.getSignature());

                			}
                			else{
                				Utils.showMessageBox("Error", "Error while consuming: " + result);
                				callNativeStateChanged(purchase.getSku(), false,"","");
                			}

                		}
                			
                	}
                });
        		
                
                Log.d(TAG, "Initial inventory query finished; enabling main UI.");
            }
            catch(Exception e){
            	// Any exception here is logged, and the later steps, such as consumption, are
            	// skipped.
            	Log.d(TAG,"Catched err:"+e.getLocalizedMessage());
            	e.printStackTrace();	
            }
           
        }
    };

    
    // Called when purchase finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new ourOnIabPurchaseFinishedListener();
    class ourOnIabPurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // A failed flow goes to native code through callNativeBuillingError, with no SKU.
            if (result.isFailure()) {
                Log.e(TAG, "Failed to query inventory: " + result);
                callNativeBuillingError();
                return;
            }

            // The purchase is consumed before native code hears of it; mConsumeFinishedListener
            // sends the result.
            Log.d(TAG, "Purchase successful.");
            
            // give user consumer item
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
		}
    }
    
    
    //CONSUME AFTER  BUY
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new ourOnConsumeFinishedListener();
    class ourOnConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
    	public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            
            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // Reports in the same way as the bulk consumption in the inventory listener.
            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");     
                callNativeStateChanged(purchase.getSku(), true, purchase.getOriginalJson(),purchase.getSignature());
            }
            else{
            	Utils.showMessageBox("Error", "Error while consuming: " + result);
                callNativeStateChanged(purchase.getSku(), false,"","");
            }
            
        }
    };
    
    //
    //POST DATA TO NATIV
    //
    void postGoodsGataToNativ(){
    	
    	
    	// Flattens valid goods into id, price pairs: goods a at 0.99 and an unpriced b give {"a",
    	// "0.99"}.
    	ArrayList<String> costsList = new ArrayList<String>();
    	for (int i=0; i< mLocalGoods.size(); i++){
    		Goods g = mLocalGoods.get(i);
    		if (g.isValid()){
    			costsList.add(g.mId);
    			costsList.add(String.valueOf(g.mLocalPrice));    			
    		}
    	}
    	
    	// Copied into final locals, so the queued runnable sends the values as they are now, even
    	// if mLocalGoods changes before it runs.
    	final String[] costskArr = costsList.toArray(new String[costsList.size()]);
    	final String code = mCurrenyCode; 

    	mParent.mGLView.queueEvent(new Runnable(){    		
    	    public void run() {    	    	
    	    	nativePostGodsData(costskArr, code);
    	    }
    	});
    	
    }
    
}
