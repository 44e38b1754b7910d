/*
 * Before each test, starts a RecordServer, sets api.base to its port and installs an
 * ApiConfigBuilder with the user, jigsaw info and jigsaw system urls; afterwards the previous
 * config, login service and property are restored and the server is stopped. One test writes a
 * finished picture through JigsawSubmitHelper, waits for the server id to reach JigsawDataHelper's
 * local copy, then reads it back through the services. The other saves 23 records and drives the
 * leaderboard dialog on the jigsaw screen. call turns a callback request into a blocking one, and
 * await polls local state that the submit helpers change later.
 */
package cn.lorrolix.jigsaw.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import api.ApiConfig;
import api.ApiConfigBuilder;
import api.ResultCallback;
import app.core.GameStorage;
import app.debug.EventHelper;
import app.jigsaw.dialog.JigsawLeaderboardDialog;
import app.login.LoginChecker;
import app.services.LoginService;
import app.user.GameUserInfo;
import cn.lorrolix.frame.VMap;
import cn.lorrolix.jigsaw.restful.entities.JigsawInfo;
import cn.lorrolix.jigsaw.restful.entities.JigsawSystem;
import cn.lorrolix.jigsaw.restful.services.JigsawInfoService;
import cn.lorrolix.jigsaw.restful.services.JigsawSystemService;
import cn.lorrolix.restful.entity.SocializeUser;
import cn.lorrolix.screens.JigsawScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.lorrolix.common.LorroLix;

import hud.MainGame;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import jigsaw.JigsawInfoProgress;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubserver.RecordServer;
import testutil.Headless;

/** The jigsaw records as the game writes them (JigsawSubmitHelper) and reads them back (services, leaderboard), against the stand-in server. */
public class JigsawRecordsTest {
    /**
     * Shared across tests only through start and stop; each test gets a fresh server.
     */
    private RecordServer server;
    /**
     * ApiConfig.config and LorroLix.loginService are static, so the previous values are saved here
     * for stopServer to put back.
     */
    private ApiConfigBuilder savedConfig;
    private LoginService savedLogin;

    @Before
    public void startServer() throws Exception {
        Headless.start();
        server = new RecordServer(0);
        server.start();
        // The port is read back from the running server rather than fixed.
        System.setProperty("api.base", "http://127.0.0.1:" + server.getPort());
        ApiConfigBuilder config = new ApiConfigBuilder();
        String base = "http://api.gameserver.example/blastpenguin/api.php/records/";
        config.putUrl("URL_USER", base + "SocializeUser");
        config.putUrl("URL_JIGSAW_INFO", base + "JigsawInfo");
        config.putUrl("URL_JIGSAW_SYSTEM", base + "JigsawSystem");
        savedConfig = ApiConfig.config;
        ApiConfig.config = config;
        savedLogin = LorroLix.loginService;
        // Clears jigsaw totals kept from earlier runs, so the totals id checked below is the one
        // this test receives.
        Gdx.app.getPreferences("_jigsawSystem").clear();
    }

    @After
    public void stopServer() {
        LorroLix.loginService = savedLogin;
        ApiConfig.config = savedConfig;
        System.clearProperty("api.base");
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void finishedPictureAndTotalsWrittenOnceThenUpdated() throws Exception {
        // The server id returned for Ann becomes the local user's id, so records submitted with
        // the LoginChecker login are found by findJigsawInfos(ann).
        int ann = saveUser("Ann");
        GameUserInfo me = GameStorage.getInstance().createUserSnapshot();
        me.user.setId(ann);
        GameStorage.getInstance().saveUser(me);
        LorroLix.loginService = new LoginChecker();
        JigsawDataHelper data = JigsawDataHelper.getInstance();

        // Picture 3 finished in 90 s, kept as the jigsaw screen keeps it, then sent.
        JigsawInfoProgress progress = new JigsawInfoProgress();
        progress.jigsawInfo = info(null, 3, 90);
        progress.progressMap = new java.util.HashMap<>();
        data.saveJigsawInfoProgress(progress);
        JigsawSubmitHelper.submitJigsawInfoProgress(data.getJigsawInfoProgress(3).jigsawInfo);
        // Submitting does not block; the local record gains its server id only when the reply
        // arrives.
        await("server id kept", () -> data.getJigsawInfoProgress(3).jigsawInfo.getId() != null);
        int id = data.getJigsawInfoProgress(3).jigsawInfo.getId();
        List<JigsawInfo> read = (List<JigsawInfo>) call(cb -> new JigsawInfoService().findJigsawInfos(ann, cb)).data;
        assertEquals(1, read.size());
        assertEquals(Integer.valueOf(id), read.get(0).getId());
        assertEquals(3, read.get(0).getJigsawId());
        assertEquals(90, read.get(0).getUsedTime());
        assertTrue(read.get(0).isFinished());

        // A better time later updates that record instead of adding one.
        JigsawInfo better = data.getJigsawInfoProgress(3).jigsawInfo;
        better.setUsedTime(60);
        progress.jigsawInfo = better;
        data.saveJigsawInfoProgress(progress);
        JigsawSubmitHelper.submitJigsawInfoProgress(better);
        // The lookup is repeated on each poll, because the update lands on the server
        // asynchronously.
        await("time updated", () -> ((List<JigsawInfo>) call(cb -> new JigsawInfoService().findJigsawInfos(ann, cb)).data).get(0).getUsedTime() == 60);
        assertEquals(1, ((List<JigsawInfo>) call(cb -> new JigsawInfoService().findJigsawInfos(ann, cb)).data).size());

        // The totals: one picture, 60 s.
        JigsawSubmitHelper.submitJigsawSystem(data.getUpdatedJigsawSystem());
        await("totals id kept", () -> data.getJigsawSystem().getId() > 0);
        JigsawSystem system = (JigsawSystem) call(cb -> new JigsawSystemService().findJigsawSystem(ann, cb)).data;
        assertEquals(data.getJigsawSystem().getId(), system.getId());
        assertEquals(1, system.getFinishedCount());
        assertEquals(60, system.getTotalUsedTime());
    }

    @Test
    public void leaderboardListsThePictureTimesFastestFirstPageByPage() throws Exception {
        // A record for picture 2, which must not appear on picture 1's board.
        saveInfo(info(saveUser("Other picture"), 2, 5));
        // Saves U22 down to U01 with times 220 down to 10, the reverse of fastest first, so the
        // board must sort: U01 at 10 s heads the list and U22 at 220 s ends it.
        for (int i = 22; i >= 1; i--) {
            saveInfo(info(saveUser(String.format("U%02d", i)), 1, 10 * i));
        }
        MainGame game = Headless.newGame();
        EventHelper.openJigsawScreen(new VMap<String, Object>().set(JigsawScreen.key_jigsawDefine,
                JigsawDataHelper.findJigsawDefine(JigsawDefineReader.getInstance().getJigsaws(), 1)));
        assertTrue(Headless.until(game, 10, () -> game.getCurrScreen() instanceof JigsawScreen));
        Headless.tap(game, Headless.find(game, "start"));
        Headless.tap(game, Headless.find(game, "leaderboard"));
        // The first page holds 20 rows; the other 2 arrive with the second page.
        assertTrue("first page", Headless.until(game, 10, () -> names(game).size() == 20));
        assertEquals("U01", names(game).get(0));

        // Held at the bottom for half a second, the pull loads the next page.
        ScrollPane pane = leaderboard(game).scrollPane;
        // Scrolls to the bottom and applies it at once, so the drag starts at the end of the list
        // rather than mid-animation.
        pane.setScrollPercentY(1);
        pane.updateVisualScroll();
        fire(pane, InputEvent.Type.touchDown);
        fire(pane, InputEvent.Type.touchDragged);
        // 0.7 s of frames between press and release is longer than the half second the pull must
        // be held.
        Headless.until(game, 0.7f, () -> false);
        fire(pane, InputEvent.Type.touchUp);
        assertTrue("second page", Headless.until(game, 10, () -> names(game).size() == 22));
        assertEquals("U22", names(game).get(21));
        Headless.until(game, 1, () -> false);
    }

    /**
     * Looks only at the root's direct children; returns null while the dialog is not open.
     */
    private static JigsawLeaderboardDialog leaderboard(MainGame game) {
        for (Actor a : game.getCurrScreen().getStage().getRoot().getChildren()) {
            if (a instanceof JigsawLeaderboardDialog) return (JigsawLeaderboardDialog) a;
        }
        return null;
    }

    /**
     * Builds an input event at the actor's centre in stage coordinates, with pointer 0 and button
     * 0, and fires it at the actor directly rather than through the stage's input handling.
     */
    private static void fire(Actor actor, InputEvent.Type type) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setStage(actor.getStage());
        event.setStageX(p.x);
        event.setStageY(p.y);
        event.setPointer(0);
        event.setButton(0);
        actor.fire(event);
    }

    /**
     * Row order is the display order; each child of rowTable must be a LeaderboardRow with a Label
     * named "nameLabel", or the casts fail.
     */
    private static List<String> names(MainGame game) {
        List<String> names = new ArrayList<>();
        for (Actor row : leaderboard(game).rowTable.getChildren()) {
            names.add(((Label) ((JigsawLeaderboardDialog.LeaderboardRow) row).findActor("nameLabel")).getText().toString());
        }
        return names;
    }

    /**
     * Every record built here is finished; userId may be null, as for the first test's own
     * picture.
     */
    private static JigsawInfo info(Integer userId, int jigsawId, long usedTime) {
        JigsawInfo info = new JigsawInfo();
        info.setUserId(userId);
        info.setJigsawId(jigsawId);
        info.setFinished(true);
        info.setUsedTime(usedTime);
        return info;
    }

    private static void saveInfo(JigsawInfo info) throws InterruptedException {
        call(cb -> new JigsawInfoService().saveJigsawInfo(info, cb));
    }

    private static int saveUser(String name) throws InterruptedException {
        SocializeUser user = new SocializeUser();
        user.setDisplayName(name);
        return (Integer) call(cb -> ApiConfig.userService.saveUser(user, cb)).data;
    }

    /**
     * Polls every 20 ms and fails with what once 10 s have passed.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Sends one request and waits for its reply, which must be a success. */
    private static ResultCallback.CallbackResult call(Consumer<ResultCallback> request) {
        // The one-element array carries the reply out of the callback, and the latch makes the
        // waiting thread block until it is set.
        CountDownLatch done = new CountDownLatch(1);
        ResultCallback.CallbackResult[] result = new ResultCallback.CallbackResult[1];
        request.accept(r -> {
            result[0] = r;
            done.countDown();
        });
        try {
            assertTrue("no reply within 10 s", done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            // Interruption is rethrown as an AssertionError so callers need not declare it.
            throw new AssertionError(e);
        }
        // A reply marked unsuccessful fails the test with the server's message.
        assertTrue(result[0].message, result[0].success);
        return result[0];
    }
}
