package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.actor.KaraActor;
import app.support.CommonUtils;
import app.core.GameStorage;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import element.BigAnimalElement;
import element.BreadMachine;
import element.DiamondElement;
import element.GameElement;
import element.LifebuoyElement;
import hud.MainGame;
import java.util.ArrayList;
import java.util.Comparator;
import org.junit.Test;
import testutil.Headless;

/**
 * Levels 7-12, one for each collect goal: bread, chick, home, lifebuoy, diamond, big animal. Each opens with its
 * goal, and a tap on the fixed tiles next to the goal's element counts the goal by its rule.
 */
public class CollectGoalLevelsTest {
    /** Opens level n from the main screen (as Headless.playNextLevel does), confirming a booster unlock on the way. */
    private static GameBoard open(MainGame game, int n) {
        GameStorage.getInstance().settings.putInt("passLevel", n - 1, true);
        Headless.tap(game, Headless.find(game, "playLevels"));
        if (!Headless.until(game, 15, () -> Headless.find(game, "play") != null)) throw new AssertionError("no level start dialog");
        Headless.step(game, 30);
        Headless.tap(game, Headless.find(game, "play"));
        GameBoard[] board = {null};
        boolean started = Headless.until(game, 40, () -> {
            if (!(game.getCurrScreen() instanceof cn.lorrolix.screens.GameScreen)) return false;
            Actor confirm = Headless.find(game, "confirm");
            if (confirm != null && confirm.isVisible() && Headless.hittable(confirm)) Headless.click(confirm);
            for (Actor a : game.getCurrScreen().getStage().getActors()) if (a instanceof GameBoard) board[0] = (GameBoard) a;
            return board[0] != null && board[0].level.started && board[0].level.isIdle();
        });
        if (!started) throw new AssertionError("level " + n + " did not start");
        return board[0];
    }

    private static TargetPair goal(GameBoard board, String type, int count) {
        TargetPair target = (TargetPair) board.level.goalState.targets.get(0);
        assertEquals(type, target.type);
        assertEquals(type + " count", count, target.targetCount);
        return target;
    }

    /** Taps the tile at (x, y) once the board takes taps, and waits until the move has played out. */
    private static void tap(MainGame game, GameBoard board, int x, int y) {
        press(game, board, x, y);
        BoardState state = board.level;
        assertTrue("move done", Headless.until(game, 30, () -> state.passed || state.started && state.isIdle()));
    }

    /** Taps the tile at (x, y) once the board takes taps, without waiting for the move. */
    private static void press(MainGame game, GameBoard board, int x, int y) {
        BoardState state = board.level;
        assertTrue("board ready", Headless.until(game, 30, () -> state.started && state.isIdle()));
        // The fixed tiles' group stays under six: random tiles of its colour that join it would make a special there.
        // Of tiles as near, those in the tapped row stay, as the fixed tiles lie along it.
        BoardElement tile = BoardState.getElement(state.elementMap, x, y);
        ArrayList<BoardElement> group = new ArrayList<>();
        CommonUtils.collectSameColorGroup(state.elementMap, tile, state.minX, state.maxX, state.minY, state.maxY, group);
        group.sort(Comparator.<BoardElement>comparingInt(e -> Math.abs(e.posX - x) + Math.abs(e.posY - y)).thenComparingInt(e -> Math.abs(e.posY - y)));
        for (BoardElement e : group.subList(Math.min(5, group.size()), group.size())) {
            e.elementType = tile.elementType == ElementType.eleE ? ElementType.eleF : ElementType.eleE;
        }
        Headless.tap(game, tile);
        Headless.step(game, 2);
    }

    /** Steps until the board has been idle for half a second (or the level is passed). */
    private static void settle(MainGame game, BoardState state) {
        int[] idle = {0};
        assertTrue("board settles", Headless.until(game, 30, () -> state.passed || (idle[0] = state.isIdle() ? idle[0] + 1 : 0) > 15));
    }

    /**
     * Turns the plain tiles at (x1, y1) and (x2, y2) into a lone pair of the colour (their other neighbours of that colour
     * turn E, which these levels never deal) and taps it: the pair blasts and hits the elements beside it.
     */
    private static void pair(MainGame game, GameBoard board, int x1, int y1, int x2, int y2, ElementType colour) {
        BoardState state = board.level;
        settle(game, state);
        BoardElement a = BoardState.getElement(state.elementMap, x1, y1), b = BoardState.getElement(state.elementMap, x2, y2);
        assertTrue(a instanceof GameElement && b instanceof GameElement && a.magic == null && b.magic == null);
        a.elementType = b.elementType = colour;
        for (BoardElement e : new BoardElement[] {a, b}) {
            for (int[] d : new int[][] {{0, 1}, {0, -1}, {1, 0}, {-1, 0}}) {
                BoardElement n = BoardState.getElement(state.elementMap, e.posX + d[0], e.posY + d[1]);
                if (n instanceof GameElement && n != a && n != b && n.elementType == colour) n.elementType = ElementType.eleE;
            }
        }
        tap(game, board, x1, y1);
    }

    @Test
    public void machinesCountEachHitTheyTake() {
        // Bread: any group beside the machine (3, 0) bakes one; five win and the machine leaves.
        MainGame game = Headless.newGame();
        GameBoard bakery = open(game, 7);
        TargetPair bread = goal(bakery, "bread", 5);
        pair(game, bakery, 2, 0, 2, 1, ElementType.eleA);
        assertEquals(1, bread.progress);
        int[][] beside = {{4, 0, 5, 0}, {3, 1, 3, 2}, {4, 0, 4, 1}, {3, 1, 2, 1}};
        for (int i = 0; i < beside.length; i++) {
            pair(game, bakery, beside[i][0], beside[i][1], beside[i][2], beside[i][3], ElementType.eleF);
            assertEquals(i + 2, bread.progress);
        }
        assertTrue("bread level passed", Headless.until(game, 20, () -> bakery.level.passed));
        assertTrue("machine removed", Headless.until(game, 20, () -> bakery.level.context.getElements(BreadMachine.class).isEmpty()));

        // Lifebuoy (2x2, fed A to E in turn): a group counts only in the colour the buoy asks for next.
        game = Headless.newGame();
        GameBoard board = open(game, 10);
        TargetPair buoy = goal(board, "lifebuoy", 5);
        LifebuoyElement master = (LifebuoyElement) BoardState.getElement(board.level.elementMap, 3, 0);
        assertSame(master, ((LifebuoyElement) BoardState.getElement(board.level.elementMap, 4, 1)).master);
        tap(game, board, 5, 0);
        assertEquals("B before A", 0, buoy.progress);
        int[][] feeds = {{2, 0}, {5, 1}, {3, 2}, {3, 2}, {3, 2}};
        for (int i = 0; i < feeds.length - 1; i++) {
            tap(game, board, feeds[i][0], feeds[i][1]);
            assertEquals(i + 1, buoy.progress);
        }
        // The last feed empties the buoy: it leaves the board, and the board takes no tap through the 0.5 s delay after.
        press(game, board, 3, 2);
        assertTrue("buoy removed", Headless.until(game, 10, () -> master.removed));
        assertFalse("no tap taken while the removal is pending", board.level.started);
        assertTrue("lifebuoy level passed", Headless.until(game, 20, () -> board.level.passed));
        assertEquals(5, buoy.progress);
    }

    @Test
    public void collectablesGoWhenTheirNeighbourGroupClears() {
        // Chick: a bird goes with a group of its own colour only.
        MainGame game = Headless.newGame();
        GameBoard board = open(game, 8);
        TargetPair chick = goal(board, "chick", 2);
        // A random C under the C pair's left tile would join it and take bird A two rows down, past the A tiles.
        BoardState.getElement(board.level.elementMap, 2, 3).elementType = ElementType.eleE;
        tap(game, board, 3, 4);
        assertEquals("a C group leaves bird A", 0, chick.progress);
        tap(game, board, 1, 4);
        assertEquals(1, chick.progress);
        tap(game, board, 6, 4);
        assertEquals(2, chick.progress);
        assertTrue("chick level passed", board.level.passed);

        // Diamond (row 4 at x 1, 3, 4, 6): a group of any colour beside it takes it.
        game = Headless.newGame();
        board = open(game, 11);
        GameBoard mine = board;
        TargetPair diamond = goal(board, "diamond", 4);
        pair(game, board, 1, 3, 1, 2, ElementType.eleA);
        assertEquals(1, diamond.progress);
        pair(game, board, 3, 3, 3, 2, ElementType.eleB);
        assertEquals(2, diamond.progress);
        pair(game, board, 4, 3, 4, 2, ElementType.eleC);
        assertEquals(3, diamond.progress);
        pair(game, board, 6, 3, 6, 2, ElementType.eleD);
        assertEquals(4, diamond.progress);
        assertTrue("diamond level passed", Headless.until(game, 20, () -> mine.level.passed));
        assertTrue("diamonds gone", Headless.until(game, 20, () -> mine.level.context.getElements(DiamondElement.class).isEmpty()));
    }

    @Test
    public void walkerAndBigAnimalCountOnArrival() {
        // Home: the walker goes along its road up to the first tile left on it and counts at the road's end.
        MainGame game = Headless.newGame();
        GameBoard board = open(game, 9);
        TargetPair home = goal(board, "home", 1);
        KaraActor kara = (KaraActor) board.level.extraItems.get(0);
        assertEquals(new GridPoint2(5, 0), kara.gridPosition);
        tap(game, board, 1, 0);
        assertEquals("stops before the B tiles", new GridPoint2(2, 0), kara.gridOffset);
        assertEquals(0, home.progress);
        // Tapped in the middle of the three, so tiles that join the group on the walker's side can't crowd out the last.
        tap(game, board, 4, 0);
        assertEquals("home counted, the walker at " + kara.gridOffset, 1, home.progress);
        assertTrue("home level passed", board.level.passed);

        // Big animal (2x2): it drops once both cells under it clear and counts on the bottom row.
        game = Headless.newGame();
        board = open(game, 12);
        TargetPair animal = goal(board, "bigAnimal", 1);
        BigAnimalElement big = (BigAnimalElement) BoardState.getElement(board.level.elementMap, 3, 1);
        tap(game, board, 3, 0);
        assertEquals(0, big.posY);
        assertEquals(1, animal.progress);
        assertTrue("big animal level passed", board.level.passed);
    }
}
