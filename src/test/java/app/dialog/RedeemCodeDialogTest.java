/*
 * Drives the redeem-code dialog end to end against a local RecordServer. A record is first POSTed
 * to the server, and the reply body becomes the code. The dialog is opened through the settings
 * screen, and the code is typed through a MockInput whose text prompt answers at once. The outcome
 * is then read from the stored coins, the dialog's labels and toasts. The api.base property points
 * at the server's port during each test, and stopServer clears it, stops the server and restores
 * Gdx.input.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.GameStorage;
import cn.lorrolix.ui.commons.ToastGroup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import hud.MainGame;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubserver.RecordServer;
import testutil.Headless;

/** Redeem code: from the settings dialog the player types a code; a valid one-off code on the (stand-in) server pays its coins. */
public class RedeemCodeDialogTest {
    private RecordServer server;
    private Input input;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, which getPort reads back.
        server = new RecordServer(0);
        server.start();
        // Set in @Before, so it is in place before the test creates its game.
        System.setProperty("api.base", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        // type saves only the first real input, so this restores the original and not a mock from
        // a later call.
        if (input != null) Gdx.input = input;
        System.clearProperty("api.base");
        server.stop();
    }

    @Test
    public void validCodePaysItsCoins() throws Exception {
        // The POST creates a valid, non-public record worth 300 coins, and the response body is
        // used verbatim as the code the player types.
        String id = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.getPort()
                + "/blastpenguin/api.php/records/RedeemCode")).POST(HttpRequest.BodyPublishers.ofString(
                "{\"valid\":1,\"isPublic\":0,\"coin\":300}")).build(), HttpResponse.BodyHandlers.ofString()).body();
        MainGame game = Headless.newGame();
        GameStorage storage = GameStorage.getInstance();
        // The balance before redeeming, so the check is relative to whatever a new game starts
        // with.
        int coins = storage.getCoins();

        RedeemCodeDialog dialog = open(game);
        type(game, dialog, id);
        Headless.tap(game, (Actor) dialog.widgets.e);

        // Polls until the balance rises by exactly 300, for example 500 becomes 800.
        assertTrue("coins paid", Headless.until(game, 10, () -> storage.getCoins() == coins + 300));
        assertTrue("success message", ((Actor) dialog.widgets.c).isVisible());
        assertEquals("You got 300 coins!", ((Label) dialog.widgets.b).getText().toString());
    }

    /** A wrong code pays nothing: letters are refused at once, a number the server doesn't know fails there; either way a warning shows and the submit button comes back. */
    @Test
    public void wrongCodesPayNothing() {
        MainGame game = Headless.newGame();
        int coins = GameStorage.getInstance().getCoins();
        RedeemCodeDialog dialog = open(game);
        // Each pair holds the typed code and the toast text expected for it: letters get the
        // invalid-code text, and an unknown number gets the retry text.
        for (String[] c : new String[][] {{"abc", "This code is not valid."}, {"987", "Something went wrong. Please try again."}}) {
            type(game, dialog, c[0]);
            Headless.tap(game, (Actor) dialog.widgets.e);
            assertTrue(c[0] + " warned", Headless.until(game, 10, () -> {
                ToastGroup toast = DailyCheckinDialogTest.dialog(game, ToastGroup.class);
                return toast != null && c[1].contentEquals(toast.widgets.textLabel.getText());
            }));
            assertTrue(c[0] + ": submit again", ((Actor) dialog.widgets.e).isVisible());
            // Waits for the toast to leave, so the next round cannot match the previous round's
            // toast. The result is ignored.
            Headless.until(game, 3, () -> DailyCheckinDialogTest.dialog(game, ToastGroup.class) == null);
        }
        // After both attempts, the balance is the same as before.
        assertEquals(coins, GameStorage.getInstance().getCoins());
    }

    private static RedeemCodeDialog open(MainGame game) {
        Headless.tap(game, Headless.find(game, "setting"));
        // The condition is always false, so until runs its full limit of 1. This gives the
        // settings dialog time to open before redeemCode is looked up.
        Headless.until(game, 1, () -> false);
        Headless.tap(game, Headless.find(game, "redeemCode"));
        return DailyCheckinDialogTest.dialog(game, RedeemCodeDialog.class);
    }

    /** Taps the code field and types the text into the prompt it opens. */
    private void type(MainGame game, RedeemCodeDialog dialog, String text) {
        // Only the first call saves Gdx.input, so a later call never saves its own mock as the
        // original.
        if (input == null) input = Gdx.input;
        Gdx.input = new MockInput() {
            @Override
            public void getTextInput(Input.TextInputListener listener, String title, String value, String hint) {
                // Answers the prompt immediately with the text, whatever the title, value or hint.
                listener.input(text);
            }
        };
        Headless.tap(game, (Actor) dialog.widgets.d);
        // Polls until the label at widgets.a holds exactly the typed text, which shows that the
        // listener's input reached the dialog.
        assertTrue("code typed", Headless.until(game, 2, () -> text.contentEquals(((Label) dialog.widgets.a).getText())));
    }
}
