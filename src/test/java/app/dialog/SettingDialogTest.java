/*
 * Tests the settings dialog on a fresh headless game backed by a local RecordServer. Settings that
 * must persist are checked on a second game built through DesktopLauncher, which starts from what
 * the first game stored. Helpers open the dialog once the player has a server id, type a name
 * through a proxy of Gdx.input, pick an avatar, and read the server's user record through
 * ApiConfig.userService. stopServer resets the globals the tests change: the sound flags, the
 * access token captured at construction, and the language provider's locale and strings.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import api.ApiConfig;
import app.core.GameApp;
import app.core.GameStorage;
import app.debug.SoundPlayer;
import app.i18n.LanguageProvider;
import app.widgets.LabelButton;
import cn.lorrolix.restful.entity.SocializeUser;
import cn.lorrolix.screens.MenuScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import hud.MainGame;
import java.lang.reflect.Proxy;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubserver.RecordServer;
import testutil.Headless;

/** The settings dialog from the main screen: sound switches, language, nickname and avatar. */
public class SettingDialogTest {
    private RecordServer server;
    /**
     * Captured when the test instance is built, before the test changes it, and put back in
     * stopServer.
     */
    private final AccessToken signIn = AccessToken.getCurrentAccessToken();

    @Before
    public void startServer() throws Exception {
        server = new RecordServer(0);
        server.start();
        System.setProperty("api.base", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("api.base");
        server.stop();
        // The chained assignment turns both flags back on.
        SoundPlayer.musicEnabled = SoundPlayer.soundEnabled = true;
        AccessToken.setCurrentAccessToken(signIn);
        LanguageProvider.getInstance().locale = Locale.getDefault();
        // Cleared together with the locale, so strings loaded for a switched language are not
        // reused by the next test.
        LanguageProvider.getInstance().strings.clear();
    }

    /** A new game whose player record the stand-in server holds, with the settings dialog open. */
    private static MainGame openSettings() {
        MainGame game = Headless.newGame();
        // Waits until the stored user has a positive id, that is until the server has registered
        // the player, so later updates have a record to go to.
        assertTrue("registered", Headless.until(game, 10, () -> GameStorage.getInstance().createUserSnapshot().user.getId() > 0));
        Headless.tap(game, Headless.find(game, "setting"));
        Headless.step(game, 10);
        return game;
    }

    /** The game started again with what is stored, up to the menu screen. */
    private static MainGame restartToMenu() {
        // A separate game built the way the desktop launcher builds it. create() runs its startup
        // from the stored settings.
        MainGame game = desktop.DesktopLauncher.createGame();
        game.create();
        assertTrue(Headless.until(game, 20, () -> game.getCurrScreen() instanceof MenuScreen));
        return game;
    }

    /** Taps the name's edit button and types text into the text input it opens. */
    private static void typeName(MainGame game, String text) {
        Input input = Gdx.input;
        // The proxy forwards every Input method to the saved input except getTextInput. That one
        // answers at once with the text and returns null, since the method is void.
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] {Input.class}, (proxy, method, args) -> {
            if (!method.getName().equals("getTextInput")) return method.invoke(input, args);
            ((Input.TextInputListener) args[0]).input(text);
            return null;
        });
        try {
            Headless.tap(game, Headless.find(game, "editName"));
        } finally {
            Gdx.input = input;
        }
        // Steps after restoring the input, so the dialog applies the name with the real input in
        // place.
        Headless.step(game, 2);
    }

    private static void chooseHead(MainGame game, String name) {
        Headless.tap(game, Headless.find(game, "editHead"));
        Headless.step(game, 10);
        Headless.tap(game, Headless.find(game, name));
        Headless.tap(game, Headless.find(game, "confirm"));
        Headless.step(game, 20);
    }

    private static SocializeUser serverRecord(int id) throws InterruptedException {
        BlockingQueue<SocializeUser> read = new LinkedBlockingQueue<>();
        // getUser answers through a callback. The callback puts the record into the queue, and
        // poll waits up to 10 seconds, returning null if nothing arrived.
        ApiConfig.userService.getUser(id, r -> read.add((SocializeUser) r.data));
        return read.poll(10, TimeUnit.SECONDS);
    }

    private static String text(MainGame game, String name) {
        return ((Label) Headless.find(game, name)).getText().toString();
    }

    @Test
    public void switchesTurnOffAndStayOffAtNextStart() {
        MainGame game = openSettings();
        assertTrue(Headless.find(game, "musicOn").isVisible());
        Headless.tap(game, Headless.find(game, "musicOn"));
        Headless.tap(game, Headless.find(game, "soundOn"));
        assertTrue(Headless.find(game, "musicOff").isVisible());
        assertFalse(Headless.find(game, "soundOn").isVisible());
        assertFalse(SoundPlayer.musicEnabled || SoundPlayer.soundEnabled);

        // The in-memory flags are forced back on, so only the stored settings can turn them off
        // again in the restarted game.
        SoundPlayer.musicEnabled = SoundPlayer.soundEnabled = true;
        restartToMenu();
        assertFalse(SoundPlayer.musicEnabled || SoundPlayer.soundEnabled);
    }

    @Test
    public void languageSwitchChangesTextAndIsKept() {
        MainGame game = openSettings();
        Headless.tap(game, Headless.find(game, "language"));
        Headless.step(game, 10);
        for (Actor item : ((Group) Headless.find(game, "contentGroup")).getChildren()) {
            // Taps the item whose language code is "fr". The cast assumes every child of
            // contentGroup is a LanguageItem.
            if ("fr".equals(((SelectLanguageDialog.LanguageItem) item).info.code)) Headless.tap(game, item);
        }
        assertTrue(Headless.until(game, 20, () -> game.getCurrScreen() instanceof MenuScreen));
        assertEquals("Jouer", ((LabelButton) Headless.find(game, "play")).label.getText().toString());
        assertEquals("fr", GameStorage.getInstance().createUserSnapshot().language);

        // The provider is reset to English with an empty cache, so the French text after restart
        // can only come from the stored language.
        LanguageProvider.getInstance().locale = Locale.ENGLISH;
        LanguageProvider.getInstance().strings.clear();
        assertEquals("Jouer", ((LabelButton) Headless.find(restartToMenu(), "play")).label.getText().toString());
    }

    @Test
    public void nicknameAndAvatarAreStoredAndSentToTheUserRecord() throws Exception {
        MainGame game = openSettings();
        // Surrounding spaces are trimmed, so "  Ann  " shows as "Ann".
        typeName(game, "  Ann  ");
        assertEquals("Ann", text(game, "nameLabel"));
        chooseHead(game, "head_fr");
        assertEquals(GameApp.getInstance().assets.findRegion("common/head_fr"),
                ((TextureRegionDrawable) ((Image) Headless.find(game, "head")).getDrawable()).getRegion());
        SocializeUser stored = GameStorage.getInstance().createUserSnapshot().user;
        assertEquals("Ann", stored.getDisplayName());
        assertEquals("head_fr", stored.getHeadPicFileName());
        int id = stored.getId();
        // The upload happens in the background, so this polls. Each poll makes a new request, and
        // an interrupted wait counts as not yet.
        assertTrue(Headless.until(game, 10, () -> {
            try {
                SocializeUser sent = serverRecord(id);
                return "Ann".equals(sent.getDisplayName()) && "head_fr".equals(sent.getHeadPicFileName());
            } catch (InterruptedException e) {
                return false;
            }
        }));
    }

    @Test
    public void blankNameIgnoredLongNameCutAvatarKeptLocallyWhenNotLoggedIn() throws Exception {
        MainGame game = openSettings();
        LoginManager.j.a().e();
        String name = text(game, "nameLabel");
        // Whitespace-only input is ignored, so the label and the stored name keep their old value.
        typeName(game, "   ");
        assertEquals(name, text(game, "nameLabel"));
        assertEquals(name, GameStorage.getInstance().createUserSnapshot().user.getDisplayName());

        typeName(game, "abcdefghijklmnopqrstuvwxyz0123");
        // The 30-character input keeps its first 25 characters (a to y) followed by "...", 28
        // characters in all.
        assertEquals("abcdefghijklmnopqrstuvwxy...", text(game, "nameLabel"));
        assertEquals("abcdefghijklmnopqrstuvwxy...", GameStorage.getInstance().createUserSnapshot().user.getDisplayName());

        int id = GameStorage.getInstance().createUserSnapshot().user.getId();
        // The server's avatar before the change, kept to show the new avatar is not sent.
        String head = serverRecord(id).getHeadPicFileName();
        chooseHead(game, "head_de");
        assertEquals("head_de", GameStorage.getInstance().createUserSnapshot().user.getHeadPicFileName());
        // Gives any upload 300 ms to arrive before comparing. The local avatar changed, but the
        // server record must still hold the old one.
        Thread.sleep(300);
        assertEquals(head, serverRecord(id).getHeadPicFileName());
    }
}
