/*
 * Checks the tap-group rules on a fixed 4x3 board with no running game. setUp builds a level whose
 * twelve cells carry empty data, wraps it in a BoardState, and fills a fresh element map from ROWS
 * through tile. Tests read cells through at and groups through group, which also asserts that no
 * tile is collected twice. The move tests set state.started first, since findMatches reports
 * nothing before it. The special and judging tests build their own tiles and goals instead of
 * using the board.
 */
package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.config.GameConfig;
import app.magic.factory.MagicFactory;
import app.support.CommonUtils;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.entity.TargetProgress;
import cn.lorrolix.match3.core.entity.TileNode;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.JudgeResult;
import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.math.GridPoint2;
import element.GameElement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import match.scoring.MatchScorer;
import match.scoring.MoveSelector;
import org.junit.Before;
import org.junit.Test;

/** The tap-group rules: which tiles form a group, which special a group makes, which move autoplay takes, how a level is judged. */
public class MatchRulesTest {
    /** Rows from y 0 up: group A of 5, group C of 4, three lone B's. */
    private static final String[] ROWS = {"AABC", "BACC", "AACB"};
    /**
     * Rebuilt by setUp before every test, so flags such as started, marked tiles and goal targets
     * set by one test never reach another.
     */
    private BoardState state;

    /**
     * Makes a tile at (x, y) bound to the current state without placing it in the map; made and
     * combined stack many such tiles at (0, 0) that stay off the board.
     */
    private GameElement tile(int x, int y, ElementType type) {
        GameElement e = new GameElement();
        e.posX = x;
        e.posY = y;
        e.elementType = type;
        e.board = state;
        return e;
    }

    @Before
    public void setUp() {
        LevelDataDefinition level = new LevelDataDefinition();
        level.setSizeX(4);
        level.setSizeY(3);
        // An empty pass condition, so tests start with no goals and add targets themselves, as the
        // autoplay and judging tests do.
        level.setPassCondition(new PassCondition());
        level.setLayerNames(new ArrayList<String>());
        // Gives each of the 4 x 3 cells an entry with no data.
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 3; y++) {
                level.getDataMap().put(new GridPoint2(x, y), new HashMap<String, String>());
            }
        }
        state = new BoardState(level);
        // Fresh maps leave the element map holding only the tiles placed below.
        state.elementMap = new HashMap<>();
        state.cellsByKey = new HashMap();
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 4; x++) {
                // ROWS is indexed by y and its characters by x, so (1, 2) reads ROWS[2].charAt(1)
                // = 'A' and becomes eleA.
                state.elementMap.put(new GridPoint2(x, y), tile(x, y, ElementType.valueOf("ele" + ROWS[y].charAt(x))));
            }
        }
    }

    private BoardElement at(int x, int y) { return BoardState.getElement(state.elementMap, x, y); }

    /**
     * Collects the group around (x, y) over x 0 to 4 and y 0 to 3, and returns it as a set so it
     * can be compared without regard to order.
     */
    private HashSet<BoardElement> group(int x, int y) {
        ArrayList<BoardElement> out = new ArrayList<>();
        CommonUtils.collectSameColorGroup(state.elementMap, at(x, y), 0, 4, 0, 3, out);
        // Checked before the set conversion, which would hide a tile added twice.
        assertEquals("each tile once", new HashSet<>(out).size(), out.size());
        return new HashSet<>(out);
    }

    private static HashSet<BoardElement> set(BoardElement... elements) { return new HashSet<>(Arrays.asList(elements)); }

    @Test
    public void sameColourTilesJoinedByEdgesFormAGroup() {
        assertEquals(set(at(0, 0), at(1, 0), at(1, 1), at(1, 2), at(0, 2)), group(0, 0));
        assertEquals("diagonal tiles do not join", set(at(0, 1)), group(0, 1));
        assertEquals(set(at(3, 0), at(3, 1), at(2, 1), at(2, 2)), group(2, 2));
        // Group C has four tiles, enough to count as a group.
        assertTrue(GameConfig.isValidGroup(group(3, 0)));
        assertFalse("no tile is no group", GameConfig.isValidGroup(new ArrayList<BoardElement>()));
        // Marking the A at (1, 1) cuts the A group: from (0, 0) the walk reaches (1, 0), whose
        // other neighbours are the marked tile and the B at (2, 0), leaving two tiles.
        state.markedElements.add(at(1, 1));
        assertEquals("a tile already matched is left out and splits the group", 2, group(0, 0).size());
    }

    @Test
    public void everyTileOfAGroupIsAMoveOnceTheLevelStarted() {
        // Before the level starts, no move is reported even though groups exist.
        assertTrue(state.context.findMatches(state.elementMap, 0, 4, 0, 3).isEmpty());
        state.started = true;
        HashSet<BoardElement> movable = new HashSet<>();
        for (Object o : state.context.findMatches(state.elementMap, 0, 4, 0, 3)) {
            TileNode node = (TileNode) o;
            // Every reported node's tile belongs to its own group of at least two.
            assertTrue(node.children.size() >= 2 && node.children.contains(node.parent));
            movable.add(node.parent);
        }
        // Nine movable tiles: five in the A group and four in the C group; the three lone B's
        // offer no move.
        assertEquals(group(0, 0).size() + group(2, 2).size(), movable.size());
        assertFalse(movable.contains(at(0, 1)) || movable.contains(at(2, 0)) || movable.contains(at(3, 2)));
        assertTrue(MatchFinder.hasPossibleMatch(state.elementMap, 0, 4, 0, 3));
    }

    @Test
    public void autoplayPicksTheGroupWorthMost() {
        state.started = true;
        // The scorer gets empty tile, bonus and maximum maps, so only group size and goals weigh
        // in.
        MatchScorer scorer = new MatchScorer();
        scorer.board = state;
        scorer.tileMap = new HashMap<>();
        scorer.bonusTargets = new HashMap<>();
        scorer.elementMaxes = new HashMap<>();
        MoveSelector selector = new MoveSelector();
        selector.boardHelper = state.context;
        selector.scorer = scorer;
        // With no goals, the A group of 5 beats the C group of 4.
        assertEquals("more tiles score more", ElementType.eleA, selector.pickBestMove(state.elementMap, 0, 4, 0, 3).parent.elementType);
        // A goal with id 1 asking for 10 eleC tiles makes the smaller C group the pick.
        state.passCondition.setTargets(Arrays.asList(new TargetPair(1, ElementType.eleC.code, 10)));
        assertEquals("tiles of an open goal earn a bonus", ElementType.eleC, selector.pickBestMove(state.elementMap, 0, 4, 0, 3).parent.elementType);
    }

    /**
     * Builds size tiles of one colour, treats the first as the tapped one, and returns the type of
     * special made.
     */
    private ElementType made(int size, ElementType colour) {
        ArrayList<BoardElement> group = new ArrayList<>();
        while (group.size() < size) group.add(tile(0, 0, colour));
        return MatchFinder.createMagic(group.get(0), group).createElementType;
    }

    /**
     * Builds one tile per magic, each carrying a special from MagicFactory, and returns the type
     * the combination makes.
     */
    private ElementType combined(MagicType... magics) {
        ArrayList<BoardElement> group = new ArrayList<>();
        for (MagicType magic : magics) {
            GameElement e = tile(0, 0, ElementType.eleA);
            e.setMagic(MagicFactory.createMagic(magic));
            group.add(e);
        }
        return MatchFinder.createCombinedMagic(group.get(0), group).createElementType;
    }

    @Test
    public void groupSizeAndTouchingSpecialsDecideTheSpecialMade() {
        // The five-tile A group is too small to make any special.
        assertNull(MatchFinder.createMagic(at(0, 0), new ArrayList<>(group(0, 0))));
        assertEquals(ElementType.helper, made(7, ElementType.eleA));
        assertTrue(Arrays.asList(ElementType.horizontal, ElementType.vertical).contains(made(9, ElementType.eleA)));
        assertEquals(ElementType.bomb, made(11, ElementType.eleA));
        assertEquals("12 or more clear their colour", ElementType.sameC, made(12, ElementType.eleC));
        // touching specials combine by the sum of their effect levels
        assertEquals(ElementType.helper3, combined(MagicType.help, MagicType.help));
        assertEquals(ElementType.helperWithH, combined(MagicType.horizontal, MagicType.help));
        assertEquals(ElementType.cross, combined(MagicType.horizontal, MagicType.vertical));
        assertEquals(ElementType.bigHorizontal, combined(MagicType.horizontal, MagicType.bomb));
        assertEquals(ElementType.bigBomb, combined(MagicType.bomb, MagicType.bomb));
        assertEquals(ElementType.clear, combined(MagicType.same, MagicType.same));
    }

    @Test
    public void levelIsJudgedFromGoalsAndMovesLeft() {
        TargetPair bread = new TargetPair(1, "bread", 3);
        state.passCondition.setTargets(Arrays.asList(bread));
        TargetProgress progress = new TargetProgress();
        progress.targets = Arrays.asList(bread);
        progress.height = 2;
        bread.progress = 2;
        assertEquals(1, state.passCondition.findUnfinishedTargetId("bread"));
        // Two of three collected with two moves left, so play continues.
        assertEquals(JudgeResult.goOn, GameConfig.judge(progress));
        progress.height = 0;
        // No moves left and the goal short, so the level fails.
        assertEquals(JudgeResult.fail, GameConfig.judge(progress));
        bread.progress = 3;
        // Goal met with no moves left: plain success, no bonus round.
        assertEquals(JudgeResult.success, GameConfig.judge(progress));
        assertEquals("a met goal earns no more bonus", 0, state.passCondition.findUnfinishedTargetId("bread"));
        progress.height = 4;
        assertEquals("goals met with moves left start the bonus round", JudgeResult.reward, GameConfig.judge(progress));
    }
}
