/*
 * Checks the debug-only level tools through simulated touches. A long press is a touch-down on an
 * actor's centre and, after up to 3 s of game time, a touch-up away from it. The first test shows
 * the press doing nothing outside debug mode, then opening the level list and a level's start
 * dialog once debug mode and a pass level are set. The second turns on test and edit mode through
 * the settings' hidden taps, then opens the export and delete dialogs by long presses. The
 * GameConfig mode switches are static, so they are reset after each test.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config.GameConfig;
import app.core.GameStorage;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import hud.MainGame;
import org.junit.After;
import org.junit.Test;
import testutil.Headless;

/** The level tools of debug mode: a long press on the main screen's settings button opens the level list, whose buttons open any level. */
public class LevelScreenTest {
    @After
    public void leaveDebugMode() {
        // The mode switches are static fields, so they would carry over into later tests without
        // this reset.
        GameConfig.debugMode = GameConfig.debug = GameConfig.testMode = GameConfig.editMode = false;
    }

    /** Touches the actor's centre, or lets go away from it (so no click follows). */
    private static void press(Actor actor, InputEvent.Type type) {
        // The touch point is the actor's centre in stage coordinates.
        Vector2 p = type == InputEvent.Type.touchDown
                ? actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)) : new Vector2(-1000, -1000);
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setStage(actor.getStage());
        event.setStageX(p.x);
        event.setStageY(p.y);
        actor.fire(event);
    }

    private static boolean longPress(MainGame game, Actor actor, java.util.function.BooleanSupplier opened) {
        press(actor, InputEvent.Type.touchDown);
        // The press is held until opened holds or 3 s of game time pass; the touch is released
        // either way.
        boolean result = Headless.until(game, 3, opened);
        press(actor, InputEvent.Type.touchUp);
        return result;
    }

    private static boolean longPressOpensLevelScreen(MainGame game) {
        return longPress(game, Headless.find(game, "setting"), () -> game.getCurrScreen() instanceof LevelScreen);
    }

    @Test
    public void levelListOnlyInDebugMode() {
        MainGame game = Headless.newGame();
        assertFalse("not in debug mode", longPressOpensLevelScreen(game));

        GameConfig.debugMode = GameConfig.debug = true;
        // With 12 levels passed, the next level to play is 13.
        GameStorage.getInstance().settings.putInt("passLevel", 12, true);
        assertTrue(longPressOpensLevelScreen(game));
        Headless.until(game, 1, () -> false);
        // level13 must be hittable, so it is on screen and not just present in the list.
        assertTrue("the list shows the next level to play", Headless.hittable(Headless.find(game, "level13")));
        Headless.tap(game, Headless.find(game, "level1"));
        assertTrue("level 1's start dialog", Headless.until(game, 5, () -> game.getCurrScreen().getStage().getRoot()
                .getChildren().select(a -> a instanceof app.dialog.PassConditionDialog).iterator().hasNext()));
    }

    /** Ten taps on the settings' title, then ten on its version, turn on test and edit mode: the version's long press opens the export dialog, a level's in the list the delete dialog. */
    @Test
    public void hiddenSwitchOpensTheLevelDataTools() {
        MainGame game = Headless.newGame();
        Headless.tap(game, Headless.find(game, "setting"));
        // Ten frames pass so the settings dialog is in place before its labels are clicked.
        Headless.step(game, 10);
        // All ten taps on the title come before the ten on the version.
        for (String name : new String[] {"title", "version"}) for (int i = 0; i < 10; i++) Headless.click(Headless.find(game, name));
        // The version label gets the -test-edit ending once both modes are on.
        assertTrue(((Label) Headless.find(game, "version")).getText().toString().endsWith("-test-edit"));
        assertTrue("export dialog", longPress(game, Headless.find(game, "version"), () -> Headless.find(game, "fromLabel") != null));
        Group values = Headless.find(game, "propertyLineGroup");
        assertTrue("captions", values.getChildren().select(a -> a instanceof Label && ((Label) a).getText().toString().equals("From")).iterator().hasNext());

        GameConfig.debugMode = GameConfig.debug = true;
        // Open dialogs are removed so the main screen's settings button can take the next long
        // press.
        for (Actor dialog : game.getCurrScreen().getStage().getActors().toArray()) if (dialog instanceof cn.lorrolix.frame.BaseDialog) dialog.remove();
        assertTrue(longPressOpensLevelScreen(game));
        Headless.until(game, 1, () -> false);
        assertTrue("delete dialog", longPress(game, Headless.find(game, "level1"), () -> Headless.find(game, "delete") != null));
    }
}
