// Stand-in for the Facebook SDK's LoginManager (the real SDK isn't served here): logging out clears the current access token.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginManager {
    /** Holds the shared instance. */
    public static final Companion j = new Companion();

    public void e() {
        AccessToken.setCurrentAccessToken(null);
    }

    public static final class Companion {
        private LoginManager instance;

        private Companion() {
        }

        public synchronized LoginManager a() {
            if (instance == null) instance = new LoginManager();
            return instance;
        }
    }
}
