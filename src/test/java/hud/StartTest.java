package hud;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import testutil.Headless;

/** The start: the game comes up through the logo, loading and menu screens to the main screen with the level map. */
public class StartTest {
    @Test
    public void reachesMainScreenWithMap() {
        MainGame game = Headless.newGame();
        assertNotNull("play button", Headless.find(game, "playLevels"));
    }
}
