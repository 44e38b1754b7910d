/*
 * Plays real levels in a headless game and checks how each special goal is counted. open stores
 * passLevel one below the wanted level, starts the next level, and checks the screen's level
 * number and the first goal's type and count. state then mirrors that level's board, so a test may
 * open several levels in turn. tap waits out each move. goal reads the counter from the level
 * data, and shown reads it from the HUD. Where a layout isn't fixed, playFor and choose pick moves
 * beside goal elements.
 */
package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.actor.TargetItemGroup;
import app.config.GameConfig;
import app.element.view.NumberedSpineActor;
import app.core.GameStorage;
import app.dialog.SuccessDialog;
import app.reward.GameBoard;
import app.reward.GameHudPanel;
import app.support.CommonUtils;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.screens.GameScreen;
import element.BombElement;
import element.BossBase;
import element.CompassElement;
import element.DevourerElement;
import element.DoubleColorElement;
import element.DynamicElement;
import element.GameElement;
import element.SpecialElement;
import hud.MainGame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import org.junit.Test;
import testutil.Headless;

/**
 * A big group leaves its special (level 16, a copy of level 1), and levels 26-32, one per special goal: rockets (HV),
 * compass, devourer, two-colour cell, dynamic cell, boss, boss2. Each opens with its goal counted from the board, and a
 * move by the goal's own rule moves the counter.
 */
public class SpecialGoalLevelsTest {
    private MainGame game;
    private GameBoard board;
    /**
     * The board's level state, reassigned by open; every helper reads the current level through
     * it.
     */
    private BoardState state;

    private void open(int level, String goal, int count) {
        game = Headless.newGame();
        // Storing level - 1 as passed makes playNextLevel start the wanted level; for level 16 it
        // stores 15.
        GameStorage.getInstance().settings.putInt("passLevel", level - 1, true);
        board = Headless.playNextLevel(game);
        state = board.level;
        assertEquals(level, ((GameScreen) game.getCurrScreen()).getLevel());
        assertEquals(goal, goal().type);
        assertEquals(goal + " counted from the board", count, goal().targetCount);
    }

    private TargetPair goal() {
        return state.levelData.getPassCondition().getTargets().get(0);
    }

    /** The goal count the level shows. */
    private int shown() {
        // The HUD's first target item; shown is its target count less what it has collected, so 3
        // targets with 1 collected shows 2.
        TargetItemGroup item = ((GameHudPanel) board.context.getEffects()).targets.get(0);
        return item.target.targetCount - item.collected;
    }

    private BoardElement at(int x, int y) {
        return BoardState.getElement(state.elementMap, x, y);
    }

    private <T extends BoardElement> ArrayList<T> all(Class<T> type) {
        ArrayList<T> out = new ArrayList<>();
        // isInstance is false for null, so empty cells in the map are skipped.
        for (BoardElement e : state.elementMap.values()) if (type.isInstance(e)) out.add(type.cast(e));
        return out;
    }

    private ArrayList<BoardElement> group(BoardElement e) {
        ArrayList<BoardElement> out = new ArrayList<>();
        // Uses the level's own bounds rather than a fixed board size.
        CommonUtils.collectSameColorGroup(state.elementMap, e, state.minX, state.maxX, state.minY, state.maxY, out);
        return out;
    }

    /** Taps the element and waits until the move has played out: the board idle for a while, or the level over (a won level plays its bonus first). */
    private void tap(BoardElement e) {
        // Moves left before the tap; a lower count later proves the tap was taken as a move.
        int moves = state.goalState.height;
        Headless.tap(game, e);
        int[] idle = {0};
        // Short-circuiting means the idle counter only runs once the move is spent; any busy frame
        // resets it, so more than 20 idle checks in a row are needed.
        assertTrue("move played out", Headless.until(game, 20, () -> state.finished || state.passed
                || (state.goalState.height < moves && (idle[0] = state.isIdle() ? idle[0] + 1 : 0) > 20)));
    }

    /** A plain tile of a group of two or more that touches target on a side that side accepts; null when none. */
    private BoardElement groupBeside(BoardElement target, Predicate<BoardElement> side) {
        for (Direction d : new Direction[] {Direction.top, Direction.bottom, Direction.left, Direction.right}) {
            BoardElement n = target.getNeighbor(d);
            // Accepts only plain tiles with no special, on a side the predicate allows, in a group
            // of two or more.
            if (n instanceof GameElement && n.magic == null && side.test(n) && group(n).size() >= 2) return n;
        }
        return null;
    }

    /**
     * Plays up to moves moves, each on the tile hit picks beside a goal element (the one whose group touches the
     * most goal elements) when there is one, else on the smallest group; true on a win.
     */
    private <T extends BoardElement> boolean playFor(Class<T> type, Function<T, BoardElement> hit, int moves) {
        // Stops early once the goal is reached, so the result is true even when fewer moves were
        // needed.
        for (int i = 0; i < moves && !GameConfig.isRewardReached(state.goalState); i++) {
            BoardElement[] pick = {null};
            // a board with no group left is shuffled first
            if (!Headless.until(game, 5, () -> (pick[0] = choose(type, hit)) != null)) return false;
            tap(pick[0]);
        }
        return GameConfig.isRewardReached(state.goalState);
    }

    /**
     * Scores each goal element's candidate tile by how many contacts its whole group has with goal
     * elements.
     */
    private <T extends BoardElement> BoardElement choose(Class<T> type, Function<T, BoardElement> hit) {
        BoardElement pick = null;
        int most = 0;
        for (T t : all(type)) {
            BoardElement n = hit.apply(t);
            int touched = 0;
            // Counts every pair of group tile and goal element one step apart by Manhattan
            // distance, so a tile touching two goal elements counts twice: a group of three in
            // which one tile touches two devourers scores 2.
            if (n != null) for (T u : all(type)) for (BoardElement g : group(n)) if (Math.abs(g.posX - u.posX) + Math.abs(g.posY - u.posY) == 1) touched++;
            // Strictly greater keeps the first candidate on ties.
            if (touched > most) {
                most = touched;
                pick = n;
            }
        }
        int smallest = Integer.MAX_VALUE;
        if (pick == null) {
            for (BoardElement e : state.elementMap.values()) {
                // Plain tiles only, and only while the board is idle; otherwise size is 0, the
                // pick stays null, and until tries again.
                int size = e instanceof GameElement && e.magic == null && state.isIdle() ? group(e).size() : 0;
                // The smallest group of at least two wins, so a pair beats a group of three.
                if (size >= 2 && size < smallest) {
                    smallest = size;
                    pick = e;
                }
            }
        }
        return pick;
    }

    private int coloursLeft() {
        int left = 0;
        // Colours left across all two-colour cells; the tests expect progress to be 4 less this
        // sum.
        for (DoubleColorElement c : all(DoubleColorElement.class)) left += c.colors.size();
        return left;
    }

    /** A rocket whose line crosses the boss at x 3-4, y 4-5. */
    private BoardElement inLine() {
        for (SpecialElement r : all(SpecialElement.class)) {
            // A horizontal rocket must sit in row 4 or 5 and a vertical one in column 3 or 4; any
            // other type matches neither branch.
            if (r.elementType == ElementType.horizontal ? r.posY == 4 || r.posY == 5 : r.elementType == ElementType.vertical && (r.posX == 3 || r.posX == 4)) return r;
        }
        throw new AssertionError("no rocket in line with the boss");
    }

    @Test
    public void aGroupOfElevenLeavesABombWhereItWasTappedAndTheBombFires() {
        open(16, "A", 12);
        // eleven F tiles (level 16 deals A to E) in rows 0 and 1 from x 0
        for (int x = 0; x < 8; x++) at(x, 0).elementType = ElementType.eleF;
        for (int x = 0; x < 3; x++) at(x, 1).elementType = ElementType.eleF;
        tap(at(3, 0));
        assertTrue("the bomb stands where the group was tapped", at(3, 0) instanceof BombElement);
        // (5, 0) is two cells from the bomb and (6, 0) three, marking the edge of its reach.
        BoardElement bomb = at(3, 0), inReach = at(5, 0), outOfReach = at(6, 0);
        tap(bomb);
        assertFalse("a tapped bomb fires", state.elementMap.containsValue(bomb));
        assertFalse("and takes the cells in its reach", state.elementMap.containsValue(inReach));
        assertSame(outOfReach, at(6, 0));
    }

    @Test
    public void aColourBombLeftAtAWinFiresInTheBonusAndTheLevelEnds() {
        open(16, "A", 12);
        // three A tiles at x 0-2 of row 0 make the last group; above row 1, A tiles stand apart, so the bonus turns
        // some of the colour bomb's targets into specials
        for (BoardElement e : state.elementMap.values()) {
            // Row 0 gets A at x 0-2; from row 2 up, A goes where x + y is even, a checkerboard in
            // which no two A's share an edge; row 1 gets none.
            boolean a = e.posY == 0 ? e.posX < 3 : e.posY > 1 && (e.posX + e.posY) % 2 == 0;
            // Other plain A tiles turn B so that the only A's are the chosen ones; tiles with a
            // special keep their type.
            if (e instanceof GameElement && e.magic == null) e.elementType = a ? ElementType.eleA : e.elementType == ElementType.eleA ? ElementType.eleB : e.elementType;
        }
        // The tile at (7, 0) is replaced by a colour bomb for A, built from cell data naming sameA
        // and then initialised.
        at(7, 0).remove();
        HashMap<String, String> bomb = new HashMap<>();
        bomb.put("elements", ElementType.sameA.code);
        board.createElementAt(7, 0, bomb).onInit();
        // Nine of twelve are already collected, so the three-tile A group in row 0 finishes the
        // goal.
        goal().progress = 9;
        tap(at(1, 0));
        assertTrue("won with moves left", state.passed && state.goalState.height > 0);
        assertTrue("the bonus fires the colour bomb and ends in the success dialog", Headless.until(game, 30,
                () -> game.getCurrScreen().getStage().getActors().select(a -> a instanceof SuccessDialog).iterator().hasNext()));
    }

    @Test
    public void rocketsAndBossesCountWhenSpecialsHitThem() {
        open(26, "HV", 3);
        // The rocket at (1, 6) stands alone, so tapping it fires it rather than joining a group.
        tap(at(1, 6));
        assertFalse("a lone rocket fires", at(1, 6) instanceof SpecialElement);
        assertEquals("a rocket fired counts one", 1, goal().progress);
        while (!GameConfig.isRewardReached(state.goalState) && !all(SpecialElement.class).isEmpty()) tap(all(SpecialElement.class).get(0));
        assertTrue("all rockets fired wins", GameConfig.isRewardReached(state.goalState));

        for (int level : new int[] {31, 32}) {
            String type = level == 31 ? "boss" : "boss2";
            open(level, type, 1);
            BossBase boss = (BossBase) at(3, 4);
            // The cell at (4, 5) points to the one at (3, 4) as its master, so the 2x2 boss holds
            // a single count.
            assertSame("a 2x2 boss is one", boss, ((BossBase) at(4, 5)).master);
            assertEquals(10, boss.beatsLeft);
            tap(at(3, 7));
            assertEquals("a group beside the boss does not hit it", 10, boss.beatsLeft);
            tap(inLine());
            assertEquals("a rocket through the boss beats it 5", 5, boss.beatsLeft);
            // One frame lets each cell's label catch up with the new count before it is read.
            Headless.step(game, 1);
            for (BossBase cell : all(BossBase.class)) {
                String drawn = ((NumberedSpineActor) cell.renderer).countLabel.getText().toString();
                assertNotEquals("the boss is drawn once, its HP label following the hit", "10", drawn);
            }
            // Beats taken do not move the goal; only beating the boss counts.
            assertEquals(0, goal().progress);
            tap(inLine());
            assertEquals(0, boss.beatsLeft);
            assertTrue(type + ": the boss beaten wins", Headless.until(game, 5, () -> GameConfig.isRewardReached(state.goalState)));
            assertTrue("it leaves the board", all(BossBase.class).isEmpty());
        }
    }

    @Test
    public void compassDevourerAndColourCellsCountWhenAGroupBesideThemHits() {
        open(27, "compass", 4);
        CompassElement up = (CompassElement) at(2, 4);
        CompassElement down = (CompassElement) at(5, 0);
        tap(at(2, 6));
        assertFalse("a group on the side a compass faces hits it", all(CompassElement.class).contains(up));
        assertEquals("each compass hit counts one", 4 - all(CompassElement.class).size(), goal().progress);
        // down faced down before the move; one clockwise turn makes it face left.
        assertEquals("compasses turn clockwise after a move", Direction.left, down.facing);
        tap(at(7, 0));
        assertSame("a group on another side does not", down, at(5, 0));
        assertEquals(4 - all(CompassElement.class).size(), goal().progress);

        open(28, "devourer", 3);
        DevourerElement small = (DevourerElement) at(0, 0);
        tap(at(2, 0));
        assertFalse("a group beside a devourer hits it", all(DevourerElement.class).contains(small));
        // Right after the hit, the devourers left equal target less progress; the HUD catches up
        // only once the hit has flown in, hence the wait.
        assertEquals(all(DevourerElement.class).size(), goal().targetCount - goal().progress);
        assertTrue("the goal shown is the devourers left once the hit has flown in",
                Headless.until(game, 3, () -> shown() == all(DevourerElement.class).size()));
        DevourerElement big = (DevourerElement) at(7, 0);
        tap(at(7, 2));
        assertSame("devourer2 takes two hits", big, at(7, 0));
        for (int x = 0; x < state.width; x++) for (int y = 0; y < state.height; y++) assertNotNull("the cells the pair above it left refill", at(x, y));
        assertEquals(1, big.size);
        // Once a devourer left standing eats a neighbour, the goal is recounted from the board:
        // the target count equals the devourers present and progress restarts at 0.
        assertEquals("a devourer left standing eats a neighbour; the goal is then the devourers on the board",
                all(DevourerElement.class).size(), goal().targetCount);
        assertEquals(0, goal().progress);
        // One move beside any devourer, on any side, after which the HUD must again match the
        // devourers left.
        playFor(DevourerElement.class, d -> groupBeside(d, n -> true), 1);
        assertTrue(Headless.until(game, 3, () -> shown() == all(DevourerElement.class).size()));

        open(29, "doubleColor", 4);
        DoubleColorElement cell = (DoubleColorElement) at(2, 0);
        tap(at(4, 0));
        assertEquals("a group of neither colour does not hit", 0, goal().progress);
        tap(at(0, 0));
        assertEquals("a group of one of its colours takes that colour", 1, cell.colors.size());
        assertSame(cell, at(2, 0));
        assertEquals("each colour taken counts one", 4 - coloursLeft(), goal().progress);
        tap(at(2, 2));
        assertFalse("both colours taken clear it", at(2, 0) instanceof DoubleColorElement);
        assertEquals(4 - coloursLeft(), goal().progress);

        open(30, "dynamic", 2);
        // The tile at (0, 0) is of another colour than the dynamic cell at (2, 0), while the tile
        // at (2, 2) is of its colour.
        tap(at(0, 0));
        assertTrue("a group of another colour does not hit", at(2, 0) instanceof DynamicElement);
        assertEquals(0, goal().progress);
        tap(at(2, 2));
        assertFalse("a group of its colour does", at(2, 0) instanceof DynamicElement);
        assertEquals(2 - all(DynamicElement.class).size(), goal().progress);
    }
}
