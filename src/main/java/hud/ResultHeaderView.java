package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class ResultHeaderView {
    public Image bg;
    public Image direct;
    public Image img;
    public Label textLabel;
}
