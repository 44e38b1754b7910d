/*
 * Gives two bombs in storage, opens the next level and taps the bomb in the board's panel, first
 * while locked and again after passLevel is raised to 11 and the item refreshed. Selection is read
 * from the panel and the spent booster from the stored count.
 */
package app.reward;

import static org.junit.Assert.*;

import app.board.BoardElement;
import app.board.BoardState;
import app.core.GameStorage;
import cn.lorrolix.entities.BoosterType;
import hud.MainGame;
import org.junit.Test;
import testutil.Headless;

/** The level's booster panel: locked below its unlock level; once unlocked, tap the booster then a tile: the tiles go and one booster is spent. */
public class BoosterPanelTest {
    @Test
    public void usesABoosterOnATile() {
        MainGame game = Headless.newGame();
        GameStorage s = GameStorage.getInstance();
        s.settings.putInt(BoosterType.boosterBomb.code, 2, true);
        GameBoard board = Headless.playNextLevel(game);
        BoardState state = board.level;
        BoosterPanel panel = (BoosterPanel) board.context.getView();
        BoosterPanel.BoosterItem bomb = panel.items.get(BoosterType.boosterBomb.code);
        assertFalse(bomb.getUnlocked());
        Headless.tap(game, bomb);
        // A locked booster tapped selects nothing.
        assertNull(panel.getSelected());

        s.settings.putInt("passLevel", 11, true);
        bomb.refresh();
        Headless.tap(game, bomb);
        assertSame(bomb, panel.getSelected());
        BoardElement tile = BoardState.getElement(state.elementMap, 3, 4);
        Headless.tap(game, tile);
        // The tile at (3, 4) must be replaced and the board idle; the stored bombs then fall from
        // 2 to 1.
        assertTrue(Headless.until(game, 5, () -> BoardState.getElement(state.elementMap, 3, 4) != tile && state.isIdle()));
        assertEquals(1, s.settings.getInt(0, BoosterType.boosterBomb.code));
        assertNull(panel.getSelected());
    }
}
