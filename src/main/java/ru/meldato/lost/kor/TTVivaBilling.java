/*
 * Starts in-app purchases and relays their outcome to native code. buy launches
 * TTVivaPaymentActivity for a result, passing the token, store app id and product id as extras
 * whose keys that activity reads back. receiveResult queues nativeStateChange on the GL thread
 * with an empty title and message.
 */
package ru.meldato.lost.kor;

import android.content.Intent;

import com.googlecode.androidannotations.annotations.EBean;

import ru.meldato.lost.ApplicationDemo;

@EBean
public class TTVivaBilling {
	public static final String sTStoreAppId = "YOUR_TSTORE_APP_ID";
	/**
	 * Request code for startActivityForResult; the result comes back to mParent tagged with it.
	 */
	public static final int sVivaBillingRequest = 624893562;
	
	static TTVivaBilling sInstance = null;
	String mToken;
	ApplicationDemo mParent;

	public static void createInstanceWithContext(ApplicationDemo context, String token) {
		if (sInstance == null) {
			sInstance = TTVivaBilling_.getInstance_(context);
			sInstance.init(context, token);
		}
	}

	public static TTVivaBilling Instance() {
		return sInstance;
	}
	
	
	void init(ApplicationDemo context, String token) {
		mToken = token;
		mParent = context;
	}
	
	static void onBuy(String iid) {
		Instance().buy(iid);
	}
	
	void buy(String iid) {
		Intent intent = new Intent(mParent, TTVivaPaymentActivity.class);
		intent.putExtra("vivaToken", mToken);
		intent.putExtra("vivaAppIp", sTStoreAppId); // T store AppId
		intent.putExtra("vivaPId", iid);
		mParent.startActivityForResult(intent, sVivaBillingRequest);
	}
	
	public static native void nativeStateChange(String iid, boolean result, String title, String msg);
	
	/**
	 * ok must not be null, since it is unboxed to boolean for the native call.
	 */
	public void receiveResult(final Boolean ok, final String iid) {
        mParent.mGLView.queueEvent(new Runnable() {
            @Override
			public void run() {
            	nativeStateChange(iid, ok, "", "");
			}
		});
	}

}
