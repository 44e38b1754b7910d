/*
 * Removes every statue whose barrier was hit and whose hit points are zero or below, together with
 * each element linked to one of them, then calls callback.b with the unchanged map. Spent statues
 * are picked first and their links merged in, and removal starts only once the whole list is
 * built.
 */
package app.action2;

import app.board.BoardElement;
import app.reward.GameBoard;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.internal.util.g_2;
import element.StatueElement;

import java.util.ArrayList;
import java.util.Map;

/**
 * Removes statues that were hit and have no hit points left, together with their linked elements.
 */
public final class ActivateLinkedAction extends GameAction {
    public ActivateLinkedAction(GameBoard layer) {
        super(layer);
        this.priority = 40;
    }

    @Override
    public void execute(Map<String, Object> map, g_2 callback) {
        ArrayList allItems = this.state.context.getElements(StatueElement.class);
        ArrayList<BoardElement> removalList = null;
        if (allItems.size() > 0) {
            ArrayList<BoardElement> activeItems = new ArrayList<BoardElement>();
            for (Object obj : allItems) {
                StatueElement se = (StatueElement) obj;
                // A statue qualifies only when both hold, so a hit statue with 1 hit point left
                // stays on the board.
                if (!se.barrierHit || se.hitPoints > 0) continue;
                activeItems.add(se);
            }
            if (activeItems.size() > 0) {
                removalList = new ArrayList<BoardElement>(activeItems);
                for (Object obj2 : activeItems) {
                    Array<BoardElement> linked = ((StatueElement) obj2).linkedElements;
                    if (linked == null) continue;
                    for (BoardElement el : linked) {
                        // The contains check keeps an element linked from two statues, or a statue
                        // linked from another, from being listed and removed twice.
                        if (removalList.contains(el)) continue;
                        removalList.add(el);
                    }
                }
            }
        }
        if (removalList != null && removalList.size() > 0) {
            ArrayList<BoardElement> list = removalList;
            for (Object obj : list) {
                ((BoardElement) obj).removeFromBoard();
            }
        }
        callback.b(map);
    }
}
