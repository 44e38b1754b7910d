package app.dialog;

import static org.junit.Assert.*;

import app.core.GameStorage;
import cn.lorrolix.screens.MainScreen;
import hud.MainGame;
import org.junit.Test;
import testutil.Headless;

/** In a level the pause dialog switches the music off (stored); quit, confirmed in the quit-level dialog, leaves for the main screen; the life taken at the start stays taken. */
public class PauseQuitTest {
    @Test
    public void pauseThenQuitLeavesTheLevel() {
        MainGame game = Headless.newGame();
        Headless.playNextLevel(game);
        Headless.tap(game, Headless.find(game, "pause"));
        Headless.step(game, 20);
        Headless.tap(game, Headless.find(game, "musicOn"));
        assertFalse(app.debug.SoundPlayer.musicEnabled);
        assertFalse(GameStorage.getInstance().settings.getBoolean("musicOn", true));
        assertTrue(Headless.find(game, "musicOff").isVisible());
        Headless.tap(game, Headless.find(game, "quit"));
        Headless.step(game, 20);
        Headless.tap(game, Headless.find(game, "quit"));
        assertTrue(Headless.until(game, 10, () -> game.getCurrScreen() instanceof MainScreen));
        assertEquals(7, GameStorage.getInstance().getLives());
    }
}
