package pet.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Holds an item slot's widgets, found by name after its layout is loaded.
 */
public final class FoodSlotWidgets {
    public Actor countLabel, image, addButton;
}
