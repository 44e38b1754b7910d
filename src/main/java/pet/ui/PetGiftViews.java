package pet.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Widgets of the pet gift box: the countdown label, the gift button and the gift-ready spine. */
public final class PetGiftViews {
    public Actor first;
    public Actor second;
    public Actor third;
}
