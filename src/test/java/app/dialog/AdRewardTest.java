/*
 * Drives the main screen in a Robolectric sandbox, with a real AdInitializer attached to an
 * activity's root view. The tests check the lucky pack's position and its ad-doubled coins, the
 * banner's visibility per screen, the interstitial shown on resume after a long pause, and the
 * level start dialog's free-video count. Each test builds its game through ShopTest or
 * DailyAdRewardsTest helpers. The After hook clears the ad service and preferences so no state
 * leaks between tests.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import app.ads.AdInitializer;
import app.core.AdManager;
import app.core.GameStorage;
import cn.lorrolix.screens.LeaderboardScreen;
import cn.lorrolix.screens.MainScreen;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import hud.MainGame;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import testutil.Headless;

/** The lucky pack on the main screen: each watched rewarded ad doubles its coins once, and collecting grants them; the banner and interstitials the screens ask for; the level start dialog's free videos. */
@RunWith(GameSandboxRunner.class)
@Config(shadows = ShadowPaidBillingClient.class)
public class AdRewardTest {
    @After
    public void stop() {
        // Clearing the static ad service matters because the next test may expect a game without
        // ads, and the field outlives the test.
        AdManager.service = null;
        ShopTest.deletePreferences();
    }

    /** A main screen at pass level 5 with ads on, once the lucky pack has come on. */
    private static MainGame mainScreenWithLuckyPack() {
        MainGame game = ShopTest.newGame();
        Headless.step(game, 30);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The decor view's root is where the banner must land; the banner test asserts that
        // parent.
        AdManager.service = new AdInitializer(activity, (ViewGroup) activity.getWindow().getDecorView().getRootView());
        // Pass level 5 is set before switching screens, so the main screen is built with it.
        GameStorage.getInstance().settings.putInt("passLevel", 5, true);
        game.goScreen(MainScreen.class);
        Actor pack = Headless.find(game, "luckyPack");
        // A pack that is visible and still running actions is mid-flight, which is the state the
        // callers start from.
        assertTrue(Headless.until(game, 10, () -> pack.isVisible() && pack.hasActions()));
        return game;
    }

    /** The lucky pack flies in clear of the main screen's buttons: it neither lies under pets and PK nor covers settings. */
    @Test
    public void theLuckyPackFliesInClearOfTheButtons() {
        MainGame game = mainScreenWithLuckyPack();
        // Sixty more frames let the fly-in finish, so the overlap check sees the pack's resting
        // place.
        Headless.step(game, 60);
        Rectangle pack = bounds(Headless.find(game, "luckyPack"));
        for (String name : new String[] {"photo", "dailyChallenge", "savingCoin", "lotteryGroup", "winStreakGroup",
                "beginnerPack", "vip", "moreGamesGroup", "pets", "pk", "setting", "leaderboard"}) {
            assertFalse(name, pack.overlaps(bounds(Headless.find(game, name))));
        }
    }

    /**
     * Converts the actor's origin to stage coordinates, so actors under different parents can be
     * compared. Width and height are taken unscaled, so scale and rotation are not reflected.
     */
    private static Rectangle bounds(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2());
        return new Rectangle(p.x, p.y, actor.getWidth(), actor.getHeight());
    }

    @Test
    public void watchedAdDoublesTheLuckyPackOnce() {
        MainGame game = mainScreenWithLuckyPack();
        Actor pack = Headless.find(game, "luckyPack");
        Headless.tap(game, pack);
        LuckyPackDialog dialog = ShopTest.dialog(game, LuckyPackDialog.class);
        int coins = GameStorage.getInstance().getCoins();
        // The coin amount is read before any ad, so the doubling can be checked against it.
        int amount = dialog.coinAmount;

        Headless.step(game, 10);
        Headless.tap(game, dialog.views.doubleRewardButton);
        // The count reaching 1 marks the rewarded ad as watched.
        assertTrue(Headless.until(game, 10, () -> dialog.adWatchCount == 1));
        Headless.step(game, 10);
        // Exactly twice the starting amount: one watch doubles once, not per frame.
        assertEquals(amount * 2, dialog.coinAmount);

        Headless.tap(game, dialog.views.receiveButton);
        assertTrue(Headless.until(game, 10, () -> GameStorage.getInstance().getCoins() == coins + amount * 2));
        // Thirty more frames, then the same total again, show the coins were granted once, not
        // repeatedly.
        Headless.step(game, 30);
        assertEquals(coins + amount * 2, GameStorage.getInstance().getCoins());
    }

    @Test
    public void bannerShowsAndHidesInTheRootViewAndALongPauseShowsAnInterstitial() {
        MainGame game = DailyAdRewardsTest.newGameWithAds();
        AdInitializer ads = (AdInitializer) AdManager.service;
        game.goScreen(MainScreen.class);
        Headless.step(game, 5);
        // Same instance, not merely equal: the banner must hang directly in the root view the
        // service was given.
        assertSame(ads.rootView, ads.banner.getParent());
        assertEquals(View.VISIBLE, ads.banner.getVisibility());
        game.goScreen(LeaderboardScreen.class);
        assertTrue(Headless.until(game, 10, () -> game.getCurrScreen() instanceof LeaderboardScreen));
        assertEquals(View.GONE, ads.banner.getVisibility());

        // The current interstitial is kept so the next assertion can tell whether a new one
        // replaced it.
        InterstitialAd loaded = ads.interstitial;
        assertNotNull(loaded);
        // A pause time of 0 makes the time since pause as long as possible, so resume takes the
        // long-pause path.
        GameStorage.getInstance().settings.putLong(true, "pauseTime", 0L);
        game.resume();
        assertNotSame("shown, and the next one loaded", loaded, ads.interstitial);
    }

    @Test
    public void levelStartDialogCountsTodaysFreeVideos() {
        MainGame game = DailyAdRewardsTest.newGameWithAds();
        game.goScreen(MainScreen.class);
        Headless.step(game, 5);
        Headless.tap(game, Headless.find(game, "playLevels"));
        assertTrue(Headless.until(game, 5, () -> ShopTest.find(game, PassConditionDialog.class) != null));
        // Three free videos are expected for a fresh game today, read from the dialog's info label
        // text.
        assertEquals("Free today: 3", ShopTest.find(game, PassConditionDialog.class).ui.infoLabel.getText().toString());
    }
}
