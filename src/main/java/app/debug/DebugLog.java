/*
 * Sends info, debug and error messages to the libgdx application log under one shared tag, but
 * only while the static enabled flag is set.
 */
package app.debug;

import com.badlogic.gdx.Gdx;

public final class DebugLog {

	/**
	 * Off by default, so every method here stays silent until something sets it true.
	 */
	public static boolean enabled = false;

	public static String tag = "LogUtil";

	public static void info(final String message) {
		if (enabled) {
			Gdx.app.log(tag, message);
		}
	}

	public static void debug(final String message) {
		if (enabled) {
			// libgdx also filters this call by the application's log level, so debug output needs
			// that level raised as well.
			Gdx.app.debug(tag, message);
		}
	}

	public static void error(final String message) {
		if (enabled) {
			Gdx.app.error(tag, message);
		}
	}

	public static void error(final String message, final Throwable cause) {
		errorWithCause(message, cause);
	}

	public static void errorWithCause(final String message,
			final Throwable cause) {
		if (enabled) {
			Gdx.app.error(tag, message, cause);
		}
	}

}
