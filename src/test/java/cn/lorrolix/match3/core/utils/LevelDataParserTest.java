/*
 * Reads real level files through LevelDataReaderAgent after Headless.start and after setting
 * GameApp.encryptionKey from ConfigManager's "encryption_key". Each decoded definition is then
 * checked field by field. goals flattens the pass condition's targets to "pairId:type=count"
 * separated by spaces, so a whole goal list is compared as one string.
 */
package cn.lorrolix.match3.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import app.core.GameApp;
import app.debug.ConfigManager;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.TargetPair;
import com.badlogic.gdx.math.GridPoint2;
import org.junit.Before;
import org.junit.Test;
import testutil.Headless;

/** Level files: map/level_NNNN.bat decoded with the configured key and read into goals, moves and board. */
public class LevelDataParserTest {
    @Before
    public void setUp() {
        Headless.start();
        // The key is static and is read when a level loads; the last test alters it, so setting it
        // before every test keeps results independent of test order.
        GameApp.encryptionKey = ConfigManager.getInstance().getValue("encryption_key");
    }

    private static LevelDataDefinition level(int n) {
        return new LevelDataReaderAgent().getLevelData(n);
    }

    private static String goals(LevelDataDefinition level) {
        StringBuilder out = new StringBuilder();
        // Two targets give "1:lock=16 2:B=15"; trim removes the trailing space.
        for (TargetPair t : level.getPassCondition().getTargets()) out.append(t.pairId).append(':').append(t.type).append('=').append(t.targetCount).append(' ');
        return out.toString().trim();
    }

    @Test
    public void levelFileReadsBackGoalsMovesAndBoard() {
        LevelDataDefinition level = level(4);
        assertEquals(4, level.getLevel());
        assertEquals(25, level.getPassCondition().getMoveLimit());
        assertEquals("1:lock=16 2:B=15", goals(level));
        assertArrayEquals(new int[] {800, 1600, 2400}, level.getStarScores());
        assertEquals(8, level.getSizeX());
        assertEquals(9, level.getSizeY());
        assertEquals(Integer.valueOf(20), level.getBasicElementChance().get("E"));
        // The file lists rows from the top; the board counts y from the bottom, so the two locked file rows are y 0 and 1.
        assertEquals("a2", level.getDataMap().get(new GridPoint2(3, 1)).get("locks"));
        // y 2 is the first row without locks, just above the two locked rows.
        assertNull(level.getDataMap().get(new GridPoint2(3, 2)).get("locks"));
        // With 9 rows, y 8 is the top row of the board.
        assertEquals("empty cells are drawn at random", LevelDataParser.RANDOM, level.getDataMap().get(new GridPoint2(3, 8)).get("elements"));
        assertFalse("every level gets a partner", level.getCandidatePartners().isEmpty());
    }

    @Test
    public void allTargetsCountTheObstaclesOfTheLevel() {
        // Level 2 uses barrier and barrier2, and both count toward a single barrier goal of 8.
        assertEquals("barrier and barrier2", "1:barrier=8", goals(level(2)));
        assertEquals("1:bubble=12", goals(level(3)));
        assertEquals("1:covering=16", goals(level(5)));
        assertEquals("1:toys=3", goals(level(6)));
        assertEquals("animal1", level(6).getDataMap().get(new GridPoint2(1, 8)).get("elements"));
    }

    @Test
    public void missingLevelOrWrongKeyFails() {
        try {
            // No file exists for level 2301, so loading must throw a RuntimeException.
            level(2301);
            fail("missing level file");
        } catch (RuntimeException expected) {
        }
        // Appending a character changes the key, so level 1 must fail to decode; setUp restores
        // the key before the next test.
        GameApp.encryptionKey = GameApp.encryptionKey + "x";
        try {
            level(1);
            fail("level read with another key");
        } catch (RuntimeException expected) {
        }
    }
}
