/*
 * Clears fruits that were hit by a barrier and have no offset left, together with the elements
 * linked to them. The state's started flag stays false during a half-second delay. The delayed run
 * sets the flag back and then calls the callback. When nothing qualifies, the callback is called
 * at once.
 */
package app.action2;

import app.board.BoardElement;
import app.board.BoardState;
import app.reward.GameBoard;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.internal.util.g_2;
import element.FruitElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TriggerElementsTask extends GameAction {

    public TriggerElementsTask(GameBoard board) {
        super(board);
        priority = 10;
    }

    @Override
    public final void execute(final Map<String, Object> dataMap, final g_2 callback) {
        final BoardState state = this.state;

        // Collect hit elements with no offset left, together with their linked elements
        List<BoardElement> bombs = null;
        ArrayList<BoardElement> fruits = state.context.collectOfClass(FruitElement.class);
        if (fruits.size() > 0) {
            List<BoardElement> selected = new ArrayList<>();
            for (BoardElement e : fruits) {
                FruitElement f = (FruitElement) e;
                // Both conditions are needed: barrierHit must be set, and offsetIndex must be zero
                // or below.
                if (f.barrierHit && f.offsetIndex <= 0) {
                    selected.add(f);
                }
            }
            if (selected.size() > 0) {
                bombs = new ArrayList<>(selected);
                for (BoardElement f : selected) {
                    FruitElement bomb = (FruitElement) f;
                    Array<BoardElement> linked = bomb.linkedElements;
                    if (linked != null) {
                        for (BoardElement l : linked) {
                            // The contains check keeps the list free of duplicates when fruits
                            // share linked elements, or link to each other.
                            if (!bombs.contains(l)) {
                                bombs.add(l);
                            }
                        }
                    }
                }
            }
        }

        // Remove them from the board and continue after a short delay
        if (bombs != null && bombs.size() > 0) {
            for (BoardElement el : bombs) {
                // Every collected element is removed before the delay, so they are gone from the
                // board while started is false.
                el.removeFromBoard();
            }
            // Cleared now and set again in the delayed run just before the callback.
            state.started = false;

            DelayAction seq = Actions.delay(0.5F, Actions.run(new Runnable() {
                @Override
                public void run() {
                    TriggerElementsTask.this.state.started = true;
                    callback.b(dataMap);
                }
            }));
            // The delay runs as an action on the board, so the callback waits until 0.5s of board
            // action time has passed.
            board.addAction(seq);
        } else {
            callback.b(dataMap);
        }
    }
}
