package app.match.logic;

import app.reward.GameBoard;

/** End check run once the board has settled: true when the level's result is decided. */
public class LevelGuide {
    public final GameBoard board;

    public LevelGuide(GameBoard board) {
        this.board = board;
    }

    public boolean check() {
        return this.board.checkResult();
    }
}
