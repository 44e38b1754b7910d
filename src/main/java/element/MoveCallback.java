/*
 * Runnable that, when run, creates an element at (col, row) on the owner's board from params,
 * plays move then idle on its DevourerActor, and then runs callback if one was given.
 */
package element;

import app.element.view.DevourerActor;

import java.util.HashMap;
import java.util.Map;

public final class MoveCallback implements Runnable {
    public final DevourerElement owner;
    public final int col;
    public final int row;
    public final Map params;
    public final Runnable callback;

    public MoveCallback(DevourerElement devourerElement, int x, int y, HashMap params, Runnable onComplete) {
        owner=devourerElement;
        col=x;
        row=y;
        this.params=params;
        callback=onComplete;
    }

    @Override
    public void run() {
        // The cast requires params to describe a devourer, since the created element must be a
        // DevourerElement.
        DevourerElement devourerElement2 = (DevourerElement) ((app.reward.GameBoard) owner.boardView).createElementAt(col,row,(HashMap) params);
        DevourerActor devourerActor = (DevourerActor) devourerElement2.renderer;
        devourerActor.animation.play("move", false, true);
        devourerActor.animation.queue("idle");

        if(callback!=null){
            callback.run();
        }
    }
}
