/*
 * Loads level 1's data, relabels it with the hammer's unlock level, sets passLevel one below that,
 * and opens GameScreen with the data under "levelData". It confirms the unlock dialog, waits for
 * the board to start, checks the stored grant and its flag, then uses the hammer on a tile and
 * checks the count stayed the same.
 */
package app.reward;

import static org.junit.Assert.*;

import app.board.BoardElement;
import app.board.BoardState;
import app.core.GameStorage;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.internal.ads.x6_2;
import hud.MainGame;
import java.util.HashMap;
import org.junit.Test;
import testutil.Headless;

/** On a booster's unlock level (the next level to pass) the unlock dialog grants its first boosters and marks them given; on that level it is used for free. Level 1's board stands in for the unlock level. */
public class BoosterUnlockTest {
    /**
     * Returns the first GameBoard among the stage's top-level actors or null; descendants are not
     * searched.
     */
    static GameBoard board(MainGame game) {
        for (Actor a : game.getCurrScreen().getStage().getActors()) if (a instanceof GameBoard) return (GameBoard) a;
        return null;
    }

    @Test
    public void unlockLevelGrantsAndUsesFree() {
        MainGame game = Headless.newGame();
        GameStorage s = GameStorage.getInstance();
        BoosterType hammer = BoosterType.boosterRemoveOne;
        s.settings.putInt("passLevel", hammer.getUnlockedLevel() - 1, true);
        LevelDataDefinition data = new LevelDataReaderAgent().getLevelData(1);
        data.setLevel(hammer.getUnlockedLevel());
        HashMap<String, Object> params = new HashMap<>();
        params.put("levelData", data);
        GameHolder.get().goScreen(GameScreen.class, params);
        // Waits for the dialog's "confirm" actor, then 20 more frames so it has finished appearing
        // before the tap.
        assertTrue(Headless.until(game, 10, () -> Headless.find(game, "confirm") != null));
        Headless.step(game, 20);
        Headless.tap(game, Headless.find(game, "confirm"));
        BoardState state = board(game).level;
        // Ready once the board has started, is idle and the dialog is gone.
        assertTrue(Headless.until(game, 10, () -> state.started && state.isIdle() && Headless.find(game, "confirm") == null));
        assertEquals(x6_2.INIT_REWARD_COUNT, s.settings.getInt(0, hammer.code));
        assertTrue(s.settings.getBoolean("init_reward_" + hammer.code, false));

        BoosterPanel panel = (BoosterPanel) board(game).context.getView();
        BoosterPanel.BoosterItem item = panel.items.get(hammer.code);
        assertTrue(item.getUnlocksNow());
        Headless.tap(game, item);
        BoardElement tile = BoardState.getElement(state.elementMap, 3, 4);
        Headless.tap(game, tile);
        assertTrue(Headless.until(game, 5, () -> BoardState.getElement(state.elementMap, 3, 4) != tile && state.isIdle()));
        // The count is still x6_2.INIT_REWARD_COUNT after the tile was removed, so this use cost
        // nothing.
        assertEquals(x6_2.INIT_REWARD_COUNT, s.settings.getInt(0, hammer.code));
    }
}
