/*
 * Runs the daily challenge screen inside a headless game against a local RecordServer.
 * openChallenge writes the challenge state into DailyRewardTimer's settings, sets pass level 9,
 * taps the main screen's "dailyChallenge" actor, and steps frames until the screen shows. The
 * tests then tap through to a level, win it through the game view listener's onStart, and check
 * what was written back to settings, the user snapshot and coins, and what actors remain visible.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.DailyRewardTimer;
import app.core.GameStorage;
import hud.MainGame;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.Date;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubserver.RecordServer;
import testutil.Headless;

/** The daily challenge from the main screen: today's five levels, played in order from the first; a win counts for today. */
public class DailyChallengeScreenTest {
    private RecordServer server;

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
    }

    /** A new game at pass level 9 with the daily challenge state stored as given, on the challenge screen. */
    private static MainGame openChallenge(String date, String list, int finished, int times) {
        MainGame game = Headless.newGame();
        DailyRewardTimer timer = DailyRewardTimer.getInstance();
        timer.settings.setString("dailyChallengeDate", date, false);
        timer.settings.setString("dailyChallengeList", list, false);
        timer.settings.setInt("dailyChallengeFinishedCount", finished, false);
        timer.settings.setInt("dailyChallengeTimes", times, true);
        GameStorage.getInstance().settings.putInt("passLevel", 9, true);
        Headless.tap(game, Headless.find(game, "dailyChallenge"));
        // until returns false if the condition never holds in time, so the test fails here if the
        // screen does not open.
        assertTrue(Headless.until(game, 10, () -> game.getCurrScreen() instanceof DailyChallengeScreen));
        // Forty more frames are stepped so the screen's first updates have run before a test finds
        // or taps its actors.
        Headless.step(game, 40);
        return game;
    }

    @Test
    public void aNewDayPicksOneLevelFromEachFifthWhoseFirstPlaysAndAWinCountsForToday() {
        // The date lies in the past, so the stored list, the finished count 3 and the times 1 are
        // stale and must be replaced for today.
        MainGame game = openChallenge("20000101", "1,1,1,1,1", 3, 1);
        DailyRewardTimer timer = DailyRewardTimer.getInstance();
        assertEquals(timer.dayFormat.format(new Date()), timer.settings.getString("dailyChallengeDate", null));
        String[] ids = timer.settings.getString("dailyChallengeList", "").split(",");
        assertEquals(5, ids.length);
        for (int i = 0; i < 5; i++) {
            int id = Integer.parseInt(ids[i]);
            // With base 20 and width 456 the fifths are 20–475, 476–931, 932–1387, 1388–1843 and
            // 1844–2299, and each id must fall in its own fifth.
            assertTrue(ids[i], id >= 20 + 456 * i && id < 20 + 456 * (i + 1));
        }
        // A default of -1 makes a missing key fail, so the 0 must really have been written.
        assertEquals(0, timer.settings.getInt(-1, "dailyChallengeFinishedCount"));
        assertEquals(0, timer.settings.getInt(-1, "dailyChallengeTimes"));

        Headless.tap(game, Headless.find(game, "challenge"));
        Headless.until(game, 5, () -> Headless.find(game, "play") != null);
        Headless.tap(game, Headless.find(game, "play"));
        assertTrue(Headless.until(game, 20, () -> game.getCurrScreen() instanceof GameScreen));
        GameScreen screen = (GameScreen) game.getCurrScreen();
        // The level played is the list's first id.
        assertEquals(Integer.parseInt(ids[0]), screen.getLevel());
        Headless.step(game, 60);
        screen.view.getListener().onStart(); // meets every target: the level is won
        assertTrue(Headless.until(game, 30, () -> game.getCurrScreen() instanceof DailyChallengeScreen));
        // The win raises the finished count from 0 to 1, and the user snapshot carries challenge
        // level 1.
        assertEquals(1, timer.settings.getInt(0, "dailyChallengeFinishedCount"));
        assertEquals(Integer.valueOf(1), GameStorage.getInstance().createUserSnapshot().user.getChallengeLevel());
    }

    /** With one level done, the pulsing light of the current level never takes a tap meant for the gift beside it. */
    @Test
    public void theGiftStaysTappableWhileTheCurrentLevelPulses() {
        DailyRewardTimer timer = DailyRewardTimer.getInstance();
        // The list is for today, so it is kept with one level done. The gift must be hittable on
        // each of 60 single frames, so no step of the pulse covers it.
        MainGame game = openChallenge(timer.dayFormat.format(new Date()), "30,500,900,1400,1900", 1, 0);
        for (int i = 0; i < 60; i++) {
            Headless.step(game, 1);
            assertTrue(Headless.hittable(Headless.find(game, "reward1")));
        }
    }

    /** Winning the last level of the last allowed round: once its reward is collected, no paid round is offered and no coins go. */
    @Test
    public void theFinalRoundsRewardOffersNoFurtherRoundForCoins() {
        DailyRewardTimer timer = DailyRewardTimer.getInstance();
        // Four of five are finished in round 1, so winning the fifth ends the last allowed round.
        MainGame game = openChallenge(timer.dayFormat.format(new Date()), "30,500,900,1400,1900", 4, 1);
        GameStorage storage = GameStorage.getInstance();
        // 500 coins are set so a paid round could be afforded; the count compared afterwards is
        // read after the reward is taken, so only the onceMore tap is measured.
        storage.settings.putInt("coins", 500, true);
        Headless.tap(game, Headless.find(game, "challenge"));
        Headless.until(game, 5, () -> Headless.find(game, "play") != null);
        Headless.tap(game, Headless.find(game, "play"));
        assertTrue(Headless.until(game, 20, () -> game.getCurrScreen() instanceof GameScreen));
        Headless.step(game, 60);
        ((GameScreen) game.getCurrScreen()).view.getListener().onStart(); // meets every target: the level is won
        assertTrue(Headless.until(game, 30, () -> game.getCurrScreen() instanceof DailyChallengeScreen));
        assertTrue(Headless.until(game, 10, () -> Headless.find(game, "receive") != null));
        Headless.tap(game, Headless.find(game, "receive"));
        assertTrue(Headless.until(game, 10, () -> Headless.find(game, "receive") == null));
        Headless.step(game, 30);
        int coins = storage.getCoins();
        Actor onceMore = Headless.find(game, "onceMore");
        // The button is clicked only if it can be hit, so the test passes if it cannot be reached
        // or if reaching it costs nothing; either way its group must be hidden.
        if (Headless.hittable(onceMore)) Headless.click(onceMore);
        Headless.step(game, 30);
        assertEquals(coins, storage.getCoins());
        assertFalse(Headless.find(game, "onceMoreGroup").isVisible());
    }
}
