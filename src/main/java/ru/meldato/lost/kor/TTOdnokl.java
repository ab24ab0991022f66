/*
 * Runs an Odnoklassniki login for native code and reports its outcome back through
 * nativeHandleCodeLogin. createInstanceWithContext creates the single TTOdnokl_ instance, and init
 * builds the SDK client from the app id and keys. onStartLogin then asks for authorization with
 * three permissions, and the TTOdnokl_ override moves that request onto its handler. The listener
 * callbacks queue native calls on the GL view's thread: a login code arrives as an authorize URL
 * string, while onSuccess, onError and onCancel all send "error".
 */
package ru.meldato.lost.kor;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.UiThread;

import ru.meldato.lost.ApplicationDemo;
import ru.ok.android.sdk.Odnoklassniki;

@EBean
public class TTOdnokl implements Odnoklassniki.TokenRequestListener {
	static TTOdnokl sInstance = null;
	
    static final String sAppId = "YOUR_OK_APP_ID";
    static final String sAppPublicKey = "YOUR_OK_PUBLIC_KEY";
    static final String sAppPrivateKey = "YOUR_OK_PRIVATE_KEY";

	ApplicationDemo mParent = null;
    String mToken = "";

    Odnoklassniki mOdnokl = null;
	
	public static void createInstanceWithContext(ApplicationDemo context) {
		if (sInstance == null) {
			sInstance = TTOdnokl_.getInstance_(context);
			sInstance.init(context);
		}
	}

	public static TTOdnokl Instance() {
		return sInstance;
	}
	
	
	void init(ApplicationDemo context) {
        mParent = context;
        mOdnokl = new Odnoklassniki(mParent, sAppId, sAppPrivateKey, sAppPublicKey);
	}
	
	public static void onStartLogin() {
		// Throws NullPointerException if called before createInstanceWithContext.
		Instance().startLogin();
	}

	@UiThread
	void startLogin() {
		String[] permissionsOk = new String[]{"VALUABLE_ACCESS", "SET_STATUS", "APP_INVITE"};
    	mOdnokl.requestAuthorization(mParent, this, true, permissionsOk);
	}
    
	@Override
	public void onSuccess(final String accessToken) {
        // The login result is delivered through onHandleCodeLogin
        sendErrorToNative();
	}

	@Override
	public void onError() {
        sendErrorToNative();
	}

	@Override
	public void onCancel() {
		sendErrorToNative();
	}

	@Override
	public void onHandleCodeLogin(final String code) {
        mParent.mGLView.queueEvent(new Runnable() {
            @Override
			public void run() {
            	// For a code of abc this passes "ok" + sAppId + "://authorize?code=abc&".
            	nativeHandleCodeLogin("ok" + sAppId + "://authorize" + "?code=" + code + "&");
			}
		});
	}

	public void sendErrorToNative() {
        mParent.mGLView.queueEvent(new Runnable() {
            @Override
			public void run() {
            	nativeHandleCodeLogin("error");
			}
		});
    }

	public static native void nativeHandleCodeLogin(String code);
}
