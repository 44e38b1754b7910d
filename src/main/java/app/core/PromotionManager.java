/*
 * Answers calendar-based promotion questions and tracks a win streak. The static methods read the
 * day of the week from the default Calendar: Friday, Saturday and Sunday count as bonus days, and
 * the countdown runs to 23:59:59 on Sunday. getInstance lazily creates one shared manager bound to
 * the "_gameSetting" preferences, which getWinStreakLevels both reads and resets.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.autoplay.AutoPlayManager;
import app.debug.TimeUtil;
import app.engine.PreferenceFactory;
import app.prefs.PrefStore;

public final class PromotionManager {
    public static PromotionManager instance;
    public PrefStore settings;

    public static synchronized PromotionManager getInstance() {
        PromotionManager result;
        synchronized (PromotionManager.class) {
            if (PromotionManager.instance == null) {
                PromotionManager manager = new PromotionManager();
                new SimpleDateFormat("yyyyMMdd");
                manager.settings = PreferenceFactory.get("_gameSetting");
                PromotionManager.instance = manager;
            }

            result = PromotionManager.instance;
        }

        return result;
    }

    // Time left until the end of Sunday, shown from Friday to Sunday; empty on other days.
    public static String getCountdownText() {
        String text = "";
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // 0 = Sunday, 5 = Friday, 6 = Saturday
        int dayOfWeek = calendar.get(7) - 1;
        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }

        if (dayOfWeek == 0 || dayOfWeek == 5 || dayOfWeek == 6) {
            Calendar end = Calendar.getInstance();
            // Friday adds two days (172800000 ms) and Saturday adds one, so the end date always
            // falls on Sunday.
            if (dayOfWeek == 0) {
                end.setTimeInMillis(System.currentTimeMillis());
            }
            else if (dayOfWeek == 5) {
                end.setTimeInMillis(System.currentTimeMillis() + 172800000L);
            }
            else if (dayOfWeek == 6) {
                end.setTimeInMillis(System.currentTimeMillis() + 86400000L);
            }

            // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, and milliseconds keep their
            // current value. Example: Saturday at 22:00:00 leaves 1 day, 1 h 59 min 59 s.
            end.set(11, 23);
            end.set(12, 59);
            end.set(13, 59);
            Date endTime = end.getTime();
            now = new Date();
            long remaining = endTime.getTime() - now.getTime();
            // From 23:59:59 on Sunday the difference is zero or less, so the text stays empty.
            if (remaining > 0L) {
                text = TimeUtil.formatDuration(remaining);
            }
        }

        return text;
    }

    public static boolean isWeekendBonusDay() {
        // While auto play is enabled this returns false on every day of the week.
        if (AutoPlayManager.enabled) {
            return false;
        }

        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // 0 = Sunday, 5 = Friday, 6 = Saturday
        int dayOfWeek = calendar.get(7) - 1;
        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }

        return dayOfWeek == 0 || dayOfWeek == 5 || dayOfWeek == 6;
    }

    public static boolean hasReachedLevel15() {
        // Reads the pass level from a fresh user snapshot; a level of exactly 15 counts as
        // reached.
        return GameStorage.getInstance().createUserSnapshot().user.getPassLevel().intValue() >= 15 ? true : false;
    }

    // The win streak is reset when there is no last win or it is three days old or more.
    public final int getWinStreakLevels() {
        PrefStore prefs = this.settings;
        long lastWinTime = prefs.getLong(0L, "winStreakLastWinTime");
        // Resetting writes 0 back into the preferences, so a stale streak is cleared and not just
        // hidden.
        if (lastWinTime == 0L) {
            this.settings.putInteger("winStreakLevels", 0, true);
            return 0;
        }

        // 259200000 ms is three days, so a win exactly three days ago already resets the streak.
        if (System.currentTimeMillis() - lastWinTime >= 259200000L) {
            this.settings.putInteger("winStreakLevels", 0, true);
            return 0;
        }

        return prefs.getInteger(0, "winStreakLevels");
    }
}
