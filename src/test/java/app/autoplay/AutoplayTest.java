package app.autoplay;

import static org.junit.Assert.*;

import app.board.BoardState;
import app.config.GameConfig;
import app.reward.GameBoard;
import cn.lorrolix.screens.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import hud.MainGame;
import org.junit.Test;
import testutil.Headless;

/** In debug mode a tap on the moves counter opens the autoplay dialog; start plays moves with no taps and, the goal met, starts the level again. */
public class AutoplayTest {
    static BoardState board(MainGame game) {
        for (Actor a : game.getCurrScreen().getStage().getActors()) if (a instanceof GameBoard) return ((GameBoard) a).level;
        return null;
    }

    @Test
    public void startPlaysMovesByItself() {
        MainGame game = Headless.newGame();
        BoardState state = Headless.playNextLevel(game).level;
        Headless.tap(game, Headless.find(game, "skip")); // level 1's guide
        boolean debug = GameConfig.debugMode;
        try {
            GameConfig.debugMode = true;
            Headless.tap(game, Headless.find(game, "moveGroup"));
            Headless.step(game, 20);
            Headless.tap(game, Headless.find(game, "start"));
            // Level 1's goal may be met within one or two moves, so the steps are counted on the board that is played again too.
            assertTrue(Headless.until(game, 30, () -> game.getCurrScreen() instanceof GameScreen && board(game) != null && board(game) != state));
            BoardState again = board(game);
            assertEquals(1, again.levelId);
            assertTrue(state.layerCache.moves >= 1);
            assertTrue(Headless.until(game, 20, () -> again.layerCache.moves >= 1 || board(game) != again));
        } finally {
            GameConfig.debugMode = debug;
            AutoPlayManager.enabled = false;
        }
    }
}
