package cn.lorrolix.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config.GameConfig;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import hud.MainGame;
import org.junit.After;
import org.junit.Test;
import testutil.Headless;

/** The level tools of debug mode: a long press on the main screen's settings button opens the level list, whose buttons open any level. */
public class LevelScreenTest {
    @After
    public void leaveDebugMode() {
        GameConfig.debugMode = GameConfig.debug = false;
    }

    /** Touches the actor's centre, or lets go away from it (so no click follows). */
    private static void press(Actor actor, InputEvent.Type type) {
        Vector2 p = type == InputEvent.Type.touchDown
                ? actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)) : new Vector2(-1000, -1000);
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setStage(actor.getStage());
        event.setStageX(p.x);
        event.setStageY(p.y);
        actor.fire(event);
    }

    private static boolean longPressOpensLevelScreen(MainGame game) {
        Actor setting = Headless.find(game, "setting");
        press(setting, InputEvent.Type.touchDown);
        boolean opened = Headless.until(game, 3, () -> game.getCurrScreen() instanceof LevelScreen);
        press(setting, InputEvent.Type.touchUp);
        return opened;
    }

    @Test
    public void levelListOnlyInDebugMode() {
        MainGame game = Headless.newGame();
        assertFalse("not in debug mode", longPressOpensLevelScreen(game));

        GameConfig.debugMode = GameConfig.debug = true;
        assertTrue(longPressOpensLevelScreen(game));
        Headless.tap(game, Headless.find(game, "level1"));
        assertTrue("level 1's start dialog", Headless.until(game, 5, () -> game.getCurrScreen().getStage().getRoot()
                .getChildren().select(a -> a instanceof app.dialog.PassConditionDialog).iterator().hasNext()));
    }
}
