/*
 * Starts the full desktop game against a local record server and checks that the consent dialog's
 * "accept" button appears until tapped. The test then checks that the accepted flag is stored and
 * that a second start shows no dialog.
 */
package app.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.GameStorage;
import cn.lorrolix.screens.MenuScreen;
import hud.MainGame;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubserver.RecordServer;
import testutil.Headless;

/** The consent dialog at the start: shown until accepted, and the choice is kept for later starts. */
public class ConsentDialogTest {
    private RecordServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, read back for the api.base property.
        server = new RecordServer(0);
        server.start();
        // api.base points the game's server calls at the local record server; it must be set
        // before the game is created.
        System.setProperty("api.base", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        // Cleared after each test so later tests don't reach the stopped server.
        System.clearProperty("api.base");
        server.stop();
    }

    private static MainGame startToMenu() {
        // Goes through the desktop launcher and create(), then waits for the menu, so the consent
        // check runs on a real start-up path.
        MainGame game = desktop.DesktopLauncher.createGame();
        game.create();
        assertTrue(Headless.until(game, 20, () -> game.getCurrScreen() instanceof MenuScreen));
        Headless.step(game, 10);
        return game;
    }

    @Test
    public void shownUntilAcceptedThenKept() {
        Headless.newGame();
        // Forcing false before the start makes the dialog appear regardless of earlier runs.
        GameStorage.getInstance().settings.putBoolean("acceptConsent", false, true);
        MainGame game = startToMenu();
        assertNotNull("consent dialog", Headless.find(game, "accept"));
        Headless.tap(game, Headless.find(game, "accept"));
        Headless.step(game, 20);
        assertNull(Headless.find(game, "accept"));
        assertTrue(GameStorage.getInstance().settings.getBoolean("acceptConsent", false));
        // A fresh start reads the stored flag, so no consent dialog appears.
        assertNull(Headless.find(startToMenu(), "accept"));
    }
}
