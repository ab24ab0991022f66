/*
 * Immutable SDK settings, built either from a server JSON object or from explicit values. The JSON
 * constructor reads every key through getString, so a missing key yields "" and lands on the off,
 * portrait or None default instead of throwing. The platform value then decides which pair of
 * credential keys is read.
 */
package com.elsania.VivaMainBoard.data;

import com.elsania.VivaMainBoard.util.Trace;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKConfigData implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public static enum PlatformType
	{
		None(null),
		ElsaNia("viva"), 
		Kakao("kakao"), 
		Cyworld("cyworld");

		private final String value;

		private PlatformType(String value)
		{
			this.value = value;
		}

		/**
		 * Case-insensitive match on the stored value, skipping None because its value is null;
		 * e.g. "KAKAO" gives Kakao, while null or unknown text gives None.
		 */
		public static PlatformType typeFromValue(String value)
		{
			for(PlatformType type : values())
			{
				if(null != type.value && type.value.equalsIgnoreCase(value)) return type;
			}

			return None;
		}

		public String toValue()
		{
			return value;
		}
	}
	
	public static enum EventOpenType
	{
		None,
		Open,
		Close
	}
	
	public final boolean isBoardEnable;
	public final boolean isEndingEnable;
	public final int orientation;
	public final EventOpenType eventOpenType;
	public final boolean isNoticeViewEnable;
	public final boolean isSocialViewEnable;
    
	public final PlatformType platformType;
	public final String platformAuthId;
	public final String platformAuthSecret;
	
	public SDKConfigData(JSONObject jsonObject) throws JSONException
	{
		Trace.Print(jsonObject.toString());

		// Only the exact lowercase "on" enables a flag; "ON", "off" or an absent key all give
		// false.
		isBoardEnable = "on".equals(getString(jsonObject, "mboard"));
		isEndingEnable = "on".equals(getString(jsonObject, "eboard"));
		isNoticeViewEnable = "on".equals(getString(jsonObject, "notice"));
		isSocialViewEnable = "on".equals(getString(jsonObject, "sview"));

		platformType = PlatformType.typeFromValue(getString(jsonObject, "platform"));
		String orientationStr = getString(jsonObject, "orientation");
		String eventOpenTypeStr = getString(jsonObject, "widget");
		
		// Each branch assigns both final credential fields; ElsaNia and None get empty strings.
		switch (platformType)
		{
		case Kakao:
			platformAuthId = getString(jsonObject, "client_id");
			platformAuthSecret = getString(jsonObject, "client_secret");
			break;
			
		case Cyworld:
			platformAuthId = getString(jsonObject, "consumer_key");
			platformAuthSecret = getString(jsonObject, "consumer_secret");
			break;

		default:
			platformAuthId = platformAuthSecret = "";
			break;
		}

		// Any value other than exactly "landscape", including an empty one, gives portrait.
		if (orientationStr.equals("landscape"))
		{
			orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
		}
		else
		{
			orientation = android.content.res.Configuration.ORIENTATION_PORTRAIT;
		}
		
		// Compared ignoring case, so "OPEN" also gives Open; anything else gives None.
		if ("open".equalsIgnoreCase(eventOpenTypeStr))
			eventOpenType = EventOpenType.Open;
		else if ("close".equalsIgnoreCase(eventOpenTypeStr))
			eventOpenType = EventOpenType.Close;
		else
			eventOpenType = EventOpenType.None;
	}
	
	/**
	 * Stores its arguments unchecked; toString dereferences platform and eventOpenType, so those
	 * two must not be null.
	 */
	public SDKConfigData(PlatformType platform, String platformAuthId, String platformAuthSecret,
			boolean isBoardEnable, boolean isEndingEnable,
			int orientation, EventOpenType eventOpenType,
			boolean isNoticeViewEnable, boolean isSocialViewEnable)
	{
		this.isBoardEnable = isBoardEnable;
		this.isEndingEnable = isEndingEnable;

		this.orientation = orientation;
		this.eventOpenType = eventOpenType;
		
		this.isNoticeViewEnable = isNoticeViewEnable;
		this.isSocialViewEnable = isSocialViewEnable;

		this.platformType = platform;
		this.platformAuthId = platformAuthId;
		this.platformAuthSecret = platformAuthSecret;
	}
	
	@Override
	public String toString()
	{
		// For None the platform line prints "null", because its value is null.
		return new StringBuffer()
				.append("Platform: ").append(platformType.toValue()).append('\n')
				.append("Board: ").append(Boolean.valueOf(isBoardEnable).toString()).append('\n')
				.append("Ending: ").append(Boolean.valueOf(isEndingEnable).toString()).append('\n')
				.append("Notice: ").append(Boolean.valueOf(isNoticeViewEnable).toString()).append('\n')
				.append("Social: ").append(Boolean.valueOf(isSocialViewEnable).toString()).append('\n')
				.append("OpenType: ").append(eventOpenType.name()).append('\n')
				.append("Orientation: ").append(orientation).append('\n')
				.toString();
	}
	
	/**
	 * Returns "" when the key is absent or its value cannot be read as a string, so callers never
	 * see null or a JSONException.
	 */
	private String getString(JSONObject jsonObject, String key)
	{
		String result = "";
		
		try
		{
			result = jsonObject.getString(key);
		}
		catch (JSONException e)
		{
			result = "";
		}
		
		return result;
	}
}
