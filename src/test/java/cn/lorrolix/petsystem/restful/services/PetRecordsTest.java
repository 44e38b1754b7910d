/*
 * Each test starts a RecordServer, sets api.base to its port, and installs a config with the user,
 * pet info and pet system urls. It clears and flushes the "_petSystem" and "_gameSetting"
 * preferences and installs LoginChecker; tearDown restores the login and the property and stops
 * the server. The test changes pet state through PetDataHelper and PetSubmitHelper, whose requests
 * complete later, so it waits with waitFor. Server-side values are read back with blocking calls
 * through PetInfoService and PetSystemService.
 */
package cn.lorrolix.petsystem.restful.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import api.ApiConfig;
import api.ApiConfigBuilder;
import api.ResultCallback;
import app.core.GameStorage;
import app.login.LoginChecker;
import app.services.LoginService;
import cn.lorrolix.petsystem.entities.PetInfoBean;
import cn.lorrolix.petsystem.enums.FoodType;
import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.restful.entities.PetInfo;
import cn.lorrolix.petsystem.restful.entities.PetSystem;
import cn.lorrolix.petsystem.restful.entities.PetSystemUser;
import cn.lorrolix.petsystem.utils.PetDataHelper;
import cn.lorrolix.petsystem.utils.PetSubmitHelper;
import cn.lorrolix.restful.entity.SocializeUser;
import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubserver.RecordServer;
import testutil.Headless;

/** The pet records a logged-in player's pet state goes to (PetInfo, PetSystem), written and read through the pet services against the stand-in server. */
public class PetRecordsTest {
    private RecordServer server;
    private LoginService savedLogin;
    /**
     * A singleton, so the same helper serves every test in the run.
     */
    private final PetDataHelper pets = PetDataHelper.getInstance();

    @Before
    public void setUp() throws Exception {
        Headless.start();
        server = new RecordServer(0);
        server.start();
        System.setProperty("api.base", "http://127.0.0.1:" + server.getPort());
        ApiConfigBuilder config = new ApiConfigBuilder();
        String base = "http://api.gameserver.example/blastpenguin/api.php/records/";
        config.putUrl("URL_USER", base + "SocializeUser");
        config.putUrl("URL_PET_INFO", base + "PetInfo");
        config.putUrl("URL_PET_SYSTEM", base + "PetSystem");
        ApiConfig.config = config;
        for (String name : new String[] {"_petSystem", "_gameSetting"}) {
            Gdx.app.getPreferences(name).clear();
            // Flushing after clear persists the emptied preferences, not just the in-memory view.
            Gdx.app.getPreferences(name).flush();
        }
        savedLogin = LorroLix.loginService;
        LorroLix.loginService = new LoginChecker();
    }

    @After
    public void tearDown() {
        LorroLix.loginService = savedLogin;
        System.clearProperty("api.base");
        server.stop();
    }

    private static ResultCallback.CallbackResult call(Consumer<ResultCallback> request) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ResultCallback.CallbackResult[] result = new ResultCallback.CallbackResult[1];
        // The one-element array carries the reply out of the callback; the latch blocks until it
        // arrives, for at most 10 s.
        request.accept(r -> { result[0] = r; done.countDown(); });
        assertTrue("no reply within 10 s", done.await(10, TimeUnit.SECONDS));
        // A reply marked unsuccessful fails the test with the server's message.
        assertTrue(result[0].message, result[0].success);
        return result[0];
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 200 polls 50 ms apart, about 10 s, then a final check that fails with what.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(what, condition.getAsBoolean());
    }

    private static int saveUser(String name) throws InterruptedException {
        SocializeUser user = new SocializeUser();
        user.setDisplayName(name);
        // The display name is also used as the channel user id, so each saved user has a distinct
        // one.
        user.setChannalUserId(name);
        return (Integer) call(cb -> ApiConfig.userService.saveUser(user, cb)).data;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void petStateWrittenUpdatedAndReadBack() throws Exception {
        int ann = saveUser("Ann");
        // Storing Ann's server id under "id" in the game settings ties the pet records to her.
        GameStorage.getInstance().settings.putString("id", String.valueOf(ann), true);

        // Adopting sends both records; the ids the server gives are kept locally.
        pets.adoptFirstPet("Bella");
        // Both ids must become positive, which shows the replies to both records were received and
        // kept.
        waitFor("PetInfo id kept", () -> pets.getPetInfo(PetType.petA).getId() > 0);
        waitFor("PetSystem id kept", () -> pets.getPetSystem().getId() > 0);
        List<PetInfo> infos = (List<PetInfo>) call(cb -> new PetInfoService().findPetInfos(ann, cb)).data;
        assertEquals(1, infos.size());
        assertEquals("Bella", infos.get(0).getName());
        assertEquals("petA", infos.get(0).getType());
        assertEquals(1, infos.get(0).getLevel());

        // Later changes go out as updates of the same records.
        PetInfoBean bean = pets.getPetInfoBean(PetType.petA);
        // Level 1 becomes 2, food2 rises by 3 and happy value becomes 40; neither record is sent
        // until the submit calls below.
        pets.upgrade(bean);
        pets.incrFoodCount(FoodType.food2, 3);
        pets.setHappyValue(40);
        PetSubmitHelper.submitPetInfo(pets.getPetInfo(PetType.petA));
        PetSubmitHelper.submitPetSystem(pets.getPetSystem());
        // level issues a fresh request on each poll, so the wait ends once the update is stored.
        waitFor("level 2 stored", () -> level(ann) == 2);
        waitFor("happy value stored", () -> system(ann).getHappyValue() == 40);
        PetSystem stored = system(ann);
        assertEquals(Integer.valueOf(1), stored.getPetCount());
        assertEquals(Integer.valueOf(2), stored.getLastPetLevel());
        // Foods are stored as one string; string2Map turns it back into a map keyed by food name.
        assertEquals(Integer.valueOf(3), PetDataHelper.string2Map(stored.getFoods()).get("food2"));
        // Still one PetInfo, so the submit updated the adopted record instead of adding one.
        assertEquals(1, ((List<PetInfo>) call(cb -> new PetInfoService().findPetInfos(ann, cb)).data).size());

        // The pet leaderboard ranks stored players by happy value.
        int bob = saveUser("Bob");
        // Bob's record is saved straight to the server with happy value 90 and no local pet state.
        PetSystem bobs = new PetSystem();
        bobs.setUserId(bob);
        bobs.setHappyValue(90);
        bobs.setPetCount(2);
        bobs.setLastPetLevel(3);
        call(cb -> new PetSystemService().savePetSystem(bobs, cb));
        List<PetSystemUser> rank = (List<PetSystemUser>) call(cb -> new PetSystemService().getTopRank(1, 10, false, cb)).data;
        // Bob at 90 is ranked above Ann at 40, highest happy value first.
        assertEquals(List.of("Bob", "Ann"), rank.stream().map(u -> u.getUser().getDisplayName()).collect(Collectors.toList()));
    }

    @SuppressWarnings("unchecked")
    private static int level(int userId) {
        try {
            return ((List<PetInfo>) call(cb -> new PetInfoService().findPetInfos(userId, cb)).data).get(0).getLevel();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fetches the user's PetSystem with a blocking call, for use inside waitFor conditions.
     */
    private static PetSystem system(int userId) {
        try {
            return (PetSystem) call(cb -> new PetSystemService().findPetSystem(userId, cb)).data;
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
