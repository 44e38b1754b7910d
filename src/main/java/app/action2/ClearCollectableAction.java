/*
 * Finds BossElement2 and BossElement22 pieces whose beats are used up and whose barrier was hit,
 * clears their linked elements off the grid, and passes the pieces to moveChecker.explode2 as one
 * forced explosion. callback.b is called here only when no piece qualifies; otherwise this method
 * does not call it.
 */
package app.action2;

import app.board.BoardElement;
import app.board.BoardState;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.entity.ExplodeInformation;
import com.google.android.gms.ads.internal.util.g_2;
import element.BossBase;
import element.BossElement2;
import element.BossElement22;

import java.util.ArrayList;
import java.util.Map;

/**
 * Finds BossElement2/BossElement22 collectables that are fully broken
 * (beatsLeft <= 0 and barrierHit == true), removes their linked elements,
 * and triggers an explosion.
 */
public final class ClearCollectableAction extends GameAction {
    public ClearCollectableAction(GameBoard layer) {
        super(layer);
    }

    @Override
    public void execute(Map<String, Object> map, g_2 callback) {
        ArrayList<BoardElement> toRemove = new ArrayList<BoardElement>();
        BoardState state = this.state;

        ArrayList<BoardElement> elements = state.context.getElementsOfTypes(BossElement2.class, BossElement22.class);
        for (BoardElement be : elements) {
            BossBase ec = (BossBase) be;
            if (ec.beatsLeft > 0 || !ec.barrierHit) continue;

            toRemove.add(be);
            // forceExplode is set before the explode info is built; each linked element is removed
            // and its cell in the state is set to null.
            ec.data.forceExplode = true;
            for (BoardElement linked : ec.linkedElements) {
                linked.remove();
                state.putElement(linked.posX, linked.posY, null);
            }
        }

        if (toRemove.size() > 0) {
            ExplodeInformation info = state.addExplodeInfo(null, toRemove, true);
            this.board.moveChecker.explode2(info);
        } else {
            callback.b(map);
        }
    }
}
