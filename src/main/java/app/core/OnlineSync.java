package app.core;

/** The one online sync of this run, created when the menu screen is entered to sync. */
public final class OnlineSync {
    public static OnlineSync instance;
}
