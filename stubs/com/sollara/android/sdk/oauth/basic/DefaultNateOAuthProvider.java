/*
 * Stand-in for the Nate OAuth library's provider, a sign-in service that is not rebuilt here: the
 * local user signs in. The request token step hands out a request token and the authorize URL for
 * it; the authorize page answers the callback URL with a verifier; the access token step turns a
 * verifier for the last request token into an access token.
 */
package com.sollara.android.sdk.oauth.basic;

import android.net.Uri;

import com.sollara.android.sdk.oauth.NateOAuthConsumer;
import com.sollara.android.sdk.oauth.NateOAuthProvider;

import java.util.UUID;

public class DefaultNateOAuthProvider implements NateOAuthProvider {
    private final String mAuthorizeUrl;

    public DefaultNateOAuthProvider(String requestTokenUrl, String accessTokenUrl, String authorizeUrl) {
        mAuthorizeUrl = authorizeUrl;
    }

    public String retrieveRequestToken(NateOAuthConsumer consumer, String callbackUrl) throws Exception {
        if (consumer.getConsumerKey() == null) {
            throw new IllegalStateException("no consumer key");
        }
        String requestToken = "req-" + UUID.randomUUID();
        consumer.setTokenWithSecret(requestToken, null);
        return Uri.parse(mAuthorizeUrl).buildUpon().appendQueryParameter("oauth_token", requestToken)
                .appendQueryParameter("oauth_callback", callbackUrl).build().toString();
    }

    public void retrieveAccessToken(NateOAuthConsumer consumer, String verifier) throws Exception {
        if (consumer.getToken() == null || verifier == null || verifier.length() == 0) {
            throw new IllegalStateException("not authorized");
        }
        consumer.setTokenWithSecret("acc-" + UUID.randomUUID(), UUID.randomUUID().toString());
    }
}
