/*
 * Holds the zero constant that TimeUtil returns when an integer can't be parsed.
 */
package app.debug;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public final class TimeConstants {
	public static final int zero = 0;

	static {
		new HashSet<>();
		TimeUnit.DAYS.toMillis(1L);
		TimeUnit.HOURS.toMillis(1L);
		TimeUnit.MINUTES.toMillis(1L);
	}
}
