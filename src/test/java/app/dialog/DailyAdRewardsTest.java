/*
 * Runs the check-in and lottery dialogs with a real AdInitializer in a Robolectric sandbox,
 * tapping their video buttons. The tests check that a watched ad doubles the day's check-in
 * rewards and that it grants one extra lottery spin without touching the free-spin date.
 * newGameWithAds is shared with AdRewardTest.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import app.ads.AdInitializer;
import app.core.AdManager;
import app.core.GameStorage;
import app.core.LotteryManager;
import app.prefs.PrefStore;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.screens.MainScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import hud.MainGame;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testutil.Headless;

/** The daily features' video buttons: a watched rewarded ad claims the check-in's rewards doubled, and gives a lottery spin beyond the free one. */
@RunWith(GameSandboxRunner.class)
public class DailyAdRewardsTest {
    @After
    public void stop() {
        // The ad service is static, so it is cleared to keep later tests free of ads.
        AdManager.service = null;
        ShopTest.deletePreferences();
    }

    /**
     * Thirty frames let the game settle before the ad service is attached to a fresh activity's
     * root view.
     */
    static MainGame newGameWithAds() {
        MainGame game = ShopTest.newGame();
        Headless.step(game, 30);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AdManager.service = new AdInitializer(activity, (ViewGroup) activity.getWindow().getDecorView().getRootView());
        return game;
    }

    /** Collects the reward dialog's rewards once it offers them. */
    private static void collect(MainGame game) {
        // Waits for the reward dialog and for its collect button (widgets.b) to show, since
        // tapping earlier would miss.
        assertTrue(Headless.until(game, 10, () -> ShopTest.find(game, RewardDialog.class) != null
                && ((Actor) ShopTest.find(game, RewardDialog.class).widgets.b).isVisible()));
        Headless.tap(game, (Actor) ShopTest.find(game, RewardDialog.class).widgets.b);
        // Waiting for the dialog to go confirms the collect tap took effect before callers read
        // the stores.
        assertTrue(Headless.until(game, 10, () -> ShopTest.find(game, RewardDialog.class) == null));
    }

    @Test
    public void watchedAdDoublesTheDaysRewards() {
        MainGame game = newGameWithAds();
        GameStorage storage = GameStorage.getInstance();
        // Pass level 19 is the level at which the main screen opens the check-in.
        storage.settings.putInt("passLevel", 19, true);
        // Marks the VIP dialog and lucky pack as just shown; the test then expects the check-in to
        // be the dialog the main screen opens.
        storage.settings.putLong(true, "lastShowVipDialogTime", System.currentTimeMillis());
        storage.settings.putLong(true, "lastShowLuckyPackTime", System.currentTimeMillis());
        game.putData("newStart", false);
        int coins = storage.getCoins();
        int boosters = storage.settings.getInt(0, BoosterType.boosterRemoveOne.code);

        game.goScreen(MainScreen.class);
        assertTrue(Headless.until(game, 20, () -> ShopTest.find(game, DailyCheckinDialog.class) != null));
        DailyCheckinDialog checkin = ShopTest.dialog(game, DailyCheckinDialog.class);
        // The video button must be tappable before the tap, or the later reward checks would fail
        // without showing why.
        assertEquals(Touchable.enabled, ((Actor) checkin.ui.a).getTouchable());
        Headless.tap(game, (Actor) checkin.ui.a);
        collect(game);

        // Day 1 pays 100 coins and 1 booster, so doubled that is 100 × 2 = 200 coins and 2
        // boosters.
        assertEquals(coins + 200, storage.getCoins());
        assertEquals(boosters + 2, storage.settings.getInt(0, BoosterType.boosterRemoveOne.code));
    }

    @Test
    public void watchedAdSpinsTheWheelAgain() {
        MainGame game = newGameWithAds();
        LotteryManager lottery = LotteryManager.getInstance();
        String today = ((SimpleDateFormat) lottery.dateFormat).format(new Date());
        ((PrefStore) lottery.settings).putString("lotteryDate", today, true);
        GameStorage storage = GameStorage.getInstance();
        // The sixth spin of each twenty stops on the bomb booster.
        storage.settings.putInt("lotteryTimes", 5, true);
        int bombs = storage.settings.getInt(0, BoosterType.boosterBomb.code);

        Headless.tap(game, Headless.find(game, "lotteryGroup"));
        LotteryDialog dialog = ShopTest.dialog(game, LotteryDialog.class);
        Headless.step(game, 2);
        // Hidden free-spin button confirms the stored date took effect before the ad spin.
        assertFalse("free spin used today", ((Actor) dialog.widgets.b).isVisible());
        Headless.tap(game, (Actor) dialog.widgets.a);
        collect(game);

        assertEquals(bombs + 1, storage.settings.getInt(0, BoosterType.boosterBomb.code));
        // The ad spin adds one to the spin count, 5 → 6, like any spin.
        assertEquals(6, storage.settings.getInt(0, "lotteryTimes"));
        // The draw date stays today: the ad spin doesn't spend or renew the free one.
        assertEquals(today, ((PrefStore) lottery.settings).getString("lotteryDate"));
    }
}
