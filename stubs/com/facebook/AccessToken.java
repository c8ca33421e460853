// Stand-in for the Facebook SDK's access token (the Facebook sign-in service is not rebuilt): the
// token of the account that is logged in, or null.
package com.facebook;

public class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;

    /**
     * Keeps only the token string; the SDK's AccessToken also holds the user id, permissions and
     * expiry.
     */
    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
