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

	public static void setLocalyticsKey(Context ctx, String key) { put(ctx, "localytics", key); }
	/** Vivamain reads it as isCoupon: the recommend code was already used. */
	public static void setCoupon(Context ctx, boolean coupon) { put(ctx, "coupon", coupon); }
	public static void setRecommendCode(Context ctx, String code) { put(ctx, "recommendCode", code); }
	public static boolean isSendCoupon(Context ctx) { return prefs(ctx).getBoolean("sendCoupon", false); }
	public static void setSendCoupon(Context ctx, boolean sent) { put(ctx, "sendCoupon", sent); }
	public static boolean isDidGuestLogin(Context ctx) { return prefs(ctx).getBoolean("didGuestLogin", false); }
	public static void setDidGuestLogin(Context ctx, boolean guest) { put(ctx, "didGuestLogin", guest); }
	public static boolean isUserAgreement(Context ctx) { return prefs(ctx).getBoolean("userAgreement", false); }
	public static void setUserAgressment(Context ctx, boolean agreed) { put(ctx, "userAgreement", agreed); }
	/** The member id that the board or Vivamain stored last. */
	public static String getLastMemberId(Context ctx) { return get(ctx, "memberId"); }

	/** null clears the token. */
	public static String getKakaoAccessToken(Context ctx) { return prefs(ctx).getString("kakaoAccessToken", null); }
	public static void setKakaoAccessToken(Context ctx, String token) { prefs(ctx).edit().putString("kakaoAccessToken", token).commit(); }
	public static String getKakaoRefreshToken(Context ctx) { return prefs(ctx).getString("kakaoRefreshToken", null); }
	public static void setKakaoRefreshToken(Context ctx, String token) { prefs(ctx).edit().putString("kakaoRefreshToken", token).commit(); }
}
