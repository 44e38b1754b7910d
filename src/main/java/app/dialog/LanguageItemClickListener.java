package app.dialog;

import app.debug.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import pet.ui.PetSelectorSlot;

/**
 * Tap listener for a pet option slot inside the VS pet list.
 * Plays the click sound, selects the slot's pet in the list and stores it on the dialog.
 */
public final class LanguageItemClickListener extends ClickListener {
    public final PetSelectorSlot slot;
    public final SelectVsPetDialog dialog;

    public LanguageItemClickListener(SelectVsPetDialog dialog, PetSelectorSlot slot) {
        this.dialog = dialog;
        this.slot = slot;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        SoundPlayer.play("common/sound.button.click");
        // The list highlight and the dialog's selection are both set, so they stay in sync.
        this.dialog.petList.selectPet(this.slot.petType);
        this.dialog.selectedPet = this.slot.petType;
    }
}
