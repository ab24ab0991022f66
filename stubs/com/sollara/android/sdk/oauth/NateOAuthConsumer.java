/*
 * Stand-in for the Nate OAuth library's consumer: the app's key and secret, and the token it holds.
 */
package com.sollara.android.sdk.oauth;

public interface NateOAuthConsumer {
    String getConsumerKey();
    String getConsumerSecret();
    String getToken();
    String getTokenSecret();
    void setTokenWithSecret(String token, String tokenSecret);
}
