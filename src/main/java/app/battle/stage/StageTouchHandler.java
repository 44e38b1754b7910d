package app.battle.stage;

import app.battle.model.LevelStage;
import app.battle.model.LevelState2;
import app.board.BoardElement;
import app.booster.BoosterListener;

/** Booster taps on the PK board: PK boosters act on the players' heads, so a tile tapped with one pending plays as a plain tap, none while the board is frozen. */
public final class StageTouchHandler implements BoosterListener {
    public LevelStage stage;
    public LevelState2 state;

    @Override
    public void onSelectionStart(String code) {
    }

    @Override
    public void onBoosterUsed(BoardElement tile, String code) {
        if (this.state.ended) {
            return;
        }
        this.stage.context.getView().reset();
        this.stage.elementDropper.onTouch(tile);
    }

    @Override
    public void onSelectionEnd(String code) {
    }
}
