/*
 * When tapped, runs the action that the dialogue's stateRegions map holds for its current state; a
 * null state, or a state with no action, does nothing.
 */
package cn.lorrolix.buildroom.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Tapping the bubble runs the action registered for its current state, if any. */
public final class RoleImageDialogueListener extends ClickListener {
    public final RoleImageDialogue dialogue;

    public RoleImageDialogueListener(RoleImageDialogue dialogue) {
        this.dialogue = dialogue;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (dialogue.state == null) {
            return;
        }
        // The map is read at tap time, so actions registered after the listener is added still
        // apply.
        Runnable action = dialogue.stateRegions.get(dialogue.state);
        if (action != null) {
            action.run();
        }
    }
}
