/*
 * Holds the Viva token for native code and opens the Viva board. On its first call only,
 * createInstanceWithContext creates the TTViva_ instance and the TTVivaBilling singleton with the
 * same token. init records a Cashslide first launch and schedules the token to reach
 * nativeSetToken about 5000 ms later on the GL thread.
 */
package ru.meldato.lost.kor;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.UiThread;
import com.elsania.Vivamain;

import kr.co.cashslide.Cashslide;

import ru.meldato.lost.ApplicationDemo;

@EBean
public class TTViva {
	public static final String sAppId = "YOUR_VIVA_APP_ID";

	static TTViva sInstance = null;
	/**
	 * Static and shared by all instances; it holds the text "null", not a null reference, until
	 * init sets it.
	 */
	static String mToken = "null";
	ApplicationDemo mParent = null;
	
	public static void createInstanceWithContext(ApplicationDemo context, String token) {
		if (sInstance == null) {
			sInstance = TTViva_.getInstance_(context);
			sInstance.init(context, token);
			TTVivaBilling.createInstanceWithContext(context, token);
		}
	}

	public static TTViva Instance() {
		return sInstance;
	}
	
	
	void init(ApplicationDemo context, String token) {
		mToken = token;
		mParent = context;
		Cashslide slide = new Cashslide(mParent, "YOUR_CASHSLIDE_APP_ID");
		slide.appFirstLaunched();
		syncNativTokenDelay();
	}
	
	@UiThread(delay=5000)
	void syncNativTokenDelay() {
		mParent.mGLView.queueEvent(new Runnable() {
            @Override
			public void run() {
            	nativeSetToken(mToken);
			}
		});
	}
	
	public static void onOpenBoard() {
		// Dispatches to the TTViva_ override, which posts openBoard to the handler.
		Instance().openBoard();
	}
	
	@UiThread
	public void openBoard() {
		Vivamain.openViva(mParent, mToken);
	}

	public static void onOpenViva() {
		Instance().openViva();
	}
	
	@UiThread
	public void openViva() {
	}
	
	public static native void nativeSetToken(String token);
}
