/*
 * Lazily builds one shared client from the SDK config's id and secret, with a redirect derived
 * from the id. It attaches a listener that saves token changes through SharedVariable, then loads
 * the previously saved tokens back into the client. Later calls return that same client whatever
 * context they pass.
 */
package com.elsania.VivaMainBoard.manager;

import android.content.Context;

import com.kakao.api.Kakao;
import com.elsania.VivaMainBoard.data.SDKConfigData;
import com.elsania.VivaMainBoard.data.SharedVariable;

public class KakaoManager {

	private static Kakao kakao;

	public static Kakao getKakao(final Context context) {
		if (kakao != null) return kakao;
		SDKConfigData sdkConfigData = SharedVariable
				.getSDKConfigData(context);

		final String platformAuthId = sdkConfigData.platformAuthId;
		final String platformAuthSecret = sdkConfigData.platformAuthSecret;
		final String clientRedirect = getClientRedirect(platformAuthId);

		try {
			// A failure is rethrown as an unchecked IllegalStateException; the field stays null,
			// so a later call tries again.
			kakao = new Kakao(context.getApplicationContext(),
					platformAuthId, platformAuthSecret, clientRedirect);
		} catch (Exception e) {
			throw new IllegalStateException("Kakao client could not be created", e);
			
		}

		kakao.setLogLevel(Kakao.LogLevel.Release);

		final Context appContext = context.getApplicationContext();
		Kakao.KakaoTokenListener listener = new Kakao.KakaoTokenListener() {
			@Override
			public void onSetTokens(String accessToken, String refreshToken) {
				// A null access token clears both stored tokens, even if a refresh token was
				// passed.
				if (accessToken == null) {
					SharedVariable.setKakaoAccessToken(appContext, null);
					SharedVariable.setKakaoRefreshToken(appContext, null);
				} else {
					SharedVariable.setKakaoAccessToken(appContext, accessToken);
					SharedVariable.setKakaoRefreshToken(appContext, refreshToken);
				}
			}
		};

		kakao.setTokenListener(listener);
		// Tokens saved by the listener in an earlier run; both may be null when nothing was saved.
		String accessToken = SharedVariable.getKakaoAccessToken(context);
		String refreshToken = SharedVariable.getKakaoRefreshToken(context);

		kakao.setTokens(accessToken, refreshToken);
		return kakao;
	}

	private static String getClientRedirect(final String platformAuthId) {
		return "kakao" + platformAuthId + "://exec";
	}
}
