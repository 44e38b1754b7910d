/*
 * Formats millisecond durations as clock-style or unit-labelled text, and parses integers with a
 * zero fallback taken from TimeConstants.
 */
package app.debug;

public final class TimeUtil {

	/**
	 * Returns 0 for null or non-numeric input; since Integer.parseInt doesn't trim, " 5" also
	 * gives 0.
	 */
	public static int parseIntOrZero(String timeValue) {
		int tmp = TimeConstants.zero;
		try {
			tmp = Integer.parseInt(timeValue);
		} catch (Exception ignore) {}
		return tmp;
	}

	/**
	 * Minutes wrap at 60, so hours are dropped: 3,725,000 ms is 3725 s, or 62 minutes, and prints
	 * "02:05".
	 */
	public static String formatMinutesSeconds(long leftTime) {
		final int seconds = (int) (leftTime / 1000L);
		int minutes = seconds / 60;
		minutes = minutes % 60;
		final int second = seconds % 60;
		String minutesText = minutes < 10 ? "0" + minutes : Integer.toString(minutes);
		String secondText = second < 10 ? "0" + second : Integer.toString(second);
		String timeText = minutesText + ":" + secondText;
		return timeText;
	}

	/**
	 * Picks the largest unit present, and only the mm:ss form is zero-padded: 90,000,000 ms gives
	 * 25 hours and prints "1d 1h", 3,725,000 ms prints "1h 2m", and anything under an hour prints
	 * like formatMinutesSeconds.
	 */
	public static String formatDuration(long duration) {
		final int seconds = (int) (duration / 1000L);
		int hours = seconds / 3600;
		int days = hours / 24;
		if (days >= 1)
			return days + "d " + hours % 24 + "h";
		int minutes = seconds / 60;
		minutes = minutes % 60;
		if (hours >= 1)
			return hours + "h " + minutes + "m";
		final int second = seconds % 60;
		String minutesText = minutes < 10 ? "0" + minutes : Integer.toString(minutes);
		String secondText = second < 10 ? "0" + second : Integer.toString(second);
		String timeText = minutesText + ":" + secondText;
		return timeText;
	}

	@Deprecated
	public static String formatHoursMinutesSeconds(long leftTime) {
		// Hours don't wrap at 24, so 90,000,000 ms prints "25:00:00".
		final int seconds = (int) (leftTime / 1000L);
		final int hour = seconds / 3600;
		final int minutes = (seconds / 60) % 60;
		final int second = seconds % 60;
		return (hour < 10 ? "0" + hour : Integer.toString(hour)) + ":" + (minutes < 10 ? "0" + minutes : Integer.toString(minutes))
				+ ":" + (second < 10 ? "0" + second : Integer.toString(second));
	}
}
