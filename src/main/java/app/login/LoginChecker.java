package app.login;

import app.services.LoginService;

/**
 * The host's login service: reports logged in only after a sign-in was made.
 */
public class LoginChecker implements LoginService {
    private boolean loggedIn;

    public void onLoggedIn() {
        loggedIn = true;
    }

    public void onLoggedOut() {
        loggedIn = false;
    }

    @Override
    public boolean isLoggedIn() {
        return loggedIn;
    }
}
