/*
 * Tests the leaderboard against a local stub server. Each test starts the stub and points the
 * game's API base at it. It waits for the player's own registration, saves extra users with chosen
 * pass levels, then opens the leaderboard from the main screen and reads its labels. Rows are
 * expected in falling pass-level order, with the player last. The second test checks that a first
 * page of fifty rows grows by the remaining rows once the list is scrolled to its end.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import api.ApiConfig;
import cn.lorrolix.restful.entity.SocializeUser;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import hud.MainGame;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubserver.RecordServer;
import testutil.Headless;

/** The leaderboard from the main screen: the server's ranking and the player's own place. */
public class LeaderboardScreenTest {
    private RecordServer server;

    @Before
    public void startServer() throws Exception {
        // The stub is created with port 0, and the port it reports is read back below, so each
        // test gets its own server address.
        server = new RecordServer(0);
        server.start();
        // Set before any game is built, so every API call made during the test reaches this stub.
        System.setProperty("api.base", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        // Cleared before the stub stops, so no later test keeps pointing at a server that is gone.
        System.clearProperty("api.base");
        server.stop();
    }

    /**
     * Blocks until the save callback runs, so every user is on the server before the leaderboard
     * is opened; a callback missing after 10 s fails the test.
     */
    private static void saveUser(String name, int passLevel) throws InterruptedException {
        SocializeUser user = new SocializeUser();
        user.setDisplayName(name);
        user.setPassLevel(passLevel);
        CountDownLatch done = new CountDownLatch(1);
        ApiConfig.userService.saveUser(user, r -> done.countDown());
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void showsServerRanksAndOwnPlace() throws Exception {
        MainGame game = Headless.newGame();
        // An id above zero means the player's own registration finished, so the player is one of
        // the ranked users.
        assertTrue("registered", Headless.until(game, 10, () -> app.core.GameStorage.getInstance().createUserSnapshot().user.getId() > 0));
        saveUser("Ann", 9);
        saveUser("Bob", 5);
        saveUser("Cid", 7);
        saveUser("Dan", 3);
        Headless.tap(game, Headless.find(game, "leaderboard"));
        assertTrue(Headless.until(game, 10, () -> game.getCurrScreen() instanceof LeaderboardScreen));
        LeaderboardScreen screen = (LeaderboardScreen) game.getCurrScreen();
        // Five rows means the four saved users plus the player. By pass level 9, 7, 5 and 3, the
        // first three rows are the users saved with 9, 7 and 5.
        assertTrue(Headless.until(game, 10, () -> screen.count1 == 5));
        assertEquals("Ann", ((Label) Headless.find(game, "nameLabel1")).getText().toString());
        assertEquals("Cid", ((Label) Headless.find(game, "nameLabel2")).getText().toString());
        assertEquals("Bob", ((Label) Headless.find(game, "nameLabel3")).getText().toString());
        Label myRank = screen.ui.myInfoGroup.findActor("rankLabel");
        // The player's own rank is awaited separately, because it can arrive after the rows. Four
        // users rank above the player, so it is 5.
        assertTrue(Headless.until(game, 10, () -> "5".equals(myRank.getText().toString())));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageWithRanksGoingOn() throws Exception {
        MainGame game = Headless.newGame();
        assertTrue("registered", Headless.until(game, 10, () -> app.core.GameStorage.getInstance().createUserSnapshot().user.getId() > 0));
        // Pass levels 1 to 54 give 54 ranked users; with the player that makes 55 rows in all.
        for (int i = 1; i <= 54; i++) saveUser("P" + i, i);
        Headless.tap(game, Headless.find(game, "leaderboard"));
        assertTrue(Headless.until(game, 10, () -> game.getCurrScreen() instanceof LeaderboardScreen));
        LeaderboardScreen screen = (LeaderboardScreen) game.getCurrScreen();
        // The first page holds 50 rows; the wait also requires no load in flight before scrolling.
        assertTrue(Headless.until(game, 10, () -> screen.count1 == 50 && !screen.isLoading));
        // updateVisualScroll moves the visible scroll straight to the target, with no smoothing,
        // so the end of the list is reached at once.
        screen.pane1.setScrollPercentY(1);
        screen.pane1.updateVisualScroll();
        // The second page adds the last 5 rows: 50 + 5 = 55.
        assertTrue(Headless.until(game, 10, () -> screen.count1 == 55 && !screen.isLoading));
        com.badlogic.gdx.scenes.scene2d.Group last = (com.badlogic.gdx.scenes.scene2d.Group) screen.table1.getChildren().peek();
        // The last row is ranked 55 and is the player's own, below the user saved with pass level
        // 1.
        assertEquals("55", ((Label) last.findActor("rankLabel")).getText().toString());
        assertEquals(app.core.GameStorage.getInstance().createUserSnapshot().user.getDisplayName(), ((Label) last.findActor("nameLabel")).getText().toString());
    }
}
