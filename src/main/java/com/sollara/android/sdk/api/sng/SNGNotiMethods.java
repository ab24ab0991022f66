/*
 * Declares each of invite and request in three forms. The listener form runs in the background and
 * returns whether it started. The JSON form returns the raw response wrapper. The data form
 * returns the parsed code and message.
 */
package com.sollara.android.sdk.api.sng;

import com.sollara.android.sdk.api.common.ResultDataType;
import com.sollara.android.sdk.api.common.data.ResultDataString;
import com.sollara.android.sdk.api.sng.data.SNGNotiData;

public interface SNGNotiMethods {
	public boolean sendSNGNotiInviteListener(String appsPid, String targetId, ResultDataType resultType, SNGNoti.OnSNGNotiResultEventListener listener);
	public ResultDataString sendSNGNotiInviteJSON(String appsPid, String targetId);
	public SNGNotiData sendSNGNotiInvite(String appsPid, String targetId);
	public boolean sendSNGNotiRequestListener(String appsPid, String targetId, String contents, ResultDataType resultType, SNGNoti.OnSNGNotiResultEventListener listener);
	public ResultDataString sendSNGNotiRequestJSON(String appsPid, String targetId, String contents);
	public SNGNotiData sendSNGNotiRequest(String appsPid, String targetId, String contents);
}
