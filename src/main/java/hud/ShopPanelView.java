package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class ShopPanelView {
    public Image bgOff;
    public Image bgOn;
    public Image boosterAdd;
    public ImageButton boosterImg;
    public ImageButton boosterLocked;
    public Group numGroup;
    public Label numLabel;
    public Group openGroup;
    public Image unlimited;
}
