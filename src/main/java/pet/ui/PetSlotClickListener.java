/*
 * Gives a pet slot press feedback: touchDown shrinks it to 95% of its size, touchUp restores full
 * size, and a completed click plays the button sound. Both touch overrides pass the event on to
 * ClickListener so its pressed and click tracking keeps working.
 */
package pet.ui;

import app.debug.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Press feedback of a pet slot: it shrinks a little while pressed and clicks when tapped.
 */
public final class PetSlotClickListener extends ClickListener {
    public final ItemSlot slot;

    public PetSlotClickListener(ItemSlot slot) {
        this.slot = slot;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The origin is moved to the centre so the shrink stays centred; the default origin is the
        // bottom-left corner.
        slot.setOrigin(slot.getWidth() / 2f, slot.getHeight() / 2f);
        slot.setScale(0.95f);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        slot.setScale(1f);
        super.touchUp(event, x, y, pointer, button);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
    }
}
