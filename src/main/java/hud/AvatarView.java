package hud;

import app.widgets.LabelButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class AvatarView {
    public Image loading;
    public LabelButton play;
    public Label privacyPolicy;
}
