package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class CardView {
    public Image circle;
    public Image frame;
    public Group indexGroup;
    public Label indexLabel;
    public Image jigsaw;
    public Group pictureGroup;
    public Group progressGroup;
    public Label progressLabel;
    public Group progressLabelGroup;
    public Group stateGroup;
}
