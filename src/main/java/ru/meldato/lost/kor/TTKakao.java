/*
 * Bridges a Kakao login session to native code and forwards native requests for story posts,
 * logout and unregistration to the Kakao SDK. createInstanceWithIntent builds the single instance
 * through TTKakao_ and runs init. init stores the token, user id, name and friend list from the
 * intent, then schedules syncNativDelay. Because the instance is a TTKakao_, syncNativDelay, post,
 * logout and unregister go through its overrides and run later on its handler, not in the caller.
 * Data reaches native code through the GL view's event queue, and logout or unregister ends by
 * relaunching the app.
 */
package ru.meldato.lost.kor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.UiThread;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.elsania.VivaMainBoard.manager.KakaoManager;
import com.kakao.example.android.common.MessageUtil;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import ru.meldato.lost.ApplicationDemo;
import ru.meldato.lost.R;

@EBean
public class TTKakao {
	/**
	 * Set once by createInstanceWithIntent; the static on* methods dereference it, so they require
	 * that call first.
	 */
	static TTKakao sInstance = null;
	
    String mToken = null;
    String[] mFriends = null;
    String mId = null;
    String mName = null;
	Kakao mKakao = null;
	ApplicationDemo mParent = null;

	/**
	 * A second call with a different intent is ignored, and the first session's data is kept.
	 */
	public static void createInstanceWithIntent(ApplicationDemo context, Intent intent) {
		if (sInstance == null) {
			sInstance = TTKakao_.getInstance_(context);
			sInstance.init(context, intent);
		}
	}

	public static TTKakao Instance() {
		return sInstance;
	}


	void init(ApplicationDemo context, Intent intent) {
		// The token travels as the intent's action string; the extras must be present and carry
		// friends, id and name.
		mToken = intent.getAction();
		
	    Bundle data = intent.getExtras();
	    mFriends = data.getStringArray("friends");
	    mId = data.getString("id");
	    mName = data.getString("name");

	    mParent = context;

	    mKakao = KakaoManager.getKakao(mParent);

	    // Dispatches to the TTKakao_ override, so native code receives the data about 5000 ms
	    // later, not during init.
	    syncNativDelay();
	}
	
	@UiThread(delay=5000)
	void syncNativDelay() {
		// queueEvent runs the native call on the GL view's rendering thread rather than the UI
		// thread.
		mParent.mGLView.queueEvent(new Runnable() {
            @Override
			public void run() {
            	nativeSetKakaoData(mToken, mId, mName, mFriends);
			}
		});
	}
	
	public static void onPost(String post) {
		sInstance.post(post);
	}

	public static void onLogout() {
		sInstance.logout();
	}
	
	public static void onUnregister() {
		sInstance.unregister();
	}
	
	@UiThread
	void post(String post) {
		// The stream is closed in the finally block even if decoding throws; the decoded bitmap is
		// handed to the post activity.
		InputStream is = mParent.getResources().openRawResource(R.raw.story_post_512x512);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		// The text goes through a static field of KakaoPostActivity rather than the intent, and is
		// set before that activity starts.
		KakaoPostActivity.postString = post;
		 mKakao.startPostStoryActivity(new KakaoResponseHandler(mParent) {

	            @Override
	            public void onError(final int httpStatus, final int kakaoStatus, final JSONObject result) {
	                MessageUtil.toastForError(mParent, httpStatus, kakaoStatus, result);
	            }

	            @Override
	            public void onComplete(final int httpStatus, final int kakaoStatus, final JSONObject result) {
	            }

	        }, mParent, KakaoPostActivity.class, bitmap);
    }
	
	@UiThread
	void logout() {
		// Logout ends in a restart whether the SDK reports an error or completion, and both paths
		// also show MessageUtil's toast; unregister below follows the same pattern.
		mKakao.logout(new KakaoResponseHandler(mParent) {

            @Override
            public void onError(final int httpStatus, final int kakaoStatus, final JSONObject result) {
            	MessageUtil.toastForError(mParent, httpStatus, kakaoStatus, result);
            	restart();
            }

            @Override
            public void onComplete(final int httpStatus, final int kakaoStatus, final JSONObject result) {
            	MessageUtil.toastForError(mParent, httpStatus, kakaoStatus, result);
            	restart();
            }
        });
	}

	@UiThread
	void unregister() {
		mKakao.unregister(new KakaoResponseHandler(mParent) {

            @Override
            public void onError(final int httpStatus, final int kakaoStatus, final JSONObject result) {
            	MessageUtil.toastForError(mParent, httpStatus, kakaoStatus, result);
            	restart();
            }

            @Override
            public void onComplete(final int httpStatus, final int kakaoStatus, final JSONObject result) {
            	MessageUtil.toastForError(mParent, httpStatus, kakaoStatus, result);
            	restart();
            }
        });
	}
	
	/**
	 * Relaunches the app from its own launcher intent with FLAG_ACTIVITY_CLEAR_TOP, then finishes
	 * mParent so the current activity does not stay behind it.
	 */
	void restart() {
        Intent i = mParent.getBaseContext().getPackageManager()
        	     .getLaunchIntentForPackage( mParent.getBaseContext().getPackageName() );
        	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mParent.startActivity(i);
        mParent.finish();
	}
	
	/**
	 * Receives the session data; the friend array is passed as the indexes parameter.
	 */
	static native void nativeSetKakaoData(String token, String id, String name, String[] indexes);
}
