package app.battle.stage;

import app.board.BoardElement;
import app.match.logic.ElementExploder;
import app.reward.GameBoard;

import cn.lorrolix.match3.core.entity.ExplodeInformation;

/** Explosions of the PK board: the player's own explosions (not cascades) arm their elements, which queue for the pet's attack as they go. */
public final class StageMoveChecker extends ElementExploder {

    public StageMoveChecker(GameBoard board) {
        super(board);
    }

    @Override
    public void onElementConsumed(ExplodeInformation info) {
        super.onElementConsumed(info);
        for (Object element : info.animationElements) {
            ((BoardElement) element).active = !info.auto;
        }
    }
}
