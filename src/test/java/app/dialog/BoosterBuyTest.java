/*
 * Opens the booster dialog for the bomb booster on the current stage and taps its "buy" lines,
 * checking the coins taken and the boosters stored. It also checks that a line the player can't
 * afford opens the coin shop instead.
 */
package app.dialog;

import static org.junit.Assert.*;

import app.core.GameStorage;
import cn.lorrolix.entities.BoosterType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import hud.MainGame;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import testutil.Headless;

/** The booster shop lines: a line's price buys its count; too few coins buys nothing and opens the coin shop. */
public class BoosterBuyTest {
    /**
     * Depth-first search that collects every descendant with the given name, in child order. So
     * index 0 is the first "buy" line built, index 1 the second.
     */
    static List<Actor> named(Group g, String name, List<Actor> out) {
        for (Actor a : g.getChildren()) {
            if (name.equals(a.getName())) out.add(a);
            if (a instanceof Group) named((Group) a, name, out);
        }
        return out;
    }

    static BoosterDialog open(MainGame game, BoosterType type) {
        // Built directly rather than through a screen; the forty frames afterwards let the dialog
        // finish appearing before taps land.
        BoosterDialog dialog = new BoosterDialog(true);
        dialog.views = new BoosterDialogViews();
        dialog.boosterType = type;
        dialog.build(game.getCurrScreen().getStage());
        Headless.step(game, 40);
        return dialog;
    }

    @Test
    public void buysALineOnlyWithEnoughCoins() {
        MainGame game = Headless.newGame();
        GameStorage s = GameStorage.getInstance();
        // Coins set to price5 + 10: tapping the second line (the five-booster line) leaves exactly
        // 10, which is checked.
        s.settings.putInt("coins", BoosterType.boosterBomb.price5 + 10, true);
        BoosterDialog dialog = open(game, BoosterType.boosterBomb);
        Headless.tap(game, named(dialog, "buy", new ArrayList<>()).get(1));
        assertTrue(Headless.until(game, 3, () -> dialog.getStage() == null));
        assertEquals(10, s.getCoins());
        // The booster's code serves as its settings key; default 0 means none held.
        assertEquals(5, s.settings.getInt(0, BoosterType.boosterBomb.code));

        BoosterDialog poor = open(game, BoosterType.boosterBomb);
        // With only 10 coins left, the first line is unaffordable, so the tap should buy nothing.
        Headless.tap(game, named(poor, "buy", new ArrayList<>()).get(0));
        // The coin shop is recognised by a "contentGroup" actor whose parent is a BuyCoinDialog,
        // searched anywhere under the stage root.
        assertTrue(Headless.until(game, 3, () -> named(game.getCurrScreen().getStage().getRoot(), "contentGroup", new ArrayList<>()).stream().anyMatch(a -> a.getParent() instanceof BuyCoinDialog)));
        assertEquals(10, s.getCoins());
        assertEquals(5, s.settings.getInt(0, BoosterType.boosterBomb.code));
    }
}
