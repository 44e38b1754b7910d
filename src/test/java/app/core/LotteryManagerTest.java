/*
 * Checks that the free lottery draw is offered when no draw date is stored or the stored date is
 * two days old, and withheld when it is today. The tests write the date straight into the settings
 * the manager reads.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.prefs.PrefStore;

import com.badlogic.gdx.Gdx;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import testutil.Headless;

/** The daily free lottery draw, as LotteryDialog records it in LotteryManager's settings. */
public class LotteryManagerTest {
    /**
     * One headless libGDX start serves the whole class, since the manager reads its settings
     * through Gdx.app.
     */
    @BeforeClass
    public static void startGdx() {
        Headless.start();
    }

    @Before
    public void clearDraw() {
        // Removes the stored draw date, so each test starts from "never drawn" rather than from
        // whatever an earlier test wrote.
        Gdx.app.getPreferences("_gameSetting").remove("lotteryDate");
    }

    private static void recordDraw(Date when) {
        LotteryManager manager = LotteryManager.getInstance();
        // Formats with the manager's own dateFormat, so the stored string has exactly the form the
        // manager compares against.
        String date = ((SimpleDateFormat) manager.dateFormat).format(when);
        ((PrefStore) manager.settings).putString("lotteryDate", date, true);
    }

    @Test
    public void oneFreeDrawPerDay() {
        LotteryManager manager = LotteryManager.getInstance();
        assertTrue("no draw yet", manager.isLotteryAvailable());

        recordDraw(new Date());
        assertFalse("drawn today", manager.isLotteryAvailable());

        // Two days back (2 × 86,400,000 ms) gives a date that can't be today's.
        recordDraw(new Date(System.currentTimeMillis() - 2 * 86400000L));
        assertTrue("last draw two days ago", manager.isLotteryAvailable());
    }
}
