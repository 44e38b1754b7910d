/*
 * Checks PetDataHelper's pet rules against real stored preferences. Before each test the
 * "_petSystem" and "_gameSetting" stores are cleared and pass level 25 is set. The petA helper
 * then adopts a pet and stores chosen feed and wash times, and the test reads results back through
 * the helper. Times are set relative to System.currentTimeMillis, so the upgrade-timer checks
 * allow one second of drift and the gift check allows five.
 */
package cn.lorrolix.petsystem.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.GameStorage;
import cn.lorrolix.petsystem.entities.PetGifts;
import cn.lorrolix.petsystem.entities.PetInfoBean;
import cn.lorrolix.petsystem.enums.FoodType;
import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.enums.SoapType;
import com.badlogic.gdx.Gdx;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import testutil.Headless;

/** The pet rules the pet screen rests on: the upgrade timer, level-up steps, food and soap stock, gifts. */
public class PetDataHelperTest {
    /**
     * One minute in milliseconds; it scales the feed and wash offsets and the soap durations,
     * which are counted in minutes.
     */
    private static final long MIN = 60_000L;
    /**
     * The helper is a singleton whose state lives in preferences, so clearing those is what resets
     * it between tests.
     */
    private final PetDataHelper pets = PetDataHelper.getInstance();

    @Before
    public void clean() {
        Headless.start();
        // Both stores are cleared and flushed so no pet, stock or gift time from an earlier test
        // carries over. Pass level 25 is set because at 18 the hungry and dirty checks report
        // false, as the first test shows.
        for (String name : new String[] {"_petSystem", "_gameSetting"}) {
            Gdx.app.getPreferences(name).clear();
            Gdx.app.getPreferences(name).flush();
        }
        GameStorage.getInstance().settings.putInt("passLevel", 25, true);
    }

    /**
     * Positive fedAgo and washedAgo lie in the past and positive hungryIn and dirtyIn lie ahead; a
     * negative value flips that, as -MIN does for "dirty since one minute". The bean is saved so
     * later reads through the helper see these times.
     */
    private PetInfoBean petA(long fedAgo, long hungryIn, long washedAgo, long dirtyIn) {
        pets.adoptFirstPet("Ann");
        PetInfoBean bean = pets.getPetInfoBean(PetType.petA);
        long now = System.currentTimeMillis();
        bean.setLastFeedTime(now - fedAgo);
        bean.setWillHungryTime(now + hungryIn);
        bean.setLastWashTime(now - washedAgo);
        bean.setWillDirtyTime(now + dirtyIn);
        pets.savePetInfoBean(bean);
        return bean;
    }

    @Test
    public void upgradeTimerRunsOnlyWhileFedAndClean() {
        // Fed 10 min ago, washed 5 min ago, dirty since 1 min: only the 4 min both held count.
        PetInfoBean bean = petA(10 * MIN, 50 * MIN, 5 * MIN, -MIN);
        // The stored field still holds the full 1800 s; only the static getter subtracts time
        // passed. Fed covers 10 min ago to 50 min ahead and clean covers 5 min ago to 1 min ago,
        // so both held for 4 min, which is 240 s.
        assertEquals(1800, bean.getUpgradeDifferSeconds());
        assertEquals(1800 - 240, PetDataHelper.getUpgradeDifferSeconds(bean), 1);
        assertTrue(pets.isDirty(PetType.petA));
        assertFalse(pets.isHungry(PetType.petA));

        // Washing banks those 4 min before the new wash time starts the window again.
        pets.recodeBathe(PetType.petA, SoapType.soap1);
        PetInfoBean washed = pets.getPetInfoBean(PetType.petA);
        assertEquals(1800 - 240, washed.getUpgradeDifferSeconds(), 1);
        // The new dirty time is the fresh wash time plus the soap's time field in minutes.
        assertEquals(washed.getLastWashTime() + SoapType.soap1.time * MIN, washed.getWillDirtyTime());
        assertFalse(pets.isDirty(PetType.petA));

        // A new pet starts hungry and dirty, so its timer stands still; before pass level 19 nothing is reported.
        pets.adoptNewPet(PetType.petB, "Bob");
        // A new pet starts hungry and dirty, so fed and clean never overlap and no seconds pass.
        assertEquals(0, PetDataHelper.getPassedSeconds(pets.getPetInfoBean(PetType.petB)));
        assertTrue(pets.isHungry(PetType.petB));
        // Only the stored pass level changes here, yet both checks flip to false, so they depend
        // on it and not only on the pet's times.
        GameStorage.getInstance().settings.putInt("passLevel", 18, true);
        assertFalse(pets.isHungry(PetType.petB));
        assertFalse(pets.isDirty(PetType.petB));
    }

    @Test
    public void levelUpStepsAndCap() {
        // All offsets zero put every feed and wash time at the current moment.
        PetInfoBean bean = petA(0, 0, 0, 0);
        // From level 1, upgrade stores level 2, resets the remaining seconds to level 2's defined
        // value, aligns the feed time with the upgrade time, and records 2 as the system's last
        // pet level.
        pets.upgrade(bean);
        PetInfoBean up = pets.getPetInfoBean(PetType.petA);
        assertEquals(2, up.getLevel());
        assertEquals(PetDefineReader.getInstance().getUpgradeSeconds("petA", 2), up.getUpgradeDifferSeconds());
        assertEquals(up.getUpgradeTime(), up.getLastFeedTime());
        assertEquals(Integer.valueOf(2), pets.getPetSystem().getLastPetLevel());

        // Saved at 15, the pet stays at 15 after upgrade, so 15 is the ceiling.
        up.setLevel(15);
        pets.savePetInfoBean(up);
        pets.upgrade(up);
        assertEquals(15, pets.getPetInfoBean(PetType.petA).getLevel());
        assertEquals(PetType.petA, pets.getHighestLevelPetInfoBean().getPetType());
    }

    @Test
    public void foodAndSoapStock() {
        // The starter stock comes once, and only while no pet is owned.
        pets.checkFirstReward();
        assertEquals(2, pets.getFoodCount(FoodType.food3));
        assertEquals(2, pets.getSoapCount(SoapType.soap4));
        // Taking 5 from a stock of 2 leaves 0, not -3.
        pets.decrFoodCount(FoodType.food3, 5);
        assertEquals(0, pets.getFoodCount(FoodType.food3));
        // A second call leaves the count at 0, so the starter stock is not handed out again.
        pets.checkFirstReward();
        assertEquals(0, pets.getFoodCount(FoodType.food3));

        // Counts survive the stored "code:count" list, one entry or many.
        pets.incrFoodCount(FoodType.food1, 3);
        assertEquals(5, pets.getFoodCount(FoodType.food1));
        // "code:count" pairs are comma-separated and parse to a map of code to Integer; a round
        // trip through map2String must give back an equal map.
        assertEquals(Integer.valueOf(7), PetDataHelper.string2Map("soap2:7").get("soap2"));
        assertEquals(PetDataHelper.string2Map("food1:5,food2:2"), PetDataHelper.string2Map(PetDataHelper.map2String(PetDataHelper.string2Map("food1:5,food2:2"))));
    }

    @Test
    public void giftsComeEveryFourHoursUpToSixAndPartHoursCarryOver() {
        // Nine hours back at one gift per four hours gives 2 gifts, with 1 hour left over.
        Gdx.app.getPreferences("_petSystem").putLong("lastReceiveGiftTime", System.currentTimeMillis() - 9 * 60 * MIN).flush();
        PetGifts gifts = pets.getNeedReceivePetGifts();
        assertEquals(2, gifts.gifts.size());
        // A second query before receiving returns the same list, so asking does not use the gifts
        // up.
        assertEquals(gifts.gifts, pets.getNeedReceivePetGifts().gifts);
        pets.receivePetGifts(gifts);
        // The hour past the last full period is kept towards the next gift.
        PetGifts next = pets.getNeedReceivePetGifts();
        assertEquals(0, next.gifts.size());
        // The last time moves to now minus the leftover hour (9 h − 2 × 4 h).
        assertEquals(System.currentTimeMillis() - 60 * MIN, next.lastTime, 5000);

        // 100 hours would make 25 gifts, but the list stops at 6, and isPetGiftFull then reports
        // true.
        Gdx.app.getPreferences("_petSystem").putLong("lastReceiveGiftTime", System.currentTimeMillis() - 100 * 60 * MIN).flush();
        List<Object> full = pets.getNeedReceivePetGifts().gifts;
        assertEquals(6, full.size());
        assertTrue(pets.isPetGiftFull());
    }
}
