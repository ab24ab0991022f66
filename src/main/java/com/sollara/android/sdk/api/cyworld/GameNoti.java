/*
 * Declares a notification client on top of MinihompyBase that implements GameNotiMethods and
 * defines three mode codes: invite friends, start play and request play. Both constructors pass
 * their arguments to the base class and also keep the context in mContext. The second constructor
 * supplies an Authorization up front. The three request-lifecycle hooks that the base class
 * requires are overridden with empty bodies.
 */
package com.sollara.android.sdk.api.cyworld;

import android.content.Context;

import com.sollara.infra.auth.conf.Configuration;
import com.sollara.infra.auth.http.HttpParameter;
import com.sollara.infra.auth.xauth.Authorization;

public class GameNoti extends MinihompyBase implements GameNotiMethods {
	
	public final static int CYWORLD_GAME_NOTI_INVITE_FRIENDS = 0x00020001;
	public final static int CYWORLD_GAME_NOTI_START_PLAY = 0x00020002;
	public final static int CYWORLD_GAME_NOTI_REQUEST_PLAY = 0x00020003;
	
	public GameNoti(Context context, Configuration conf) {
		super(context, conf);
		mContext = context;
	}

	public GameNoti(Context context, Configuration conf,
			Authorization auth) {
		super(context, conf, auth);
		mContext = context;
	}

	@Override
	public boolean sendGameNotiInviteFriend(HttpParameter[] params) {
		boolean result = false;


		return result;
	}

	@Override
	public boolean sendGameNotiStartPlay(HttpParameter[] params) {
		boolean result = false;


		return result;
	}

	@Override
	public boolean sendGameNotiRequestPlay(HttpParameter[] params) {
		boolean result = false;


		return result;
	}

	@Override
	protected void onPreRequestData(int nMode) {
	}

	@Override
	protected void onRequestData(int nMode) {
	}

	@Override
	protected void onPostRequestData(int nMode) {
	}

}
