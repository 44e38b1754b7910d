package app.reward;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.facebook.internal.t_2;

import app.board.BoardState;
import app.board.GameContext2;
import app.board.Hideable;
import app.board.MessageQueue;
import app.widgets.SpineActor;

/**
 * Group holding the game context and board state; hidden through a spine "out" animation.
 */
public final class DialogGroup extends Group implements Hideable, MessageQueue {
    
    public t_2 view;
    
    /** Game context for this stage. */
    public GameContext2 stage;
    
    /** Current board state. */
    public BoardState state;
    
    /**
     * Cleared by hide(); nothing in this class sets it to true.
     */
    public boolean busy;

    /**
     * Sets the busy flag, shows the group and plays "enter", then loops "idle".
     */
    public final void show() {
        this.busy = true;
        setVisible(true);
        SpineActor spineActor = (SpineActor) this.view.c;
        spineActor.setAnimationWithCallback("enter", false, null);
        spineActor.queueAnimation("idle", true, 0.0f, null);
    }

    /**
     * Clears the busy flag, plays the "out" animation and hides the group when it finishes.
     */
    public final void hide() {
        // The flag clears at once, while the group stays visible until the "out" animation calls
        // back.
        this.busy = false;
        ((SpineActor)this.view.c).setAnimationWithCallback("out", false, new Runnable() {
            @Override
            public final void run() {
                setVisible(false);
            }
        });
    }
}
