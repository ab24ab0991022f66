/*
 * Stand-in for the Nate OAuth library's consumer.
 */
package com.sollara.android.sdk.oauth.basic;

import com.sollara.android.sdk.oauth.NateOAuthConsumer;

/**
 * Holds the consumer key and secret, and the token pair last given to setTokenWithSecret, which is
 * null until then.
 */
public class DefaultNateOAuthConsumer implements NateOAuthConsumer {
    private final String mKey;
    private final String mSecret;
    private String mToken;
    private String mTokenSecret;

    public DefaultNateOAuthConsumer(String consumerKey, String consumerSecret) {
        mKey = consumerKey;
        mSecret = consumerSecret;
    }

    public String getConsumerKey() { return mKey; }
    public String getConsumerSecret() { return mSecret; }
    public String getToken() { return mToken; }
    public String getTokenSecret() { return mTokenSecret; }

    public void setTokenWithSecret(String token, String tokenSecret) {
        mToken = token;
        mTokenSecret = tokenSecret;
    }
}
