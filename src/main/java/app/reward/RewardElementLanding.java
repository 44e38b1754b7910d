package app.reward;

import app.board.BoardElement;

import java.util.HashMap;

/**
 * Runs when a win-streak reward element has flown onto its cell: the flying copy and the element
 * it lands on are removed, and the reward element is created in that cell.
 */
public final class RewardElementLanding implements Runnable {
    public final GameBoard board;
    public final BoardElement target;
    public final BoardElement flying;
    public final HashMap<String, String> contextData;

    public RewardElementLanding(GameBoard board, BoardElement target, BoardElement flying, HashMap<String, String> contextData) {
        this.board = board;
        this.target = target;
        this.flying = flying;
        this.contextData = contextData;
    }

    @Override
    public void run() {
        flying.remove();
        target.remove();
        board.createElementAt(target.posX, target.posY, contextData);
    }
}
