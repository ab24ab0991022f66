/*
 * Stand-in for the Nate OAuth library's provider (the request token, authorize and access token
 * steps).
 */
package com.sollara.android.sdk.oauth;

public interface NateOAuthProvider {
    String retrieveRequestToken(NateOAuthConsumer consumer, String callbackUrl) throws Exception;
    void retrieveAccessToken(NateOAuthConsumer consumer, String verifier) throws Exception;
}
