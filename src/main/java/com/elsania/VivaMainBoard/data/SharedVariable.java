package com.elsania.VivaMainBoard.data;

import android.content.Context;

import com.elsania.VivaMainBoard.util.Trace;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main board's settings, kept with Vivamain's and the ending's in one preferences file under
 * the same keys (see com.elsania.data.SharedVariable). The SDK configuration is the server's
 * JSON, as the ending reads it too.
 */
public class SharedVariable extends com.elsania.data.SharedVariable {
	/** The stored configuration; with none stored, every board is off and the screen portrait. */
	public static SDKConfigData getSDKConfigData(Context ctx) {
		try {
			return new SDKConfigData(new JSONObject(prefs(ctx).getString("sdkConfig", "{}")));
		} catch (JSONException e) {
			Trace.Error(e.toString());
			return null;
		}
	}

	/** Stores the configuration as the server sends it with the login. */
	public static void setSDKConfigData(Context ctx, JSONObject config) {
		put(ctx, "sdkConfig", config.toString());
	}

	/** null clears the token. */
	public static String getKakaoAccessToken(Context ctx) { return prefs(ctx).getString("kakaoAccessToken", null); }
	public static void setKakaoAccessToken(Context ctx, String token) { prefs(ctx).edit().putString("kakaoAccessToken", token).commit(); }
	public static String getKakaoRefreshToken(Context ctx) { return prefs(ctx).getString("kakaoRefreshToken", null); }
	public static void setKakaoRefreshToken(Context ctx, String token) { prefs(ctx).edit().putString("kakaoRefreshToken", token).commit(); }
}
