package app.match.logic;

import app.board.BoardState;
import app.reward.GameBoard;

/** Starts the refill drop of a board and tells whether dropped elements are still falling. */
public final class DropController {
    public GameBoard board;
    public BoardState level;

    /** Only starts the drop: with nothing to drop, the step after it (ModalBeeStep) checks the drop as finished. */
    public void start() {
        this.board.elementFiller.fillEmptyCells();
        this.board.elementFiller.playDropAnimations();
    }

    public boolean isIdle() {
        return this.level.waitingElements.isEmpty();
    }
}
