/*
 * Checks when the stored win-streak count stops counting, by setting the count and the last-win
 * time in the settings and reading the count back. The three-day limit is probed a minute inside
 * it and exactly at it.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import testutil.Headless;

/** The win streak's count: it holds until three days after the last win, then starts over (and is stored as 0). */
public class PromotionManagerTest {
    @BeforeClass
    public static void startGdx() {
        Headless.start();
    }

    @Test
    public void streakEndsThreeDaysAfterLastWin() {
        PromotionManager streak = PromotionManager.getInstance();
        long day = 86400000L;
        streak.settings.putInt("winStreakLevels", 3, true);
        // Three days minus 60,000 ms (one minute) is still inside the window, so the count of 3
        // comes back unchanged.
        streak.settings.putLong(true, "winStreakLastWinTime", System.currentTimeMillis() - 3 * day + 60000L);
        assertEquals("last win a minute short of three days ago", 3, streak.getWinStreakLevels());

        streak.settings.putLong(true, "winStreakLastWinTime", System.currentTimeMillis() - 3 * day);
        assertEquals(0, streak.getWinStreakLevels());
        // With the last win moved to now, a count of 3 would come back if the reset were only
        // reported and not written, so 0 here shows it was stored.
        streak.settings.putLong(true, "winStreakLastWinTime", System.currentTimeMillis());
        assertEquals("reset is stored", 0, streak.getWinStreakLevels());

        streak.settings.putInt("winStreakLevels", 2, true);
        // A last-win time of 0 counts as no win, so even a stored count of 2 reads as 0.
        streak.settings.putLong(true, "winStreakLastWinTime", 0L);
        assertEquals("no win stored", 0, streak.getWinStreakLevels());
    }
}
