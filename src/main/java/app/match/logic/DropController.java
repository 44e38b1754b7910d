package app.match.logic;

import app.board.BoardState;
import app.reward.GameBoard;

/** Starts the refill drop of a board and tells whether dropped elements are still falling. */
public final class DropController {
    public GameBoard board;
    public BoardState level;

    public void start() {
        this.board.dropElements();
    }

    public boolean isIdle() {
        return this.level.waitingElements.isEmpty();
    }
}
