/*
 * Stand-in for the Nate auth library's access token.
 */
package com.sollara.infra.auth.xauth;

public class AccessToken {
    final String token;
    final String tokenSecret;

    public AccessToken(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    public String getToken() {
        return token;
    }
}
