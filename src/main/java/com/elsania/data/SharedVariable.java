/*
 * Static wrapper over one private SharedPreferences file named by PREFS. Each getter opens that
 * file from the given Context and reads one key, and each setter writes one key and commits
 * synchronously. Booleans default to false and the int row defaults to 0 when the key is missing.
 * The image Uri is stored as its string form and parsed back. The class holds no state of its own,
 * so every call goes back to the preferences file.
 */
package com.elsania.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Name : SharedVariable
 * Description : SDK 공유 설정. Vivamain, the main board and the ending keep their values in one
 * preferences file under the same keys, so each reads what the others stored. String getters
 * return "" when nothing is stored.
 */
public class SharedVariable {
	public static final String PREFS = "ElsaniaSDK";

	/**
	 * MODE_PRIVATE keeps the file to this app. Every helper below goes through here, so all keys
	 * share the one file.
	 */
	protected static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
	protected static String get(Context ctx, String key) {
		// A missing key gives "" rather than null, so callers can call length() on the result
		// directly, as getImageUri does.
		return prefs(ctx).getString(key, "");
	}
	protected static void put(Context ctx, String key, String value) {
		// commit() writes synchronously and blocks the calling thread until the file is written,
		// so a read that follows in any component sees the new value.
		prefs(ctx).edit().putString(key, value).commit();
	}
	protected static void put(Context ctx, String key, boolean value) {
		prefs(ctx).edit().putBoolean(key, value).commit();
	}

	public static String getToken(Context ctx) { return get(ctx, "token"); }
	public static void setToken(Context ctx, String token) { put(ctx, "token", token); }
	public static String getAppid(Context ctx) { return get(ctx, "appid"); }
	public static void setAppid(Context ctx, String appid) { put(ctx, "appid", appid); }
	public static String getAdate(Context ctx) { return get(ctx, "adate"); }
	public static void setAdate(Context ctx, String adate) { put(ctx, "adate", adate); }
	public static String getNoticeWid(Context ctx) { return get(ctx, "noticeWid"); }
	public static void setNoticeWid(Context ctx, String wid) { put(ctx, "noticeWid", wid); }
	public static String getMemberId(Context ctx) { return get(ctx, "memberId"); }
	public static void setMemberId(Context ctx, String id) { put(ctx, "memberId", id); }
	public static String getMemberEmail(Context ctx) { return get(ctx, "memberEmail"); }
	public static void setMemberEmail(Context ctx, String email) { put(ctx, "memberEmail", email); }
	/**
	 * havePw, didCombine, coupon and contactAgree all read as false when the key was never stored.
	 */
	public static boolean isHavePw(Context ctx) { return prefs(ctx).getBoolean("havePw", false); }
	public static void setHavePw(Context ctx, boolean havePw) { put(ctx, "havePw", havePw); }
	public static boolean isDidCombine(Context ctx) { return prefs(ctx).getBoolean("didCombine", false); }
	public static void setDidCombine(Context ctx, boolean did) { put(ctx, "didCombine", did); }
	public static String getLocalyticsKey(Context ctx) { return get(ctx, "localytics"); }
	public static boolean isCoupon(Context ctx) { return prefs(ctx).getBoolean("coupon", false); }
	public static Uri getImageUri(Context ctx) {
		String uri = get(ctx, "imageUri");
		// A non-empty stored string is parsed into a Uri; an empty one, which is also what
		// setImageUri(null) writes, gives back null.
		return uri.length() > 0 ? Uri.parse(uri) : null;
	}
	public static void setImageUri(Context ctx, Uri uri) { put(ctx, "imageUri", uri != null ? uri.toString() : ""); }
	public static String getCertificationNum(Context ctx) { return get(ctx, "certificationNum"); }
	public static void setCertificationNum(Context ctx, String num) { put(ctx, "certificationNum", num); }
	public static String getCertificationPhoneNo(Context ctx) { return get(ctx, "certificationPhoneNo"); }
	public static void setCertificationPhoneNo(Context ctx, String phone) { put(ctx, "certificationPhoneNo", phone); }
	public static boolean getContactAgree(Context ctx) { return prefs(ctx).getBoolean("contactAgree", false); }
	public static void setContactAgree(Context ctx, boolean agree) { put(ctx, "contactAgree", agree); }
	public static int getShowFeedRow(Context ctx) { return prefs(ctx).getInt("showFeedRow", 0); }
	/**
	 * This writes through the editor directly because put has no int overload; a missing key reads
	 * back as 0.
	 */
	public static void setShowFeedRow(Context ctx, int row) { prefs(ctx).edit().putInt("showFeedRow", row).commit(); }
	public static void setPopupCheck(Context ctx, boolean check) { put(ctx, "popupCheck", check); }
	public static void setPopupCheckDate(Context ctx, String date) { put(ctx, "popupCheckDate", date); }
	public static void setPopupPid(Context ctx, String pid) { put(ctx, "popupPid", pid); }
	public static void setUpdateTime(Context ctx, String time) { put(ctx, "updateTime", time); }
	public static void setUserId(Context ctx, String uid) { put(ctx, "userId", uid); }

	/** dp to pixels on this screen. */
	public static int convertToPix(Context ctx, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
		// density 1.5 gives 15.5, which is cast to 15, and 3 dp gives 4.5 + 0.5 = 5.
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}
}
