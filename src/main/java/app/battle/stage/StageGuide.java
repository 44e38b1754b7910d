package app.battle.stage;

import app.match.logic.LevelGuide;
import app.reward.GameBoard;

/** End check of the PK board: the battle, not the level's goal, decides; true once it has ended. */
public final class StageGuide extends LevelGuide {

    public StageGuide(GameBoard board) {
        super(board);
    }

    @Override
    public boolean check() {
        return this.board.level.finished;
    }
}
