package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.config.GameConfig;
import app.core.GameStorage;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.ElementType;
import element.BarrierElement2;
import element.BucketElement;
import element.CokeMachineElement;
import element.FridgeElement;
import element.GameElement;
import element.HardPlant;
import element.HardPlantLeaf;
import element.StatueElement;
import hud.MainGame;
import org.junit.Test;
import testutil.Headless;

/**
 * Level 2's two-hit barriers, and levels 20-25, one per obstacle goal (hard plant, statue, colour barrier, bucket,
 * coke machine, drink): each opens with its goal, and play takes the goal's counter down by the obstacle's rule, to a win.
 */
public class ObstacleGoalLevelsTest {
    private MainGame game;
    private GameBoard board;
    private TargetPair goal;

    private void open(int level, String type, int count) {
        game = Headless.newGame();
        GameStorage.getInstance().settings.putInt("passLevel", level - 1, true);
        board = Headless.playNextLevel(game);
        goal = (TargetPair) board.level.goalState.targets.get(0);
        assertEquals(level + ": goal", type + " " + count, goal.type + " " + goal.targetCount);
    }

    private boolean won() {
        return GameConfig.isRewardReached(board.level.goalState);
    }

    /** Taps the element once the board takes taps, then plays the move out (or until the goal is reached). */
    private void tap(BoardElement e) {
        BoardState s = board.level;
        assertTrue("board ready", Headless.until(game, 10, () -> s.started && s.isIdle() && !s.finished));
        Headless.tap(game, e);
        Headless.step(game, 2);
        assertTrue("move played", Headless.until(game, 15, () -> won() || s.goalState.height == 0 || s.started && s.isIdle() && !s.finished));
    }

    private BoardElement find(ElementType type) {
        for (BoardElement e : board.level.elementMap.values()) if (e != null && e.elementType == type) return e;
        return null;
    }

    private int count(Class<?> type) {
        int n = 0;
        for (BoardElement e : board.level.elementMap.values()) if (type.isInstance(e)) n++;
        return n;
    }

    private BoardElement at(int x, int y) {
        return BoardState.getElement(board.level.elementMap, x, y);
    }

    /** Steps until the board has been idle for half a second. */
    private void settle() {
        int[] idle = {0};
        assertTrue("board settles", Headless.until(game, 15, () -> (idle[0] = board.level.isIdle() ? idle[0] + 1 : 0) > 15));
    }

    /**
     * As in CreatureGoalLevelsTest: turns the plain tiles at (x1, y1) and (x2, y2) into a lone pair of the colour (their
     * other plain neighbours of that colour turn E, which these levels don't deal) and taps it once the board is idle;
     * the pair blasts and hits the elements beside it.
     */
    private void blastPair(int x1, int y1, int x2, int y2, ElementType colour) {
        settle();
        BoardElement a = at(x1, y1), b = at(x2, y2);
        assertTrue(a instanceof GameElement && b instanceof GameElement && a.magic == null && b.magic == null);
        a.elementType = b.elementType = colour;
        for (BoardElement e : new BoardElement[] {a, b}) {
            for (int[] d : new int[][] {{0, 1}, {0, -1}, {1, 0}, {-1, 0}}) {
                BoardElement n = at(e.posX + d[0], e.posY + d[1]);
                if (n instanceof GameElement && n != a && n != b && n.elementType == colour) n.elementType = ElementType.eleE;
            }
        }
        Headless.tap(game, a);
    }

    @Test
    public void aTwoHitBarrierTakesTwoClearsBesideIt() {
        // level 2: barriers in row 2, the ones at x 2 to 5 take two hits
        open(2, "barrier", 8);
        BoardElement barrier = at(2, 2);
        blastPair(2, 3, 2, 4, ElementType.eleF);
        settle();
        assertSame("the first clear beside it leaves it", barrier, at(2, 2));
        assertEquals("and counts nothing", 0, goal.progress);
        blastPair(2, 3, 2, 4, ElementType.eleF);
        settle();
        assertFalse("the second breaks it", board.level.elementMap.containsValue(barrier));
        assertEquals(1, goal.progress);
    }

    @Test
    public void specialsBreakHardPlantsAndStatues() {
        open(20, "hardPlant", 3);
        tap(find(ElementType.horizontal));
        assertEquals("the row's rocket takes the two bare plants", 2, goal.progress);
        assertEquals("and only the leaf of the third", 0, count(HardPlantLeaf.class));
        assertEquals(1, count(HardPlant.class));
        tap(find(ElementType.vertical));
        assertEquals("the bare plant goes at the next hit", 3, goal.progress);
        assertTrue(won());

        open(21, "statue", 2);
        for (int hp = 2; hp >= 1; hp--) {
            tap(find(ElementType.horizontal));
            assertEquals("a hit a move, counted at the last only", 0, goal.progress);
            for (BoardElement e : board.level.elementMap.values()) if (e instanceof StatueElement && ((StatueElement) e).master == null) assertEquals(hp, ((StatueElement) e).hitPoints);
        }
        tap(find(ElementType.vertical));
        assertEquals("the third hit breaks the statue", 1, goal.progress);
        assertEquals(4, count(StatueElement.class));
        tap(find(ElementType.vertical));
        assertTrue(won());
    }

    @Test
    public void groupsBesideColourObstaclesCollectThem() {
        // colour barriers A, B, C, A in row 3 at x 1, 3, 4, 6: a group of the barrier's colour beside it collects it at
        // once; one of another colour leaves it
        open(22, "typeBarrier", 4);
        BoardElement barrierB = at(3, 3), barrierA = at(6, 3);
        blastPair(2, 3, 2, 4, ElementType.eleA);
        assertEquals("an A group takes the A barrier on its left", 1, goal.progress);
        settle();
        assertSame("not the B barrier on its right", barrierB, at(3, 3));
        assertEquals(3, count(BarrierElement2.class));
        blastPair(5, 3, 5, 4, ElementType.eleC);
        assertEquals("a C group takes the C barrier on its left", 2, goal.progress);
        settle();
        assertSame("not the A barrier on its right", barrierA, at(6, 3));
        blastPair(2, 3, 2, 4, ElementType.eleB);
        assertEquals(3, goal.progress);
        blastPair(5, 3, 5, 4, ElementType.eleA);
        assertEquals(4, goal.progress);
        assertTrue("typeBarrier won", won());

        // buckets A at (2, 3) and B at (5, 3): the first hit cracks one without counting, the second collects it
        open(23, "typeBucket", 2);
        for (int x : new int[] {2, 5}) {
            BucketElement bucket = (BucketElement) at(x, 3);
            int before = goal.progress;
            blastPair(x - 1, 3, x - 1, 4, bucket.matchType);
            assertEquals("the first hit counts nothing", before, goal.progress);
            settle();
            assertSame("and cracks the bucket", bucket, at(x, 3));
            assertEquals(1, bucket.hitsLeft);
            blastPair(x - 1, 3, x - 1, 4, bucket.matchType);
            assertEquals("the second collects it", before + 1, goal.progress);
            assertTrue("and it leaves", Headless.until(game, 5, () -> bucket.removed));
        }
        assertTrue("typeBucket won", won());

        // coke machine (3x2 from (3, 3)): every hit counts one and turns it another colour; five hits empty it
        open(24, "coke", 5);
        CokeMachineElement machine = (CokeMachineElement) at(3, 3);
        for (int hit = 1; hit <= 5; hit++) {
            ElementType colour = machine.getElementType();
            blastPair(2, 3, 2, 4, colour);
            assertEquals("one a move, though the group touches two cells", hit, goal.progress);
            assertTrue("and it turns another colour", Headless.until(game, 5, () -> machine.getElementType() != colour));
            if (hit < 5) assertSame("and stays", machine, at(3, 3));
        }
        assertTrue("coke won", won());
        assertTrue("the empty machine leaves", Headless.until(game, 5, () -> count(CokeMachineElement.class) == 0));

        // fridges in row 3, open at x 1 and 4, closed at 3 and 6, open and close every move; a group beside an open one
        // collects it, one beside a closed one does not
        open(25, "drink", 4);
        FridgeElement f1 = (FridgeElement) at(1, 3), f3 = (FridgeElement) at(3, 3), f4 = (FridgeElement) at(4, 3), f6 = (FridgeElement) at(6, 3);
        assertTrue(f1.open && !f3.open && f4.open && !f6.open);
        blastPair(2, 3, 2, 2, ElementType.eleA);
        assertEquals("the open fridge on the left", 1, goal.progress);
        settle();
        assertTrue("and leaves", f1.removed);
        assertSame("not the closed one on the right", f3, at(3, 3));
        assertTrue(f3.open && !f4.open && f6.open);
        blastPair(5, 3, 5, 2, ElementType.eleA);
        assertEquals("the open fridge on the right", 2, goal.progress);
        settle();
        assertSame("not the closed one on the left", f4, at(4, 3));
        assertTrue(!f3.open && f4.open);
        blastPair(5, 3, 5, 2, ElementType.eleA);
        assertEquals(3, goal.progress);
        settle();
        assertTrue(f3.open);
        blastPair(2, 3, 2, 2, ElementType.eleA);
        assertEquals(4, goal.progress);
        assertTrue("drink won", won());
    }
}
