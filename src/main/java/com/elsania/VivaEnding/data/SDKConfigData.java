/*
 * Serializable SDK settings: feature flags, platform, platform auth id and secret, orientation and
 * event widget mode. One constructor parses a server JSON object; the other takes every value
 * directly without checks. Missing JSON keys read as "", so they mean disabled, portrait, platform
 * None and event type None.
 */
package com.elsania.VivaEnding.data;

import com.elsania.VivaEnding.util.Trace;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKConfigData implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * None is used whenever the widget value is neither open nor close.
	 */
	public enum EventOpenType { 
		None, Open, Close; }
	
	public enum PlatformType {
		None(null),
		ElsaNia("viva"),
		Kakao("kakao"),
		Cyworld("cyworld"), ;
		
		private PlatformType (String value){
			this.value = value;
		}
		private final String value;
		public String toValue (){
			return this.value;
		}
		/**
		 * Matches while ignoring case and skips None, whose value is null. For example, "VIVA"
		 * gives ElsaNia, while "" or an unknown value gives None.
		 */
		public static PlatformType typeFromValue (String value) {
			PlatformType [] candidate = PlatformType.values();

			for ( PlatformType temp : candidate ) {
				if ( temp.value != null && temp.value.equalsIgnoreCase(value) ) {
					return temp;
				}
			}
			return PlatformType.None;
		}
	}
	
	public final boolean		isBoardEnable	;
	public final boolean		isEndingEnable	;
	public final boolean 		isSocialViewEnable;
	public final boolean 		isNoticeViewEnable;
	public final EventOpenType eventOpenType	; //None, Open, Close;
	public final PlatformType	platformType	; //None, ElsaNia, Kakao, Cyworld;
	public final String			platformAuthId;
	public final String			platformAuthSecret;
	/**
	 * The JSON constructor produces only 1 or 2; the other constructor stores any int.
	 */
	public final int			orientation		; //1: Portrail, 2: LandScape
	
	public SDKConfigData( JSONObject jObj ) throws JSONException {
		Trace.Print(jObj.toString());
		// Flags need exactly "on", case-sensitive, so "ON" reads as false.
		this.isBoardEnable	= "on".equals( getString( jObj, "mboard" ) )	;
		this.isEndingEnable	= "on".equals( getString( jObj, "eboard" ) );
		this.isNoticeViewEnable = "on".equals( getString( jObj, "notice" ) );
		this.isSocialViewEnable = "on".equals( getString( jObj, "sview" ) );
		this.platformType	= PlatformType.typeFromValue( getString( jObj, "platform" ) );
		String orientationStr		= getString( jObj, "orientation" );
		String eventOpenTypeStr	= getString( jObj, "widget" );
		
		// Auth keys differ by platform. ElsaNia and None get empty strings.
		switch ( this.platformType ) {
		case Kakao:
			this.platformAuthId = getString(jObj, "client_id");
			this.platformAuthSecret = getString(jObj, "client_secret");
			break;
		case Cyworld:
			this.platformAuthId = getString(jObj, "consumer_key");
			this.platformAuthSecret = getString(jObj, "consumer_secret");
			break;
		case ElsaNia:
		case None:
		default:
			this.platformAuthId = "";
			this.platformAuthSecret = "";
			break;
		}
		
		// Only the exact lowercase "landscape" gives 2; anything else, including a missing key,
		// gives 1. The widget values open and close, by contrast, ignore case.
		if ( orientationStr.equals( "landscape" )) {
			this.orientation = 2;
		} else {
			this.orientation = 1;
		}
		
		if( "open".equalsIgnoreCase(eventOpenTypeStr) ) {
			this.eventOpenType = EventOpenType.Open;
		} else if ( "close".equalsIgnoreCase(eventOpenTypeStr) ) {
			this.eventOpenType = EventOpenType.Close;
		} else {
			this.eventOpenType = EventOpenType.None;
		}
		
		Trace.Error(this.toString());
	}
	
	public SDKConfigData( PlatformType platformType, String api_id, String api_key, boolean hasMBoard, boolean hasEBoard, int orientation, EventOpenType openType, boolean isRollingNoticeEnable, boolean hasSocial ) {
		this.isBoardEnable	= hasMBoard;
		this.isEndingEnable	= hasEBoard;
		this.orientation = orientation;
		this.eventOpenType = openType;
		this.isNoticeViewEnable = isRollingNoticeEnable;
		this.isSocialViewEnable = hasSocial;
		this.platformType = platformType;
		this.platformAuthId = api_id;
		this.platformAuthSecret = api_key;
	}
	
	@Override
	public String toString (){
		// For platform None, value is null and prints as "null".
		return "Platform: " + this.platformType.value + "\n" +
		"Board: " + Boolean.valueOf(this.isBoardEnable).toString() + "\n" +
		"Ending: " + Boolean.valueOf(this.isEndingEnable).toString() + "\n" +
		"Notice: " + Boolean.valueOf(this.isNoticeViewEnable).toString() + "\n" +
		"Social: " + Boolean.valueOf(this.isSocialViewEnable).toString() + "\n" +
		"OpenType: " + this.eventOpenType.name() + "\n"+
		"Orientation: " + this.orientation + "\n";
	}
	
	/**
	 * Returns "" instead of throwing when the key is missing, so every field in the JSON
	 * constructor gets a value.
	 */
	private String getString ( JSONObject jObj, String key ) {
		String result = "";
		
		try {
			result = jObj.getString(key);
		} catch ( JSONException e) {
			result = "";
		}
		return result;
	}
	
}
