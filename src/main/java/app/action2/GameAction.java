package app.action2;

import cn.lorrolix.match3.core.enums.Direction;

import com.badlogic.gdx.math.MathUtils;
import com.google.android.gms.ads.internal.util.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.board.BoardElement;
import app.board.BoardState;
import app.reward.GameBoard;

/** A board step; steps run in ascending priority and each calls callback.b(map) when it is done. */
public abstract class GameAction implements Comparable<GameAction> {

    /** The sort key: steps run from the lowest priority up. */
    public int priority;


    public final GameBoard board;

    public final GameBoard gameBoard;

    public final BoardState state;

    public final BoardState boardState;

    public final Object controller;

    public GameAction(GameBoard board) {
        this.board = board;
        this.gameBoard = board;
        this.state = board.level;
        this.boardState = board.level;
        this.controller = board.elementDropper;
    }

    public abstract void execute(Map<String, Object> map, g_2 callback);

    @Override
    public int compareTo(GameAction other) {
        return Integer.compare(priority, other.priority);
    }

    /**
     * Pairs each source with one random side neighbour (top, bottom, left, right) the filter accepts;
     * a cell taken by an earlier source is passed to the filter in the used list.
     */
    public HashMap<BoardElement, BoardElement> collectByFilter(ArrayList<BoardElement> sources, StepFilter filter) {
        HashMap<BoardElement, BoardElement> result = new HashMap<>();
        ArrayList<BoardElement> used = new ArrayList<>();
        ArrayList<BoardElement> options = new ArrayList<>(4);
        for (BoardElement source : sources) {
            options.clear();
            for (Direction d : SIDES) {
                BoardElement n = source.getNeighbor(d);
                if (filter.accept(n, used)) options.add(n);
            }
            if (options.isEmpty()) continue;
            BoardElement target = options.get(MathUtils.random(options.size() - 1));
            used.add(target);
            result.put(source, target);
        }
        return result;
    }

    private static final Direction[] SIDES = {Direction.top, Direction.bottom, Direction.left, Direction.right};

    /** Picks the cells a step may use; used holds the cells already taken. */
    public interface StepFilter {
        boolean accept(BoardElement element, ArrayList<BoardElement> used);
    }
}
