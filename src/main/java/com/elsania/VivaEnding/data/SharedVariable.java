package com.elsania.VivaEnding.data;

import android.content.Context;

import com.elsania.VivaEnding.util.Trace;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ending's settings, kept with Vivamain's and the main board's in one preferences file under
 * the same keys (see com.elsania.data.SharedVariable). The SDK configuration is stored as the
 * server's JSON, which SDKConfigData reads.
 */
public class SharedVariable extends com.elsania.data.SharedVariable {
	static final String SDK_CONFIG = "sdkConfig";

	/** The stored configuration; with none stored, every board is off and the screen portrait. */
	public static SDKConfigData getSDKConfigData(Context ctx) {
		try {
			return new SDKConfigData(new JSONObject(prefs(ctx).getString(SDK_CONFIG, "{}")));
		} catch (JSONException e) {
			Trace.Error(e.toString());
			return new SDKConfigData(SDKConfigData.PlatformType.None, "", "", false, false, 1, SDKConfigData.EventOpenType.None, false, false);
		}
	}

	public static void setSDKConfigData(Context ctx, SDKConfigData config) {
		try {
			JSONObject json = new JSONObject()
					.put("mboard", config.isBoardEnable ? "on" : "off")
					.put("eboard", config.isEndingEnable ? "on" : "off")
					.put("notice", config.isNoticeViewEnable ? "on" : "off")
					.put("sview", config.isSocialViewEnable ? "on" : "off")
					.put("platform", config.platformType.toValue())
					.put("orientation", config.orientation == 2 ? "landscape" : "portrait")
					.put("widget", config.eventOpenType.name().toLowerCase());
			String id = config.platformType == SDKConfigData.PlatformType.Kakao ? "client_id" : "consumer_key";
			String secret = config.platformType == SDKConfigData.PlatformType.Kakao ? "client_secret" : "consumer_secret";
			json.put(id, config.platformAuthId).put(secret, config.platformAuthSecret);
			put(ctx, SDK_CONFIG, json.toString());
		} catch (JSONException e) {
			Trace.Error(e.toString());
		}
	}
}
