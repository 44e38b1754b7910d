/*
 * Drives the daily check-in dialog and checks coins, the remove-one booster count and the stored
 * check-in history. One test opens the dialog from the main screen and claims day 1; the other
 * builds it directly over stored histories to check whether the run of days continues or restarts.
 * The dialog helper here is reused by other dialog tests.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core.DailyCheckInManager;
import app.core.GameStorage;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.screens.MainScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import hud.MainGame;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import testutil.Headless;

/** The daily check-in: the main screen opens it for a player past level 19, and claiming day 1 pays that day's rewards and records the day. */
public class DailyCheckinDialogTest {
    @Test
    public void claimsFirstDayFromMainScreen() {
        MainGame game = Headless.newGame();
        GameStorage storage = GameStorage.getInstance();
        storage.settings.putInt("passLevel", 19, true);
        // The VIP dialog is stamped as just shown, and newStart is false, before the screen
        // switch, so the check-in is the dialog expected.
        storage.settings.putLong(true, "lastShowVipDialogTime", System.currentTimeMillis());
        game.putData("newStart", false);
        int coins = storage.getCoins();
        int boosters = storage.settings.getInt(0, BoosterType.boosterRemoveOne.code);

        game.goScreen(MainScreen.class);
        assertTrue("check-in dialog", Headless.until(game, 20, () -> dialog(game, DailyCheckinDialog.class) != null));
        DailyCheckinDialog checkin = dialog(game, DailyCheckinDialog.class);
        // Tapping another day only previews its rewards; the preview actor's presence is the sign.
        Headless.tap(game, checkin.findActor("day2"));
        assertNotNull("day 2's rewards previewed", Headless.find(game, "__PREVIEW_ACTOR"));
        // ui.e is the claim button.
        Headless.tap(game, (Actor) checkin.ui.e);
        assertTrue("reward dialog", Headless.until(game, 10, () -> dialog(game, RewardDialog.class) != null
                && ((Actor) dialog(game, RewardDialog.class).widgets.b).isVisible()));
        Headless.tap(game, Headless.find(game, "receive"));
        assertTrue("reward dialog closed", Headless.until(game, 10, () -> dialog(game, RewardDialog.class) == null));

        // Day 1 pays 100 coins and one remove-one booster.
        assertEquals(coins + 100, storage.getCoins());
        assertEquals(boosters + 1, storage.settings.getInt(0, BoosterType.boosterRemoveOne.code));
        DailyCheckInManager manager = DailyCheckInManager.getInstance();
        // Exactly one entry, today's date in the manager's format.
        assertEquals(List.of(manager.dateFormat.format(new Date())), manager.getCheckInHistory());
    }

    /** The run of days: a check-in the day after the last one goes on to the next day's reward; a missed day or a finished week starts over at day 1. */
    @Test
    public void runOfDaysGoesOnOrStartsOver() {
        MainGame game = Headless.newGame();
        // History [yesterday] gives 1 checked day, so today claims day 2's 200 coins and is
        // appended.
        assertEquals("day after: day 2 (200 coins)", 200, claim(game, List.of(day(-1)), 1, List.of(day(-1), day(0))));
        // History [-3, -2] has a gap, so the run restarts: 0 checked, history becomes [today], and
        // 100 coins are paid.
        assertEquals("missed day: day 1 (100 coins)", 100, claim(game, List.of(day(-3), day(-2)), 0, List.of(day(0))));
        List<String> week = List.of(day(-7), day(-6), day(-5), day(-4), day(-3), day(-2), day(-1));
        // Seven consecutive days end in yesterday, yet the week is complete, so the run starts
        // over at day 1 as well.
        assertEquals("week done: day 1 again", 100, claim(game, week, 0, List.of(day(0))));
    }

    private static String day(int offset) {
        // offset × 86,400,000L is computed as long, so day offsets can't overflow int.
        return DailyCheckInManager.getInstance().dateFormat.format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** Stores the days checked in, opens the dialog, claims; returns the coins paid. */
    private static int claim(MainGame game, List<String> stored, int expectedChecked, List<String> expectedHistory) {
        DailyCheckInManager manager = DailyCheckInManager.getInstance();
        // The history is stored as one comma-joined string of formatted dates.
        manager.settings.putString("dailyCheckIn", String.join(",", stored), true);
        int coins = GameStorage.getInstance().getCoins();

        // Built straight on the current stage so checkedDays reflects the stored history just
        // written.
        DailyCheckinDialog checkin = (DailyCheckinDialog) new DailyCheckinDialog().build(game.getCurrScreen().getStage());
        assertEquals(expectedChecked, checkin.checkedDays);
        Headless.tap(game, (Actor) checkin.ui.e);
        assertTrue(Headless.until(game, 10, () -> dialog(game, RewardDialog.class) != null
                && ((Actor) dialog(game, RewardDialog.class).widgets.b).isVisible()));
        Headless.tap(game, (Actor) dialog(game, RewardDialog.class).widgets.b);
        assertTrue(Headless.until(game, 10, () -> dialog(game, RewardDialog.class) == null));
        // Removing the check-in keeps the next claim's dialog from sharing the stage with this
        // one.
        checkin.remove();
        assertEquals(expectedHistory, manager.getCheckInHistory());
        return GameStorage.getInstance().getCoins() - coins;
    }

    /**
     * Looks only at the stage root's direct children and returns the first instance of the type,
     * or null when none is there.
     */
    static <T extends Actor> T dialog(MainGame game, Class<T> type) {
        for (Actor actor : game.getCurrScreen().getStage().getRoot().getChildren()) {
            if (type.isInstance(actor)) return type.cast(actor);
        }
        return null;
    }
}
