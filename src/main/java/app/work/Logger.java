/*
 * Sends background-work errors to Android's error log through one shared instance, passing only
 * the first cause given.
 */
package app.work;

import android.util.Log;

/**
 * Log of the background work.
 */
public final class Logger {
    private static final Logger instance = new Logger();

    public static Logger get() {
        return instance;
    }

    public void error(String tag, String message, Throwable... causes) {
        Log.e(tag, message, causes.length > 0 ? causes[0] : null);
    }
}
