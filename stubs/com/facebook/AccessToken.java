// Stand-in for the Facebook SDK's AccessToken (the real SDK isn't served here): the signed-in user's token. No log-in
// screen is rebuilt, so the player holds one from the start, as the SDK restores a cached sign-in; logging out clears it.
package com.facebook;

public final class AccessToken {
    private static AccessToken current = new AccessToken("player");
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
