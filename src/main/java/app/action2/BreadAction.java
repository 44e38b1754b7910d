/*
 * Once the bread target exists and is complete, removes every bread machine and holds the board
 * stopped until a short delay ends, then calls callback.b with the map; otherwise it calls it at
 * once.
 */
package app.action2;

import app.board.BoardElement;
import app.board.BoardState;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.TargetType;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.google.android.gms.ads.internal.util.g_2;
import element.BreadMachine;

import java.util.ArrayList;
import java.util.Map;

/**
 * Removes all bread machines once the bread target is complete.
 */
public final class BreadAction extends GameAction {
    public BreadAction(GameBoard layer) {
        super(layer);
        this.priority = 65;
    }

    @Override
    public void execute(final Map<String, Object> map, final g_2 callback) {
        final BoardState state = this.state;
        TargetType targetType = TargetType.bread;
        final TargetPair targetPair = state.goalState.findTarget(targetType.code);
        if (targetPair != null && targetPair.isComplete()) {
            final ArrayList<BoardElement> breadMachines = this.state.context.getElements(BreadMachine.class);
            // Half a second is used when machines were removed; with none the delay is zero but
            // still runs through the board's action queue.
            final float delay = breadMachines.size() > 0 ? 0.5f : 0.0f;
            for (BoardElement bm : breadMachines) {
                bm.removeFromBoard();
            }
            // started stays false until the delayed runnable sets it back, just before the
            // callback, so the next step sees a running board.
            state.started = false;
            this.board.addAction(Actions.delay(delay, Actions.run(new Runnable() {
                @Override
                public void run() {
                    state.started = true;
                    callback.b(map);
                }
            })));
        } else {
            callback.b(map);
        }
    }
}
