/*
 * Drives the user, remote-config and redeem-code services over HTTP against a local RecordServer,
 * calling them as the game does. The headless app is started once per class and its Gdx.app is
 * kept. Each test then starts the server, registers the service URLs, and replaces Gdx.app with a
 * proxy. The proxy queues every postRunnable argument instead of running it and forwards all other
 * calls to the real app, because posted.add returns true and so short-circuits to null. The redeem
 * tests read the queued steps with nextPosted to see which outcome was chosen without running UI
 * code, and stopServer restores the real app.
 */
package cn.lorrolix.restful.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import api.ApiConfig;
import api.ApiConfigBuilder;
import api.ResultCallback;
import app.dialog.RedeemCallback;
import app.dialog.RedeemCodeCallback;
import app.dialog.RedeemCodeDialog;
import app.dialog.RedeemCodeExpiredNotifier;
import app.dialog.RedeemCodeRepeatNotifier;
import app.dialog.RedeemNotLoginRunnable;
import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;
import cn.lorrolix.restful.entity.RemoteConfig;
import cn.lorrolix.restful.entity.SocializeUser;

import com.android.billingclient.api.v_2;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubserver.RecordServer;
import testutil.Headless;

/** The REST services, called as the game calls them, against the stand-in record server. */
public class RestServicesTest {
    /**
     * This is the headless application the proxy forwards to and stopServer puts back.
     */
    private static Application realApp;
    /**
     * The queue is blocking so the test thread can wait for a step posted later from the reply
     * thread.
     */
    private final BlockingQueue<Runnable> posted = new LinkedBlockingQueue<>();
    private RecordServer server;

    @BeforeClass
    public static void startGdx() {
        Headless.start();
        realApp = Gdx.app;
    }

    @Before
    public void startServer() throws Exception {
        server = new RecordServer(0);
        server.start();
        System.setProperty("api.base", "http://127.0.0.1:" + server.getPort());
        ApiConfigBuilder config = new ApiConfigBuilder();
        String base = "http://api.gameserver.example/blastpenguin/api.php/";
        config.putUrl("URL_USER", base + "records/SocializeUser");
        config.putUrl("URL_REMOTE_CONFIG", base + "records/RemoteConfig");
        config.putUrl("URL_REDEEM_CODE", base + "records/RedeemCode");
        config.putUrl("URL_REDEEM_HISTORY", base + "records/RedeemHistory");
        config.putUrl("URL_RANK", base + "rank/SocializeUser");
        // A fresh builder replaces any config an earlier test left in place.
        ApiConfig.config = config;
        // UI steps the redeem callbacks post to the render thread are kept here instead of run.
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Application.class},
                (proxy, method, args) -> method.getName().equals("postRunnable") && posted.add((Runnable) args[0])
                        ? null : method.invoke(realApp, args));
    }

    @After
    public void stopServer() {
        // The real app is restored before the server stops, so the proxy is gone even if stopping
        // throws.
        Gdx.app = realApp;
        System.clearProperty("api.base");
        server.stop();
    }

    /** Sends one request and waits for its reply, which must be a success. */
    private static ResultCallback.CallbackResult call(Consumer<ResultCallback> request) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ResultCallback.CallbackResult[] result = new ResultCallback.CallbackResult[1];
        request.accept(r -> { result[0] = r; done.countDown(); });
        assertTrue("no reply within 10 s", done.await(10, TimeUnit.SECONDS));
        assertTrue(result[0].message, result[0].success);
        return result[0];
    }

    /**
     * The redeem callbacks post only after an HTTP round trip, so this waits up to 10 s; an empty
     * poll returns null and fails the test.
     */
    private Runnable nextPosted() throws InterruptedException {
        Runnable r = posted.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing posted", r);
        return r;
    }

    private static int saveUser(String channelId, String name, int passLevel, int challengeLevel, int score)
            throws InterruptedException {
        SocializeUser user = new SocializeUser();
        user.setChannalUserId(channelId);
        user.setDisplayName(name);
        user.setPassLevel(passLevel);
        user.setChallengeLevel(challengeLevel);
        user.setScore(score);
        return (Integer) call(cb -> ApiConfig.userService.saveUser(user, cb)).data;
    }

    /**
     * A valid value of 1 marks the code usable and an isPublic of 1 marks it shared. The end time
     * is a "yyyy-MM-dd HH:mm:ss" string, and the shared code saved with null is treated as still
     * in time.
     */
    private static int saveCode(int valid, int isPublic, String endTime) throws InterruptedException {
        RedeemCode code = new RedeemCode();
        code.setValid(valid);
        code.setIsPublic(isPublic);
        code.setEndTime(endTime);
        return (Integer) call(cb -> ApiConfig.redeemCodeService.saveRedeemCode(code, cb)).data;
    }

    @Test
    public void userCreatedReadBackAndFoundByChannelId() throws Exception {
        // Another user is saved first so findUser has to match on the channel id. The colon and
        // space in "g:player 42" must survive the query for the match to succeed.
        saveUser("other", "Bob", 1, 0, 5);
        int id = saveUser("g:player 42", "Ann", 7, 2, 1200);

        SocializeUser read = (SocializeUser) call(cb -> ApiConfig.userService.getUser(id, cb)).data;
        assertEquals(Integer.valueOf(id), read.getId());
        assertEquals("Ann", read.getDisplayName());
        assertEquals(Integer.valueOf(7), read.getPassLevel());
        assertNotNull("createdAt sent and parsed back", read.getCreatedAt());

        SocializeUser found = (SocializeUser) call(cb -> ApiConfig.userService.findUser("g:player 42", cb)).data;
        assertEquals(Integer.valueOf(id), found.getId());
        // An unknown channel id gives success with null data.
        assertNull(call(cb -> ApiConfig.userService.findUser("nobody", cb)).data);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rankQueryReturnsStoredUsersInOrder() throws Exception {
        saveUser("a", "A", 5, 0, 100);
        int b = saveUser("b", "B", 9, 1, 50);
        saveUser("c", "C", 9, 1, 80);
        // Pass level ranks before score. C and B share level 9 and C's 80 beats B's 50, while A's
        // 100 cannot lift level 5 above them, so B is second.
        assertEquals(2, call(cb -> ApiConfig.userService.getUserRankPosition(b, false, cb)).data);

        int d = saveUser("d", "D", 12, 0, 0);
        // D at level 12 would lead, but once marked cracked it counts only when the flag is true.
        // That moves B to third, and D tops the full list of 4.
        call(cb -> ApiConfig.userService.setCrack(d, true, cb));
        assertEquals(2, call(cb -> ApiConfig.userService.getUserRankPosition(b, false, cb)).data);
        assertEquals(3, call(cb -> ApiConfig.userService.getUserRankPosition(b, true, cb)).data);
        List<SocializeUser> honest = (List<SocializeUser>) call(cb -> ApiConfig.userService.getUserTopRank(1, 10, false, cb)).data;
        assertEquals(List.of("C", "B", "A"), honest.stream().map(SocializeUser::getDisplayName).collect(Collectors.toList()));
        List<SocializeUser> all = (List<SocializeUser>) call(cb -> ApiConfig.userService.getUserTopRank(1, 10, true, cb)).data;
        assertEquals(4, all.size());
        assertEquals("D", all.get(0).getDisplayName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void remoteConfigRead() throws Exception {
        RemoteConfigService service = new RemoteConfigService();
        // With nothing stored, loading all configs succeeds with null data rather than an empty
        // list.
        assertNull(call(service::loadAllRemoteConfigs).data);
        RemoteConfig config = new RemoteConfig();
        config.setName("ad_interval");
        config.setValue("90");
        call(cb -> service.saveRemoteConig(config, cb));

        List<RemoteConfig> read = (List<RemoteConfig>) call(service::loadAllRemoteConfigs).data;
        assertEquals(1, read.size());
        assertEquals("ad_interval", read.get(0).getName());
        assertEquals("90", read.get(0).getValue());
    }

    @Test
    public void redeemCodeValidExpiredAndUsedTwice() throws Exception {
        RedeemCodeDialog dialog = new RedeemCodeDialog();
        // The end time is formatted 86400000 ms, or 24 hours, before now, so it has already
        // passed.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L));
        // The one-off code is valid and not public, the second is public with yesterday's end, and
        // the third is public with no end time.
        int single = saveCode(1, 0, null);
        int expired = saveCode(1, 1, yesterday);
        int shared = saveCode(1, 1, null);

        // A valid one-off code is redeemed and the success step posted; the stored code is then spent.
        ApiConfig.redeemCodeService.findRedeemCode(single, new RedeemCodeCallback(dialog, single));
        // A redeemed code posts a v_2 rather than one of the notifier classes; its fields are
        // checked as they stand.
        v_2 success = (v_2) nextPosted();
        assertEquals(6, success.a);
        assertEquals(Integer.valueOf(single), ((RedeemCode) success.c).getId());
        // After redemption the stored code reads valid 0, and running the same callback again now
        // posts the expired notifier.
        RedeemCode spent = (RedeemCode) call(cb -> ApiConfig.redeemCodeService.findRedeemCode(single, cb)).data;
        assertEquals(Integer.valueOf(0), spent.getValid());
        ApiConfig.redeemCodeService.findRedeemCode(single, new RedeemCodeCallback(dialog, single));
        assertTrue(nextPosted() instanceof RedeemCodeExpiredNotifier);

        // A public code whose end time has passed.
        ApiConfig.redeemCodeService.findRedeemCode(expired, new RedeemCodeCallback(dialog, expired));
        assertTrue(nextPosted() instanceof RedeemCodeExpiredNotifier);

        // A public code in time asks for a log-in; used twice by one user, the second use is refused.
        AccessToken signIn = AccessToken.getCurrentAccessToken();
        LoginManager.j.a().e();
        ApiConfig.redeemCodeService.findRedeemCode(shared, new RedeemCodeCallback(dialog, shared));
        assertTrue(nextPosted() instanceof RedeemNotLoginRunnable);
        AccessToken.setCurrentAccessToken(signIn);
        // A plain fetch gives the RedeemCode object that RedeemCallback takes.
        RedeemCode code = (RedeemCode) call(cb -> ApiConfig.redeemCodeService.findRedeemCode(shared, cb)).data;
        SocializeUser user = new SocializeUser();
        user.setId(saveUser("u", "U", 1, 0, 0));
        RedeemCodeCallback owner = new RedeemCodeCallback(dialog, shared);
        // The user has no history for this code yet, so the callback redeems it, posts a v_2 and
        // stores a history record that the next fetch reads back.
        ApiConfig.redeemCodeService.findUserRedeemHistory(user.getId(), shared, new RedeemCallback(owner, code, user));
        assertTrue(nextPosted() instanceof v_2);
        RedeemHistory history = (RedeemHistory) call(cb -> ApiConfig.redeemCodeService.findUserRedeemHistory(user.getId(), shared, cb)).data;
        assertEquals(user.getId(), history.getUserId());
        assertEquals(Integer.valueOf(shared), history.getRedeemId());
        // Now that the record exists, the same lookup posts the repeat notifier instead.
        ApiConfig.redeemCodeService.findUserRedeemHistory(user.getId(), shared, new RedeemCallback(owner, code, user));
        assertTrue(nextPosted() instanceof RedeemCodeRepeatNotifier);
        // History matches on both user and code, so another user id or the other code finds
        // nothing.
        assertNull(call(cb -> ApiConfig.redeemCodeService.findUserRedeemHistory(user.getId() + 1, shared, cb)).data);
        assertNull(call(cb -> ApiConfig.redeemCodeService.findUserRedeemHistory(user.getId(), single, cb)).data);
    }
}
