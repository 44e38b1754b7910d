/*
 * Plays a whole PK battle the way a player does and checks that its result is stored both locally
 * and on a stub server. Before each test a RecordServer starts on a free port, and the api.base
 * property points the game's services at it; after the test the property is cleared and the server
 * stopped. call turns each callback-based service request into a blocking call, which the test
 * uses to seed users and a PK record. The game is then driven from the main screen's PK button
 * through matching into the battle, stepped until the result dialog appears, and its outcome is
 * checked against hp, the local PKHelper record and the server's copy.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import api.ApiConfig;
import api.ResultCallback;
import app.battle.model.LevelState2;
import app.pk.dialog.PkResultDialog;
import app.user.GameUserInfo;
import app.core.GameStorage;
import cn.lorrolix.pk.core.restful.entities.PKInfo;
import cn.lorrolix.pk.core.restful.services.PKInfoService;
import cn.lorrolix.pk.core.utils.PKHelper;
import cn.lorrolix.pk.core.utils.PKLevelDataReaderAgent;
import cn.lorrolix.restful.entity.SocializeUser;
import com.badlogic.gdx.scenes.scene2d.Actor;
import hud.MainGame;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubserver.RecordServer;
import testutil.Headless;
import ui.screens.StageButton;

/** A PK battle from the main screen's PK button: matched against stored records, fought to the end, the result written back. */
public class PKBattleTest {
    /**
     * A new server for each test, created in startServer and stopped in stopServer.
     */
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

    /**
     * The callback stores the reply and releases the latch; the test fails if no reply comes
     * within 10 s or if the reply is not a success, and otherwise the reply's data is returned for
     * the caller to cast.
     */
    private static Object call(Consumer<ResultCallback> request) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ResultCallback.CallbackResult[] result = new ResultCallback.CallbackResult[1];
        request.accept(r -> { result[0] = r; done.countDown(); });
        assertTrue("no reply within 10 s", done.await(10, TimeUnit.SECONDS));
        assertTrue(result[0].message, result[0].success);
        return result[0].data;
    }

    /**
     * The same name goes into the channel user id and the display name; the Integer the save
     * returns is used below as that user's id.
     */
    private static int saveUser(String name, int passLevel) throws InterruptedException {
        SocializeUser user = new SocializeUser();
        user.setChannalUserId(name);
        user.setDisplayName(name);
        user.setPassLevel(passLevel);
        return (Integer) call(cb -> ApiConfig.userService.saveUser(user, cb));
    }

    @Test
    public void battleMatchedAgainstStoredRecordPlayedToTheEndAndWritten() throws Exception {
        MainGame game = Headless.newGame();
        Headless.until(game, 1, () -> false); // the main screen's opening dialog chain runs first
        // The player's own server user (pass level 0 is outside every matching range) and three to match;
        // pass level 350 lies in every range the matching asks for (start 1..300, end start+400).
        int me = saveUser("me", 0);
        int mate = saveUser("Mate", 350);
        saveUser("Rival1", 355);
        saveUser("Rival2", 360);
        // The mate's stored record (score 40, 9 plays) is what the battle's teammate should show
        // once matched.
        PKInfo stored = new PKInfo();
        stored.setUserId(mate);
        stored.setScore(40);
        stored.setPlayTimes(9);
        call(cb -> new PKInfoService().savePKInfo(stored, cb));

        // The local user takes the server id me, so the battle's result is written under that
        // user.
        GameUserInfo snapshot = GameStorage.getInstance().createUserSnapshot();
        snapshot.user.setId(me);
        snapshot.user.setPassLevel(21);
        GameStorage.getInstance().saveUser(snapshot);
        StageButton pk = Headless.find(game, "pk");
        pk.refresh();

        Headless.tap(game, pk);
        // The PK description dialog is recognised by its play and leaderboard buttons.
        assertTrue("pk desc dialog", Headless.until(game, 5, () -> Headless.find(game, "play") != null && Headless.find(game, "leaderboard") != null));
        Headless.tap(game, Headless.find(game, "play"));
        assertTrue("pk game screen", Headless.until(game, 30, () -> game.getCurrScreen() instanceof PKGameScreen));

        LevelState2 state = ((PKGameScreen) game.getCurrScreen()).getView().level;
        assertTrue("a shipped PK level", PKLevelDataReaderAgent.isPKLevel(state.levelData));
        // Here enemyUser is the player's own entry.
        assertTrue(state.enemyUser.isSelf());
        assertTrue("teammate matched to its stored record", state.enemyPartner.getPkInfo().getId() != null);
        assertEquals(Integer.valueOf(40), state.enemyPartner.getPkInfo().getScore());

        // Fought out by the pets until one side has no hp left.
        long end = System.currentTimeMillis() + 120_000;
        PkResultDialog[] result = new PkResultDialog[1];
        // Steps one second of frames at a time until the result dialog appears, limited to two
        // minutes of real time.
        while ((result[0] = findResult(game)) == null) {
            assertTrue("battle over within 2 min", System.currentTimeMillis() < end);
            Headless.step(game, 30);
        }
        boolean win = result[0].win;
        // A win must mean both rivals (selfUser and selfPartner) have run out of hp.
        assertEquals(win, state.selfUser.getHp() <= 0 && state.selfPartner.getHp() <= 0);
        // From a fresh record, a win leaves a score of 2 and a loss leaves 0.
        int score = win ? 2 : 0;

        PKInfo local = PKHelper.getInstance().getPKInfo();
        assertEquals(score, local.getScore().intValue());
        assertEquals(1, local.getPlayTimes().intValue());
        // The server save happens asynchronously; a positive id on the local record shows it has
        // finished.
        assertTrue("saved on the server", Headless.until(game, 10, () -> PKHelper.getInstance().getPKInfo().getId() > 0));
        @SuppressWarnings("unchecked")
        List<PKInfo> written = (List<PKInfo>) call(cb -> new PKInfoService().findPKInfo(me, cb));
        assertEquals(1, written.size());
        assertEquals(Integer.valueOf(score), written.get(0).getScore());
        assertEquals(Integer.valueOf(1), written.get(0).getPlayTimes());

        Headless.tap(game, result[0].findActor("ok"));
        assertTrue("back on the main screen", Headless.until(game, 10, () -> game.getCurrScreen() instanceof MainScreen));
    }

    /**
     * Only the stage's top-level actors are scanned; null means no result dialog yet.
     */
    private static PkResultDialog findResult(MainGame game) {
        for (Actor actor : game.getCurrScreen().getStage().getActors()) {
            if (actor instanceof PkResultDialog) return (PkResultDialog) actor;
        }
        return null;
    }
}
