package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Group;
import hud.MainGame;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import testutil.Headless;

/** More games: the map's button opens the dialog, and each game in it opens its address from config.properties. */
public class MoreGamesDialogTest {
    /**
     * Keeps the original Net so it can be put back, since Gdx.net is global.
     */
    private Net net;

    @After
    public void restoreNet() {
        // Restores only when the test got far enough to save it.
        if (net != null) Gdx.net = net;
    }

    @Test
    public void eachGameOpensItsConfiguredAddress() {
        MainGame game = Headless.newGame();
        List<String> opened = new ArrayList<>();
        net = Gdx.net;
        // A HeadlessNet whose openURI records the URI instead of opening it; add returns true, so
        // the call reports success.
        Gdx.net = new HeadlessNet(new HeadlessApplicationConfiguration()) {
            @Override
            public boolean openURI(String uri) {
                return opened.add(uri);
            }
        };

        Headless.tap(game, ((Group) Headless.find(game, "moreGamesGroup")).getChild(0));
        MoreGamesDialog dialog = DailyCheckinDialogTest.dialog(game, MoreGamesDialog.class);
        // Runs the game for half a unit, with no condition, so the dialog is in place before the
        // taps.
        Headless.until(game, 0.5f, () -> false);
        for (String name : new String[] {"triplePenguin", "tilePenguin", "bubblePenguin", "linkPenguin", "puzzlePenguin"}) {
            Headless.tap(game, dialog.findActor(name));
        }
        String base = "http://api.gameserver.example/";
        // The last game's address doesn't follow its actor name, so the list spells each address
        // out.
        assertEquals(List.of(base + "triplepenguin", base + "tilepenguin", base + "bubblepenguin", base + "linkpenguin",
                base + "penguinfriends"), opened);

        Headless.tap(game, dialog.close);
        assertTrue("dialog closed", Headless.until(game, 5, () -> dialog.getParent() == null));
    }
}
