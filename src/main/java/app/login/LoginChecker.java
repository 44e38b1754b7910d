package app.login;

import app.services.LoginService;
import com.facebook.AccessToken;

/**
 * The host's login service: reports logged in while the Facebook SDK holds a current sign-in.
 */
public class LoginChecker implements LoginService {
    @Override
    public boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }
}
