/*
 * Stand-in for the Nate auth library's configuration: the app's consumer key and the user's
 * access token.
 */
package com.sollara.infra.auth.conf;

public class Configuration {
    private String mConsumerKey;
    private String mConsumerSecret;
    private String mAccessToken;
    private String mAccessTokenSecret;

    public void setOAuthConsumerKey(String key) { mConsumerKey = key; }
    public void setOAuthConsumerSecret(String secret) { mConsumerSecret = secret; }
    public void setOAuthAccessToken(String token) { mAccessToken = token; }
    public void setOAuthAccessTokenSecret(String secret) { mAccessTokenSecret = secret; }
}
