package hud;

import app.widgets.LabelButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class ListView {
    public Label infoLabel;
    public LabelButton notOpenButton;
    public Label notOpenLabel;
    public LabelButton playButton;
    public Image reward1;
    public Image reward2;
    public Image reward3;
    public Image reward4;
    public Image role;
    public Group timeGroup;
    public Label timeLabel;
}
