/*
 * Removes coke machines flagged as exploding whose remaining count is zero or less, together with
 * their child elements, then calls callback.b with the map. Unlike its neighbours it leaves the
 * inherited priority unchanged. Qualifying machines are gathered first, children are appended
 * without duplicates, and removal happens only after the list is complete.
 */
package app.action2;

import app.board.BoardElement;
import app.reward.GameBoard;
import com.google.android.gms.ads.internal.util.g_2;
import element.CokeMachineElement;

import java.util.ArrayList;
import java.util.Map;

/**
 * Removes coke machines that were hit and have nothing remaining, together with their linked elements.
 */
public final class ActivateWaitingAction extends GameAction {
    public ActivateWaitingAction(GameBoard layer) {
        super(layer);
    }

    @Override
    public void execute(Map<String, Object> map, g_2 callback) {
        ArrayList<BoardElement> removalList = null;
        ArrayList<BoardElement> allItems = this.state.context.getElements(CokeMachineElement.class);
        if (allItems.size() > 0) {
            ArrayList<BoardElement> resetList = new ArrayList<BoardElement>();
            for (BoardElement el : allItems) {
                CokeMachineElement baseEl = (CokeMachineElement) el;
                if (!baseEl.isExploding) continue;
                // Both checks must pass, so an exploding machine with remaining 2 stays on the
                // board.
                if (baseEl.remaining > 0) continue;
                resetList.add(baseEl);
            }
            if (resetList.size() > 0) {
                removalList = new ArrayList<BoardElement>(resetList);
                for (BoardElement el : resetList) {
                    // A machine without children adds only itself; a child shared by two machines
                    // is listed once thanks to the contains check below.
                    if (((CokeMachineElement) el).childElements == null) continue;
                    for (BoardElement linked : ((CokeMachineElement) el).childElements) {
                        if (removalList.contains(linked)) continue;
                        removalList.add(linked);
                    }
                }
            }
        }

        if (removalList != null && removalList.size() > 0) {
            for (BoardElement obj : removalList) {
                obj.removeFromBoard();
            }
        }
        callback.b(map);
    }
}
