package app.match.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.board.BoardElement;
import app.board.BoardState;
import app.dialog.SupplyDialog;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import hud.MainGame;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import testutil.Headless;

/** A board left with no move is shuffled: the same tiles come back in an order that has a move, and play goes on. */
public class DeadBoardTest {
    private static Map<ElementType, Integer> colours(BoardState state) {
        Map<ElementType, Integer> count = new HashMap<>();
        for (BoardElement e : state.elementMap.values()) if (e != null) count.merge(e.elementType, 1, Integer::sum);
        return count;
    }

    private static boolean hasMove(BoardState state) {
        return !state.context.findMatches(state.elementMap, state.minX, state.maxX, state.minY, state.maxY).isEmpty();
    }

    @Test
    public void deadBoardIsShuffledUntilAMoveExists() {
        MainGame game = Headless.newGame();
        GameBoard board = Headless.playNextLevel(game);
        BoardState state = board.level;
        // Four colours laid so that no two neighbours match: no tap group is left.
        ElementType[] four = {ElementType.eleA, ElementType.eleB, ElementType.eleC, ElementType.eleD};
        for (BoardElement e : state.elementMap.values()) if (e != null) e.elementType = four[(e.posX + 2 * e.posY) % 4];
        assertFalse(hasMove(state));
        Map<ElementType, Integer> before = colours(state);
        int movesLeft = state.goalState.height;

        board.elementDropper.checkDropFinished();

        assertTrue("play goes on", Headless.until(game, 10, () -> state.isIdle() && !state.checking));
        assertTrue("a move exists", hasMove(state));
        assertEquals("same tiles", before, colours(state));
        assertEquals("the shuffle costs no move", movesLeft, state.goalState.height);
    }

    /** At no moves left the result check offers moves before the chain's shuffle; once they are added the board is shuffled. */
    @Test
    public void deadBoardAtZeroMovesIsShuffledAndPlayGoesOnAfterAddedMoves() {
        MainGame game = Headless.newGame();
        GameBoard board = Headless.playNextLevel(game);
        BoardState state = board.level;
        ElementType[] four = {ElementType.eleA, ElementType.eleB, ElementType.eleC, ElementType.eleD};
        for (BoardElement e : state.elementMap.values()) if (e != null) e.elementType = four[(e.posX + 2 * e.posY) % 4];
        state.goalState.height = 0;

        board.elementDropper.checkDropFinished();

        assertTrue("extra moves offered", Headless.until(game, 20, () -> supply(game) != null));
        Headless.until(game, 1, () -> false);
        Headless.tap(game, supply(game).findActor("add10BtnFree"));
        assertTrue("ten moves added", Headless.until(game, 10, () -> state.goalState.height == 10));
        assertTrue("play goes on", Headless.until(game, 10, () -> state.started && state.isIdle() && !state.finished && !state.checking));
        assertTrue("a move exists", hasMove(state));
    }

    /** A retry of the shuffle plans its moves from where the tiles stand in the map, not from the last try's targets. */
    @Test
    public void retriedShufflePlansEachMoveFromTheTileAtItsKey() {
        MainGame game = Headless.newGame();
        GameBoard board = Headless.playNextLevel(game);
        BoardState state = board.level;
        BoardShuffler shuffler = board.shuffler;
        MathUtils.random.setSeed(7);

        shuffler.assignRandomTargets();
        shuffler.assignRandomTargets();

        assertFalse(shuffler.moves.isEmpty());
        for (Object key : shuffler.moves.keySet()) {
            GridPoint2 from = (GridPoint2) key;
            assertSame("tile planned from " + from, shuffler.targets.get(shuffler.moves.get(from)),
                    BoardState.getElement(state.elementMap, from.x, from.y));
        }
    }

    private static SupplyDialog supply(MainGame game) {
        for (Actor a : game.getCurrScreen().getStage().getActors()) if (a instanceof SupplyDialog) return (SupplyDialog) a;
        return null;
    }
}
