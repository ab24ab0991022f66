/*
 * Holds one banner widget's image URL, link and type, and opens the link with a view intent.
 * Market links are JSON objects keyed by store: startMarket picks the key for the SIM operator,
 * else a fallback key, while other types use the link as-is. Any failure ends in an alert from the
 * given ViewDelegate.
 */
package com.elsania.VivaMainBoard.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.elsania.VivaMainBoard.subview.ViewDelegate;
import com.elsania.VivaMainBoard.util.Trace;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerWidgetData {
	public static final String OPERATOR_SKT = "45005";
	public static final String OPERATOR_KT = "45008";
	public static final String OPERATOR_LGU = "45006";

	public static enum WidgetType { Apps, Market };

	private final WidgetType mWidgetType;
	private final String mBannerImageUrl;
	private final String mLinkUrl;
	private final String wname;

	public BannerWidgetData(String bannerImgUrl, String linkUrl,
			WidgetType widgetType, String wname) {
		mBannerImageUrl = bannerImgUrl;
		mLinkUrl = linkUrl;
		mWidgetType = widgetType;
		this.wname = wname;
	}

	public void startMarket(Context context, ViewDelegate viewDelegate) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			Trace.Print(mLinkUrl);
			String url = null;
			// getSimOperator gives the MCC+MNC string, or an empty one without a SIM, which
			// matches none of the three constants.
			String operator = tm.getSimOperator();

			switch(mWidgetType) {
			default:
				url = mLinkUrl;
				break;

			case Market:
				JSONObject object = new JSONObject(mLinkUrl);

				try {
					if (OPERATOR_SKT.equalsIgnoreCase(operator))
						url = object.getString("skaf");
					else if (OPERATOR_KT.equalsIgnoreCase(operator))
						url = object.getString("olleh");
					else if (OPERATOR_LGU.equalsIgnoreCase(operator))
						url = object.getString("lgt");

					// An unmatched operator leaves url null, and a matched key holding an empty
					// value gives ""; both, like a missing key, drop to the fallback key.
					if (url == null || url.isEmpty()) throw new JSONException("");
				} catch (JSONException e) {
					Trace.Error(e.toString());
					// If this key is missing too, the exception reaches the outer catch and the
					// alert is shown.
					url = object.getString("google");
				}

				break;
			}

			Uri uri = Uri.parse(url);
			intent.setData(uri);
			// Needed because context may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		} catch (Exception e) {
			Trace.Error(e.toString());
			viewDelegate.dlgJoinAlert("해당 마켓앱이 설치되지 않았습니다. 설치 후 다시 시도해주세요.").show();
		}
	}

	public WidgetType getWidgetType() {
		return mWidgetType;
	}

	public String getBannerImageUrl() {
		return mBannerImageUrl;
	}

	public String getWname() {
		return wname;
	}
}
