package app.services;

/**
 * Sign-in of the player on a social platform.
 */
public interface LoginService {
    boolean isLoggedIn();
}
