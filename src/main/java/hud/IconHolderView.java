package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class IconHolderView {
    public Image background;
}
