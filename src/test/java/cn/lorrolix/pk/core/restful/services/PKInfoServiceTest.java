/*
 * Exercises PKInfoService over HTTP against a local RecordServer. Each test starts the server on a
 * free port, points the "api.base" property at it, and registers the user and PK record URLs in a
 * fresh ApiConfigBuilder. Requests are asynchronous, so call() blocks on a latch until the
 * callback fires and fails on a timeout or an unsuccessful reply. Users are saved first, and PK
 * records refer to them by the returned id, which the matching and ranking queries join on.
 */
package cn.lorrolix.pk.core.restful.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import api.ApiConfig;
import api.ApiConfigBuilder;
import api.ResultCallback;
import cn.lorrolix.pk.core.restful.entities.PKInfo;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import cn.lorrolix.restful.entity.SocializeUser;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubserver.RecordServer;
import testutil.Headless;

/** The PK records, written and read through PKInfoService against the stand-in record server. */
public class PKInfoServiceTest {
    /**
     * JUnit creates a new test object for each test method, so each test gets its own service.
     */
    private final PKInfoService service = new PKInfoService();
    private RecordServer server;

    @Before
    public void startServer() throws Exception {
        Headless.start();
        // Port 0 lets the server take any free port; getPort reports the one it took.
        server = new RecordServer(0);
        server.start();
        System.setProperty("api.base", "http://127.0.0.1:" + server.getPort());
        ApiConfigBuilder config = new ApiConfigBuilder();
        String base = "http://api.gameserver.example/blastpenguin/api.php/";
        config.putUrl("URL_USER", base + "records/SocializeUser");
        config.putUrl(PKInfoService.URL_KEY, base + "records/PKInfo");
        // Assigning the global config replaces whatever an earlier test registered.
        ApiConfig.config = config;
    }

    @After
    public void stopServer() {
        // The property is cleared so later tests do not send requests to this stopped server.
        System.clearProperty("api.base");
        server.stop();
    }

    /**
     * The one-slot array carries the reply out of the lambda, which can capture only effectively
     * final locals. The latch's countDown and await make the callback thread's write visible to
     * the test thread. A failed reply's message becomes the assertion text.
     */
    private static ResultCallback.CallbackResult call(Consumer<ResultCallback> request) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ResultCallback.CallbackResult[] result = new ResultCallback.CallbackResult[1];
        request.accept(r -> { result[0] = r; done.countDown(); });
        assertTrue("no reply within 10 s", done.await(10, TimeUnit.SECONDS));
        assertTrue(result[0].message, result[0].success);
        return result[0];
    }

    /**
     * With a null crack no flag is sent; 1 sets the user cracked, and any other value sets the
     * flag false.
     */
    private static int saveUser(String name, int passLevel, Integer crack) throws InterruptedException {
        SocializeUser user = new SocializeUser();
        user.setChannalUserId(name);
        user.setDisplayName(name);
        user.setPassLevel(passLevel);
        // A successful save replies with the new record's id as an Integer.
        int id = (Integer) call(cb -> ApiConfig.userService.saveUser(user, cb)).data;
        if (crack != null) call(cb -> ApiConfig.userService.setCrack(id, crack == 1, cb));
        return id;
    }

    private int savePK(int userId, int score, int playTimes) throws InterruptedException {
        PKInfo info = new PKInfo();
        info.setUserId(userId);
        info.setScore(score);
        info.setPlayTimes(playTimes);
        info.setBoosterInfo("boosterEnergy:2");
        // Every record gets the same booster string, so the update test can check a field it never
        // touches.
        return (Integer) call(cb -> service.savePKInfo(info, cb)).data;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recordSavedFoundAndUpdatedWithOnlyItsSetFields() throws Exception {
        int user = saveUser("ann", 30, null);
        int id = savePK(user, 7, 3);
        // An id with no record succeeds with null data, not an empty list.
        assertNull(call(cb -> service.findPKInfo(user + 1, cb)).data);

        // Only id and score are set; the later checks show play times and booster info keep their
        // stored values.
        PKInfo change = new PKInfo();
        change.setId(id);
        change.setScore(9);
        call(cb -> service.updatePKInfo(change, cb));

        List<PKInfo> found = (List<PKInfo>) call(cb -> service.findPKInfo(user, cb)).data;
        assertEquals(1, found.size());
        PKInfo read = found.get(0);
        assertEquals(Integer.valueOf(id), read.getId());
        assertEquals(Integer.valueOf(9), read.getScore());
        assertEquals("fields left null are not overwritten", Integer.valueOf(3), read.getPlayTimes());
        assertEquals("boosterEnergy:2", read.getBoosterInfo());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void matchingJoinsUsersInLevelRangeToTheirRecordsOrPlaceholders() throws Exception {
        int withRecord = saveUser("bob", 350, null);
        int without = saveUser("cid", 360, null);
        saveUser("far", 900, null);
        savePK(withRecord, 42, 11);

        // Levels 300 to 700 take bob (350) and cid (360) and leave out far (900), so two users
        // come back although three were asked for.
        List<PKInfoUser> users = (List<PKInfoUser>) call(cb -> service.getRandomPKInfoUser(300, 700, 3, cb)).data;
        assertEquals(List.of("bob", "cid"), users.stream().map(u -> u.getUser().getDisplayName()).collect(Collectors.toList()));
        assertTrue(users.get(0).isPkInfoExists());
        assertEquals(Integer.valueOf(42), users.get(0).getPkInfo().getScore());
        // cid has no record, so his entry carries a built record with his user id and a score from
        // 1 to 100.
        assertFalse(users.get(1).isPkInfoExists());
        assertEquals(Integer.valueOf(without), users.get(1).getPkInfo().getUserId());
        int score = users.get(1).getPkInfo().getScore();
        assertTrue("placeholder score 1..100: " + score, score >= 1 && score <= 100);

        // When no user lies in the range, the reply still succeeds, with null data.
        assertNull("no user in range: success without data", call(cb -> service.getRandomPKInfoUser(1, 10, 3, cb)).data);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void topRankKeepsScoreOrderAndSkipsCrackedUnlessAsked() throws Exception {
        int a = saveUser("a", 1, null);
        int b = saveUser("b", 1, 1);
        int c = saveUser("c", 1, null);
        savePK(a, 10, 1);
        savePK(b, 30, 1);
        savePK(c, 20, 1);

        // b is cracked; without cracked users the order is by score, c (20) then a (10). With them
        // included and 2 as the second argument, only b (30) and c (20) come back.
        List<PKInfoUser> honest = (List<PKInfoUser>) call(cb -> service.getTopRank(1, 10, false, cb)).data;
        assertEquals(List.of("c", "a"), honest.stream().map(u -> u.getUser().getDisplayName()).collect(Collectors.toList()));
        List<PKInfoUser> all = (List<PKInfoUser>) call(cb -> service.getTopRank(1, 2, true, cb)).data;
        assertEquals(List.of("b", "c"), all.stream().map(u -> u.getUser().getDisplayName()).collect(Collectors.toList()));
    }
}
