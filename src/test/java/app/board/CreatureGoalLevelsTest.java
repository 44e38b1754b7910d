/*
 * Plays six creature goal levels headlessly: each opens a new game with the previous level marked
 * passed, forges lone tile pairs beside goal elements, taps them, and checks the goal counter,
 * element state and the success dialog. Each open call replaces the fields game and s, so at, all,
 * settle, blastPair and won act on the most recently opened level. blastPair settles before its
 * tap but not after, so a counter check right after it sees the immediate count, and a later
 * settle waits for removals and animations to finish.
 */
package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.GameStorage;
import app.dialog.SuccessDialog;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import element.BeeElement;
import element.FruitElement;
import element.GameElement;
import element.JamJarElement;
import element.JumpAnimalElement;
import element.MushroomElement;
import element.PlantElement;
import element.PlantLeafElement;
import hud.MainGame;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import testutil.Headless;

/** Levels 13-15 and 17-19, one per goal: jam jar, bee, jumping animal, mushroom, fruit, plant; each loads with its goal and its counter goes down by the goal's rule. */
public class CreatureGoalLevelsTest {
    private MainGame game;
    private BoardState s;

    /** Opens level n from the main screen of a new game whose player passed level n - 1. */
    private TargetPair open(int n, String goal, int count) {
        game = Headless.newGame();
        // With n - 1 stored as passed, playNextLevel starts the next level, and the assertion
        // below confirms that it is n.
        GameStorage.getInstance().addInt("passLevel", n - 1);
        s = Headless.playNextLevel(game).level;
        assertEquals(n, s.levelData.getLevel());
        // Only the first target is read; the tests keep this same object and watch its progress
        // field change as hits land.
        TargetPair target = s.passCondition.getTargets().get(0);
        assertEquals(goal, target.type);
        assertEquals(count, target.targetCount);
        return target;
    }

    private BoardElement at(int x, int y) {
        return BoardState.getElement(s.elementMap, x, y);
    }

    @SuppressWarnings("unchecked")
    private <T extends BoardElement> List<T> all(Class<T> type) {
        List<T> out = new ArrayList<>();
        // The order follows the map's iteration, so get(0) in the jumping test is whichever animal
        // the map yields first.
        for (BoardElement e : s.elementMap.values()) if (type.isInstance(e)) out.add((T) e);
        return out;
    }

    /** Steps until the board has been idle for half a second. */
    private void settle() {
        int[] idle = {0};
        // idle[0] sits in an array so the lambda can change it; it counts idle steps in a row,
        // drops to 0 on any busy step, and the wait ends at the sixteenth idle step.
        assertTrue("board settles", Headless.until(game, 15, () -> (idle[0] = s.isIdle() ? idle[0] + 1 : 0) > 15));
    }

    /**
     * Turns the plain tiles at (x1, y1) and (x2, y2) into a lone pair of the colour (their other neighbours of that colour
     * turn E, which no level here deals) and taps it once the board is idle: the pair blasts and hits the elements beside
     * it, and the goal's counter moves at once.
     */
    private void blastPair(int x1, int y1, int x2, int y2, ElementType colour) {
        settle();
        BoardElement a = at(x1, y1), b = at(x2, y2);
        // Only plain GameElements with no magic are recoloured; anything else fails here before
        // the board is touched.
        assertTrue(a instanceof GameElement && b instanceof GameElement && a.magic == null && b.magic == null);
        a.elementType = b.elementType = colour;
        for (BoardElement e : new BoardElement[] {a, b}) {
            for (int[] d : new int[][] {{0, 1}, {0, -1}, {1, 0}, {-1, 0}}) {
                BoardElement n = at(e.posX + d[0], e.posY + d[1]);
                // A neighbour of the same colour would join the group, so it becomes E; for an F
                // pair at (2,1),(2,2), the cells (1,1), (3,1), (1,2), (3,2) and (2,3) are checked,
                // and (2,0), being a jar and not a GameElement, is skipped.
                if (n instanceof GameElement && n != a && n != b && n.elementType == colour) n.elementType = ElementType.eleE;
            }
        }
        Headless.tap(game, a);
    }

    private boolean won() {
        // Waits for a SuccessDialog on the current stage and returns false if none appears in
        // time, which the callers then assert.
        return Headless.until(game, 20, () -> {
            for (Actor a : game.getCurrScreen().getStage().getActors()) if (a instanceof SuccessDialog) return true;
            return false;
        });
    }

    @Test
    public void jamJarsCountOnceAndHivesCountEveryHit() {
        TargetPair jars = open(13, "jamJar", 4);
        assertEquals(4, all(JamJarElement.class).size());
        JamJarElement jar = (JamJarElement) at(2, 0);
        // The pair stands on the jar at (2,0) and touches it from above.
        blastPair(2, 1, 2, 2, ElementType.eleF);
        assertEquals("a hit jar counts", 1, jars.progress);
        settle();
        assertTrue(jar.collected);
        assertSame("and stays", jar, at(2, 0));
        // The same blast again leaves progress at 1.
        blastPair(2, 1, 2, 2, ElementType.eleF);
        assertEquals("a collected jar counts no more", 1, jars.progress);
        blastPair(3, 1, 4, 1, ElementType.eleF);
        // These two pairs bring progress from 1 to 4.
        blastPair(5, 1, 5, 2, ElementType.eleF);
        assertEquals(4, jars.progress);
        assertTrue("all jars: won", won());

        TargetPair bees = open(14, "bee", 10);
        List<BeeElement> hives = all(BeeElement.class);
        assertEquals(2, hives.size());
        blastPair(2, 1, 2, 2, ElementType.eleF);
        assertEquals("a hit hive gives a bee", 1, bees.progress);
        settle();
        // The list order from all is not fixed by position, so the hive is picked by its posX.
        assertSame("and stays open", hives.get(0).posX == 2 ? hives.get(0) : hives.get(1), at(2, 0));
        blastPair(2, 1, 2, 2, ElementType.eleF);
        assertEquals("each hit gives one", 2, bees.progress);
        // Even i blasts column 5 and odd i blasts column 2, eight more hits that take progress
        // from 2 to 10.
        for (int i = 0; i < 8; i++) blastPair(i % 2 == 0 ? 5 : 2, 1, i % 2 == 0 ? 5 : 2, 2, ElementType.eleF);
        assertEquals(10, bees.progress);
        assertTrue(won());
        for (BeeElement hive : hives) assertTrue("hives close once the bees are in", hive.closed);
    }

    @Test
    public void jumpingAnimalsClimbAndAreTakenAtTheEndRow() {
        TargetPair animals = open(15, "jumpAnimal", 2);
        assertEquals(2, all(JumpAnimalElement.class).size());
        for (int row = 1; row <= 5; row++) {
            blastPair(7, 0, 7, 1, ElementType.eleF);
            JumpAnimalElement first = all(JumpAnimalElement.class).get(0);
            // The row is copied into an effectively final local so the lambda can read it.
            int to = row;
            assertTrue(Headless.until(game, 5, () -> first.posY == to));
            // The check runs as soon as the first animal reaches the row, before settle lets the
            // jump finish.
            assertFalse("the board takes no tap while the animals jump", s.isIdle());
            settle();
            for (JumpAnimalElement animal : all(JumpAnimalElement.class)) assertEquals("one row up each move", row, animal.posY);
            assertEquals(0, animals.progress);
        }
        // This is the sixth blast, and it takes both animals once they stand on row 5.
        blastPair(7, 0, 7, 1, ElementType.eleF);
        assertTrue("the next move takes both from the end row", won());
        assertEquals(2, animals.progress);
        assertTrue(all(JumpAnimalElement.class).isEmpty());
    }

    @Test
    public void mushroomOpensOnTheFirstHitAndCountsOnTheSecond() {
        TargetPair mushrooms = open(17, "mushroom", 3);
        MushroomElement mushroom = (MushroomElement) at(2, 3);
        assertEquals(3, all(MushroomElement.class).size());
        // The pair at (1,3),(0,3) touches the mushroom at (2,3); a B blast leaves it closed, while
        // the A blast that follows opens it.
        blastPair(1, 3, 0, 3, ElementType.eleB);
        settle();
        assertFalse("a closed mushroom takes only its colour", mushroom.opened);
        blastPair(1, 3, 0, 3, ElementType.eleA);
        settle();
        assertTrue(mushroom.opened);
        assertEquals(0, mushrooms.progress);
        assertSame(mushroom, at(2, 3));
        // Once the mushroom is open, a B blast counts it.
        blastPair(1, 3, 0, 3, ElementType.eleB);
        assertEquals("an open mushroom counts when hit", 1, mushrooms.progress);
        settle();
        assertTrue("and leaves the board", mushroom.removed);
    }

    @Test
    public void fruitsLeaveOnePerHitAndPlantsCountWhenTheirRootIsHit() {
        TargetPair fruits = open(18, "fruit", 10);
        assertEquals("one 2x2 fruit stack", 4, all(FruitElement.class).size());
        FruitElement master = (FruitElement) at(3, 0);
        blastPair(3, 2, 3, 3, ElementType.eleF);
        assertEquals("a hit takes one fruit", 1, fruits.progress);
        // The offsetIndex of the stack's master at (3,0) reads 9 after one of the ten fruits is
        // taken.
        assertEquals("from the shared stack", 9, master.offsetIndex);
        // Each of the four horizontal pairs touches two cells of the stack, adding 8 for a total
        // of 9.
        for (int i = 0; i < 4; i++) blastPair(3, 2, 4, 2, ElementType.eleF);
        assertEquals("two cells hit, two fruits", 9, fruits.progress);
        blastPair(5, 0, 6, 0, ElementType.eleF);
        assertEquals(10, fruits.progress);
        assertTrue(won());

        TargetPair plants = open(19, "plant", 2);
        assertEquals(2, all(PlantElement.class).size());
        PlantLeafElement leaf = (PlantLeafElement) at(2, 1);
        blastPair(1, 1, 0, 1, ElementType.eleF);
        settle();
        assertTrue("a hit leaf goes", leaf.removed);
        assertEquals("but is no plant", 0, plants.progress);
        // This blast hits a root that has no leaf on it.
        blastPair(1, 0, 0, 0, ElementType.eleF);
        settle();
        assertEquals("a hit bare root counts", 1, plants.progress);
        leaf = (PlantLeafElement) at(5, 1);
        // The second plant still has its leaf at (5,1), so the first hit only removes the leaf and
        // the next hit counts the plant.
        blastPair(6, 0, 7, 0, ElementType.eleF);
        settle();
        assertTrue("a hit root with a leaf loses the leaf", leaf.removed);
        assertEquals("and stays", 1, plants.progress);
        blastPair(6, 0, 7, 0, ElementType.eleF);
        assertTrue(won());
        assertEquals(2, plants.progress);
    }
}
