package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.prefs.PrefStore;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The daily free lottery draw, as LotteryDialog records it in LotteryManager's settings. */
public class LotteryManagerTest {
    private static HeadlessApplication app;

    @BeforeClass
    public static void startGdx() {
        app = new HeadlessApplication(new ApplicationAdapter() {});
    }

    @AfterClass
    public static void stopGdx() {
        app.exit();
    }

    @Before
    public void clearDraw() {
        Gdx.app.getPreferences("_gameSetting").remove("lotteryDate");
    }

    private static void recordDraw(Date when) {
        LotteryManager manager = LotteryManager.getInstance();
        String date = ((SimpleDateFormat) manager.dateFormat).format(when);
        ((PrefStore) manager.settings).putString("lotteryDate", date, true);
    }

    @Test
    public void oneFreeDrawPerDay() {
        LotteryManager manager = LotteryManager.getInstance();
        assertTrue("no draw yet", manager.isLotteryAvailable());

        recordDraw(new Date());
        assertFalse("drawn today", manager.isLotteryAvailable());

        recordDraw(new Date(System.currentTimeMillis() - 2 * 86400000L));
        assertTrue("last draw two days ago", manager.isLotteryAvailable());
    }
}
