package hud;

import app.widgets.LabelButton;
import app.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class BadgeView {
    public Group buyGroup;
    public LabelButton buyLater;
    public LabelButton buyNow;
    public Label infoLabel;
    public SpineActor moneyBox;
    public Group numGroup1;
    public Group numGroup2;
    public Label numLabel1;
    public Label numLabel2;
}
