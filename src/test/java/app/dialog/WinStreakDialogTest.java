/*
 * Checks the win-streak flow on a weekend bonus day. The default zone is shifted so the local date
 * is a Saturday, and storage is preset to a two-win streak with level 15 passed. The test then
 * checks in turn the win-streak dialog, the start dialog for level 16, and the board of the
 * started level. The default TimeZone is global to the JVM, so @Before saves it and @After
 * restores it.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.GameApp;
import app.core.GameStorage;
import app.core.PromotionManager;
import app.board.BoardElement;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.MainScreen;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import hud.MainGame;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import testutil.Headless;

/** Win streak: on a bonus day (Friday to Sunday) the map's win-streak button shows the streak reached by the wins in a row, and its play button starts the next level with that streak's boosters on the board. */
public class WinStreakDialogTest {
    private TimeZone zone;

    /** The clock's zone is moved so that it is Saturday now: the win streak runs only from Friday to Sunday. */
    @Before
    public void makeItSaturday() {
        zone = TimeZone.getDefault();
        // Days until Saturday: Wednesday (4) gives (7 - 4 + 7) % 7 = 3, Saturday gives 0, and
        // Sunday (1) gives 6.
        int days = (Calendar.SATURDAY - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 7) % 7;
        // Adds that many days (86400000 ms each) to the zone's current offset. For example, UTC+1
        // on a Wednesday becomes 3600000 + 3 * 86400000 ms. The new zone has a fixed offset with
        // no daylight saving.
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + days * 86400000, "Saturday"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void twoWinsInARowGiveTheSecondReward() {
        assertTrue(PromotionManager.isWeekendBonusDay());
        MainGame game = Headless.newGame();
        // Level 15 counts as passed, so the next level is 16.
        GameStorage.getInstance().settings.putInt("passLevel", 15, true);
        GameStorage.getInstance().settings.putLong(true, "lastShowVipDialogTime", System.currentTimeMillis());
        GameStorage.getInstance().settings.putLong(true, "lastShowLuckyPackTime", System.currentTimeMillis());
        game.putData("newStart", false);
        PromotionManager streak = PromotionManager.getInstance();
        streak.settings.putInt("winStreakLevels", 2, true);
        // A streak of two wins, the last one an hour ago.
        streak.settings.putLong(true, "winStreakLastWinTime", System.currentTimeMillis() - 3600000L);
        game.goScreen(MainScreen.class);
        // The condition is always false, so until runs its full limit of 3 and the main screen
        // finishes loading.
        Headless.until(game, 3, () -> false);

        Headless.tap(game, Headless.find(game, "winStreakGroup"));
        WinStreakDialog dialog = DailyCheckinDialogTest.dialog(game, WinStreakDialog.class);
        assertEquals(2, dialog.levelData.getWinStreakLevels());
        // Compares regions by identity: the second reward slot must draw the winStreakRewardOn2
        // region.
        assertSame(((TextureRegionDrawable) GameApp.getInstance().images.getDrawable("interface/winStreakRewardOn2")).getRegion(),
                ((TextureRegionDrawable) dialog.widgets.reward2.getDrawable()).getRegion());
        // Align value 1 (center) compares the vertical centres of the role marker and the second
        // reward, within 0.01.
        assertEquals(dialog.widgets.reward2.getY(1), dialog.widgets.role.getY(1), 0.01f);
        assertFalse("not-open cover hidden", dialog.widgets.notOpenButton.isVisible());

        Headless.tap(game, dialog.widgets.playButton);
        PassConditionDialog start = DailyCheckinDialogTest.dialog(game, PassConditionDialog.class);
        // Level 16 is the stored passLevel 15 plus one.
        assertEquals(16, start.levelData.getLevel());
        assertTrue("streak boosters shown", start.ui.winStreak.isVisible());
        // The skin name "2" matches the two-win streak.
        assertEquals("2", start.ui.winStreak.context.getSkin().getName());

        Headless.tap(game, start.findActor("play"));
        assertTrue("level started", Headless.until(game, 20, () -> game.getCurrScreen() instanceof GameScreen));
        GameBoard board = (GameBoard) ((GameScreen) game.getCurrScreen()).getView().getStageHolder();
        assertTrue("helper and line booster on the board", Headless.until(game, 10, () -> {
            Set<ElementType> types = new HashSet<>();
            // Gathers the element types on the started board. The helper and horizontal types come
            // from the streak's boosters.
            for (BoardElement element : board.level.elementMap.values()) types.add(element.elementType);
            return types.contains(ElementType.helper) && types.contains(ElementType.horizontal);
        }));
    }
}
