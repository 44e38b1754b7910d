package pet.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Holds a dialog's widgets, found by name after its layout is loaded.
 */
public final class PetSelectorSlotWidgets {
    public Actor hpLabel, levelLabel, background, petImage, okImage;
}
