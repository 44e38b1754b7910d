package app.common;

import app.core.GameApp;

/**
 * Frees the files the game loaded when it ends.
 */
public final class AppResources {
    public static void release() {
        GameApp.getInstance().assets.manager.dispose();
    }
}
