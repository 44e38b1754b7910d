/*
 * Ends a PK match through the board's flow, calling win() when the flag is true and lose()
 * otherwise. LevelStage.act schedules it one second after one side is defeated.
 */
package app.battle.model;

import app.reward.GameBoard;

public final class StageActionRunnable implements Runnable {
    public final LevelStage stage;
    public final boolean win;

    public StageActionRunnable(LevelStage _level, boolean _win) {
        this.stage = _level;
        this.win = _win;
    }

    @Override 
    public void run() {
        GameBoard board = this.stage;
        if (this.win) {
            board.context.getFlow().win();
        } else {
            board.context.getFlow().lose();
        }
    }
}
