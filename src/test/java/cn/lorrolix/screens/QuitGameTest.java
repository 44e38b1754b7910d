/*
 * Drives a headless game from the menu screen through two back presses. The first dialog is closed
 * with resume. The second ends with quit, whose Gdx.app.exit call is caught by a proxy that
 * replaces Gdx.app only during that tap.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.*;

import app.dialog.QuitGameDialog;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import hud.MainGame;
import java.lang.reflect.Proxy;
import org.junit.Test;
import testutil.Headless;

/** Back on the menu screen asks before quitting: resume keeps the game, quit ends the app. */
public class QuitGameTest {
    @Test
    public void backAsksBeforeQuitting() {
        MainGame game = Headless.newGameOnMenu();
        game.getCurrScreen().back();
        Headless.step(game, 10);
        Headless.tap(game, Headless.find(game, "resume"));
        assertTrue(Headless.until(game, 2, () -> Headless.find(game, "resume") == null));
        Application real = Gdx.app;
        boolean[] exited = {false};
        // Forwards every call except exit to the real app, so the test JVM keeps running and exit
        // only sets the flag.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                (p, m, a) -> {
                    if (!m.getName().equals("exit")) return m.invoke(real, a);
                    exited[0] = true;
                    return null;
                });
        try {
            game.getCurrScreen().back();
            Headless.step(game, 10);
            Headless.tap(game, Headless.find(game, "quit"));
        } finally {
            // Restored even when the tap fails, because later tests share the static Gdx.app.
            Gdx.app = real;
        }
        assertTrue(exited[0]);
    }
}
