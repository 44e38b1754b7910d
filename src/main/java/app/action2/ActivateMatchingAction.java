/*
 * Removes bird nests that were hit once the nest group they belong to has no birds left, plus
 * every element linked to those nests, then calls callback.b with the map. Qualifying nests are
 * collected first, their linked elements are merged in without duplicates, and removal runs only
 * over the finished list.
 */
package app.action2;

import app.board.BoardElement;
import app.reward.GameBoard;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.internal.util.g_2;
import element.BaseElement;
import element.BirdNestElement;

import java.util.ArrayList;
import java.util.Map;

/**
 * Removes bird nests that were hit and whose owning nest has no birds left,
 * together with their linked elements.
 */
public final class ActivateMatchingAction extends GameAction {
    public ActivateMatchingAction(GameBoard layer) {
        super(layer);
        this.priority = 20;
    }

    @Override
    public void execute(Map<String, Object> map, g_2 callback) {
        ArrayList allItems = this.state.context.getElements(BirdNestElement.class);
        ArrayList<BoardElement> removalList = null;
        if (allItems.size() > 0) {
            ArrayList<BoardElement> activeItems = new ArrayList<BoardElement>();
            for (Object obj : allItems) {
                BaseElement nest = (BirdNestElement) obj;
                if (!nest.barrierHit) continue;
                // A nest with a master is judged by its master's birds, so a hit part whose master
                // still holds one bird is kept. The cast assumes the master is itself a
                // BirdNestElement.
                BoardElement owner = nest.master != null ? nest.master : nest;
                if (!((BirdNestElement) owner).nestBirds.isEmpty()) continue;
                activeItems.add(nest);
            }
            if (activeItems.size() > 0) {
                removalList = new ArrayList<BoardElement>(activeItems);
                for (Object obj2 : activeItems) {
                    Array<BoardElement> linked = ((BirdNestElement) obj2).linkedElements;
                    if (linked == null) continue;
                    for (BoardElement el : linked) {
                        // Elements already queued are skipped so nothing is removed twice.
                        if (removalList.contains(el)) continue;
                        removalList.add(el);
                    }
                }
            }
        }
        if (removalList != null && removalList.size() > 0) {
            for (Object obj : removalList) {
                ((BoardElement) obj).removeFromBoard();
            }
        }
        callback.b(map);
    }
}
