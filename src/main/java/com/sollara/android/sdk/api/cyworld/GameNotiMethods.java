/*
 * Declares the three game notification sends, each taking its request parameters as one
 * HttpParameter array.
 */
package com.sollara.android.sdk.api.cyworld;

import com.sollara.infra.auth.http.HttpParameter;

public interface GameNotiMethods {
	public boolean sendGameNotiInviteFriend(HttpParameter[] params);
	public boolean sendGameNotiStartPlay(HttpParameter[] params);
	public boolean sendGameNotiRequestPlay(HttpParameter[] params);
}
