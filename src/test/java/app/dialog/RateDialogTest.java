/*
 * Checks that the rate dialog closes from either of its two buttons and that only one of them asks
 * the platform to open a URI. Gdx.net is swapped for a headless net that records each requested
 * URI instead of opening it. The real Gdx.net is kept in a field so the @After method can put it
 * back.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.scenes.scene2d.Actor;
import hud.MainGame;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import testutil.Headless;

/** Rate us: "Rate" opens the game's store page (gp_url in config.properties) and closes the dialog; "Later" only closes it. */
public class RateDialogTest {
    /**
     * The Gdx.net in place before the test replaced it. It stays null if the test fails before the
     * swap, and then restoreNet leaves Gdx.net alone.
     */
    private Net net;

    @After
    public void restoreNet() {
        // Gdx.net is a global, so later tests would otherwise inherit the recording net.
        if (net != null) Gdx.net = net;
    }

    @Test
    public void rateOpensStorePageLaterDoesNot() {
        MainGame game = Headless.newGame();
        List<String> opened = new ArrayList<>();
        net = Gdx.net;
        Gdx.net = new HeadlessNet(new HeadlessApplicationConfiguration()) {
            @Override
            public boolean openURI(String uri) {
                // ArrayList.add always returns true, so every recorded URI is also reported as
                // opened.
                return opened.add(uri);
            }
        };

        RateDialog later = (RateDialog) new RateDialog().build(game.getCurrScreen().getStage());
        Headless.tap(game, (Actor) later.buttons.b);
        // The dialog does not close at once, so this polls with a limit of 3 until it is detached
        // from its parent.
        assertTrue("closed", Headless.until(game, 3, () -> later.getParent() == null));
        // The empty list shows that the first button requested no URI.
        assertEquals(List.of(), opened);

        RateDialog rate = (RateDialog) new RateDialog().build(game.getCurrScreen().getStage());
        Headless.tap(game, (Actor) rate.buttons.c);
        assertTrue("closed", Headless.until(game, 3, () -> rate.getParent() == null));
        // The list holds exactly one entry, so the first dialog added none later and the second
        // dialog added its URI once.
        assertEquals(List.of("https://play.google.com/store/apps/details?id=com.fenvabex.blastpenguin"), opened);
    }
}
