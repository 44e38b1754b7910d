/*
 * Opens the lottery from the map's wheel button, uses the free spin and collects the prize. It
 * then checks the coins paid, that the dialog swaps the free-spin button for the ad-spin button,
 * that the manager no longer offers a draw, and that the map button drops its free flag after the
 * dialog closes.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.GameStorage;
import app.core.LotteryManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import hud.MainGame;
import org.junit.Test;
import testutil.Headless;
import ui.screens.LotteryButton;

/** The lottery: the map's wheel button opens the dialog, the day's free spin pays the prize the wheel stops on and is used up. */
public class LotteryDialogTest {
    @Test
    public void freeSpinPaysPrizeOncePerDay() {
        MainGame game = Headless.newGame();
        GameStorage storage = GameStorage.getInstance();
        int coins = storage.getCoins();
        // The group's first child is the LotteryButton, whose freeLottery flag tells whether a
        // free spin is on offer.
        LotteryButton button = (LotteryButton) ((Group) Headless.find(game, "lotteryGroup")).getChild(0);
        assertTrue("map button offers a free spin", button.freeLottery);

        Headless.tap(game, Headless.find(game, "lotteryGroup"));
        LotteryDialog lottery = DailyCheckinDialogTest.dialog(game, LotteryDialog.class);
        // widgets.b is the free-spin button; widgets.a is the ad-spin button.
        Headless.tap(game, (Actor) lottery.widgets.b);
        assertTrue("prize shown", Headless.until(game, 10, () -> DailyCheckinDialogTest.dialog(game, RewardDialog.class) != null
                && ((Actor) DailyCheckinDialogTest.dialog(game, RewardDialog.class).widgets.b).isVisible()));
        Headless.tap(game, (Actor) DailyCheckinDialogTest.dialog(game, RewardDialog.class).widgets.b);
        assertTrue("prize collected", Headless.until(game, 10, () -> DailyCheckinDialogTest.dialog(game, RewardDialog.class) == null));

        // The first spin of each twenty stops on the 500 coins.
        assertEquals(coins + 500, storage.getCoins());
        assertFalse("free spin used", ((Actor) lottery.widgets.b).isVisible());
        assertTrue("ad spin offered", ((Actor) lottery.widgets.a).isVisible());
        // The manager now reports no free draw, since the spin recorded today's date.
        assertFalse(LotteryManager.getInstance().isLotteryAvailable());

        Headless.tap(game, lottery.close);
        assertTrue("dialog closed", Headless.until(game, 5, () -> lottery.getParent() == null));
        // A condition that is never true simply runs the game for the full limit, giving the map
        // button time to refresh its flag.
        Headless.until(game, 1, () -> false);
        assertFalse("map button no longer offers a free spin", button.freeLottery);
    }
}
