package core;

/**
 * How the current session signs the player in.
 */
public final class SessionConfig {
    public static int mode;
}
