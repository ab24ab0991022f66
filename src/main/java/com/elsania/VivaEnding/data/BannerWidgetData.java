/*
 * Banner widget data: an image URL, a link, a widget type and a name. startMarket opens the link
 * through an ACTION_VIEW intent. For Market widgets the link holds a JSON object of URLs, and the
 * entry is picked by the SIM operator code, falling back to the google entry. Any failure shows an
 * alert through the given ViewDelegate.
 */
package com.elsania.VivaEnding.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.elsania.VivaEnding.subview.ViewDelegate;
import com.elsania.VivaEnding.util.StringUtils;
import com.elsania.VivaEnding.util.Trace;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerWidgetData {
	public enum WidgetType {
		Apps,
		Market;
	}
	private final String mBannerImageUrl;
	private final String mLinkUrl;
	private final WidgetType mWidgetType;
	private final String wname;
	public BannerWidgetData( String bannerImgUrl, String linkUrl, WidgetType type, String name ) {
		mBannerImageUrl = bannerImgUrl;
		mLinkUrl 		= linkUrl;
		mWidgetType		= type;
		this.wname = name;
	}
	public void startMarket(Context context, ViewDelegate delegate ) {
		try {
			Intent intent 			= new Intent( Intent.ACTION_VIEW );;
			Uri mUri 				= null;
			// This local shadows the field; the field keeps the raw link or JSON text.
			String mLinkUrl = null;
			String tm_operatorCode = null;
			
			TelephonyManager tm =  (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			
			
			Trace.Print (this.mLinkUrl);
			tm_operatorCode = tm.getSimOperator();

			
			switch (mWidgetType) {
			case Apps:
				mLinkUrl = this.mLinkUrl;
				break;
			case Market:
				JSONObject jObjMarketUrls = new JSONObject ( this.mLinkUrl );
				try {
					// The SIM operator string is compared with the three operator constants; for
					// example, code 45008 selects the olleh entry.
					if ( OPERATOR_SKT.equalsIgnoreCase(tm_operatorCode) ) {
						mLinkUrl = jObjMarketUrls.getString("skaf");
					} else if ( OPERATOR_KT.equalsIgnoreCase(tm_operatorCode) ) {
						mLinkUrl = jObjMarketUrls.getString("olleh");
					} else if ( OPERATOR_LGU.equalsIgnoreCase(tm_operatorCode) ) {
						mLinkUrl = jObjMarketUrls.getString("lgt");
					}
					
					if ( StringUtils.isEmpty(mLinkUrl) ) {
						// An empty choice is forced into the catch so that the google entry is
						// used. For example, {"olleh":"","google":"g"} with operator 45008 yields
						// g.
						throw new JSONException("");
					}
				} catch (JSONException e){
					Trace.Print( e.toString() );
					mLinkUrl = jObjMarketUrls.getString("google");
				}
				break;
			}

			mUri = Uri.parse (mLinkUrl);
			
			intent.setData( mUri );
			
			// Needed because the context may not be an Activity.
			intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
			context.startActivity( intent );

		} catch ( Exception e) {
			// Reached on malformed JSON, on a missing google entry, or when no app can handle the
			// URI.
			Trace.Print(e.toString());
			delegate.dlgJoinAlert( "해당 마켓앱이 설치되지 않았습니다. 설치 후 다시 시도해주세요." ).show();
		}
	}
	
	
	/**
	 * SKT 유심코드
	 */
	public static final String OPERATOR_SKT = "45005";
	/**
	 * KT 유심코드
	 */
	public static final String OPERATOR_KT = "45008";
	/**
	 *LGU+ 유심코드
	 */
	public static final String OPERATOR_LGU = "45006";
	
	
	/**
	 * @return the widgetType
	 */
	public WidgetType getWidgetType() {
		return mWidgetType;
	}
	/**
	 * @return the bannerImageUrl
	 */
	public String getBannerImageUrl() {
		return mBannerImageUrl;
	}
	/**
	 * @return the wname
	 */
	public String getWname() {
		return wname;
	}
}
