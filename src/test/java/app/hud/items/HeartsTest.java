/*
 * Drives a headless game through the hearts feature and checks the counts kept in GameStorage
 * settings, which each test writes directly with putInt, putLong or putBoolean. The buy test taps
 * the main screen's life item, waits for the dialog, then taps one of its "buy" actors. The refill
 * test drives a LifeItem by hand with backdated loss times. The play test taps through level
 * selection with no hearts. Every test starts a new game, but GameStorage is a singleton, so
 * values written earlier remain unless overwritten.
 */
package app.hud.items;

import static org.junit.Assert.*;

import app.core.GameStorage;
import app.dialog.BuyHeartDialog;
import cn.lorrolix.screens.MainScreen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import hud.MainGame;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import testutil.Headless;

/** Hearts: bought with coins in the hearts dialog; one comes back per whole 15 minutes up to 8; unlimited time runs out; none left, no play unless unlimited. */
public class HeartsTest {
    /**
     * Collects, depth first, every actor in g's subtree whose name equals name, and returns out; a
     * matching Group is added before its own descendants.
     */
    static List<Actor> named(Group g, String name, List<Actor> out) {
        for (Actor a : g.getChildren()) {
            if (name.equals(a.getName())) out.add(a);
            if (a instanceof Group) named((Group) a, name, out);
        }
        return out;
    }

    @Test
    public void buysHeartsWithCoins() {
        MainGame game = Headless.newGame();
        MainScreen screen = (MainScreen) game.getCurrScreen();
        // A condition that never holds just runs one second of frames so the main screen settles
        // before storage is read.
        Headless.until(game, 1, () -> false);
        GameStorage s = GameStorage.getInstance();
        assertEquals(8, s.getLives());
        s.settings.putInt("lives", 2, true);
        s.settings.putInt("coins", 600, true);
        // Lives and coins written straight into storage are not shown until the top bag is
        // refreshed.
        screen.refreshTopBag();
        Headless.tap(game, screen.getMyLifeItem());
        assertTrue(Headless.until(game, 3, () -> Headless.find(game, "buy") != null));
        // Extra frames let the dialog's entry animation finish before the bar's position is
        // measured.
        Headless.step(game, 40);
        // The dialog's lives-and-coins bar has slid in from above to the top of the screen.
        Group bar = ((BuyHeartDialog) screen.getStage().getRoot().getChildren().select(a -> a instanceof BuyHeartDialog).iterator().next()).contentGroup;
        assertEquals(screen.getStage().getHeight(), bar.localToStageCoordinates(new Vector2(0, bar.getHeight())).y, 1);
        List<Actor> buys = named(game.getCurrScreen().getStage().getRoot(), "buy", new ArrayList<>());
        // Index 1 is the second "buy" actor in tree order; starting from 2 lives and 600 coins it
        // must leave 7 lives and 100 coins.
        Headless.tap(game, buys.get(1));
        Headless.until(game, 3, () -> false);
        assertEquals(7, s.getLives());
        assertEquals(100, s.getCoins());
    }

    @Test
    public void refillsOnePerQuarterHourUpToEight() {
        MainGame game = Headless.newGame();
        GameStorage s = GameStorage.getInstance();
        // A single timestamp anchors every backdated time below, so the expected remainders are
        // exact.
        long now = System.currentTimeMillis();
        s.settings.putBoolean("initLives", true, true);
        s.settings.putInt("lives", 3, true);
        // Five minutes since the last loss is no whole quarter hour, so lives stay 3 and the
        // countdown shows 10:00 or just under it while the test runs.
        s.settings.putLong(true, "lastLostLifeTime", now - 5 * 60000L);
        LifeItem item = new LifeItem(true);
        item.act(0);
        assertEquals(3, s.getLives());
        assertTrue(item.timeLabel.getText().toString(), item.timeLabel.getText().toString().matches("(9:5\\d|10:00)"));

        // Forty minutes hold two whole quarter hours: 3 lives become 5, and the loss time advances
        // by 30 minutes to now minus 10, keeping the 10 minutes already waited toward the next
        // heart.
        s.settings.putLong(true, "lastLostLifeTime", now - 40 * 60000L);
        item.refresh();
        item.act(0);
        assertEquals(5, s.getLives());
        assertEquals(now - 10 * 60000L, s.settings.getLong(0L, "lastLostLifeTime"));

        // A hundred minutes is six quarter hours, more than the three needed from 5, so lives stop
        // at 8.
        s.settings.putLong(true, "lastLostLifeTime", now - 100 * 60000L);
        item.refresh();
        item.act(0);
        assertEquals(8, s.getLives());
        assertTrue(item.fullLabel.isVisible());

        // Unlimited time expires 100 ms from now; after 0.2 s of frames act must reset the stored
        // expiry to 0 and hide the unlimited marker.
        s.settings.putLong(true, "unlimitedLifeExpireTime", System.currentTimeMillis() + 100);
        item.refresh();
        assertTrue(item.unlimitedActor.isVisible());
        Headless.until(game, 0.2f, () -> false);
        item.act(0);
        assertEquals(0L, s.getUnlimitedLifeExpireTime());
        assertFalse(item.unlimitedActor.isVisible());
    }

    @Test
    public void refusesToPlayWithoutHeartsUnlessUnlimited() {
        MainGame game = Headless.newGame();
        Headless.until(game, 0.5f, () -> false);
        GameStorage s = GameStorage.getInstance();
        s.settings.putInt("lives", 0, true);
        // A loss time of now keeps any refill from coming due during the test, so lives stay 0.
        s.settings.putLong(true, "lastLostLifeTime", System.currentTimeMillis());
        Headless.tap(game, Headless.find(game, "playLevels"));
        assertTrue(Headless.until(game, 3, () -> Headless.find(game, "play") != null));
        Headless.step(game, 30);
        Headless.tap(game, Headless.find(game, "play"));
        // With no hearts, tapping play opens a BuyHeartDialog on the current stage, the screen
        // remains the main screen and no heart is spent.
        assertTrue(Headless.until(game, 2, () -> game.getCurrScreen().getStage().getRoot().getChildren().select(a -> a instanceof BuyHeartDialog).iterator().hasNext()));
        Headless.step(game, 30);
        assertTrue(game.getCurrScreen() instanceof MainScreen);
        assertEquals(0, s.getLives());

        MainGame unlimited = Headless.newGame();
        Headless.until(unlimited, 0.5f, () -> false);
        s.settings.putInt("lives", 0, true);
        s.settings.putLong(true, "lastLostLifeTime", System.currentTimeMillis());
        // With an hour of unlimited time, playNextLevel reaches a board while lives stay 0.
        s.settings.putLong(true, "unlimitedLifeExpireTime", System.currentTimeMillis() + 3600000L);
        Headless.playNextLevel(unlimited);
        assertEquals(0, s.getLives());
    }
}
