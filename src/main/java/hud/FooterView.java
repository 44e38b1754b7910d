package hud;

import app.widgets.ImageLabelButton;
import app.widgets.LabelButton;
import app.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class FooterView {
    public Group content;
    public Group fullGroup;
    public Group roleGroup;
    public Group starGroup;
    public Group tapItemsGroup;
    public ImageLabelButton next;
    public LabelButton openMore;
    public Image star1;
    public Image star2;
    public Image star3;
    public SpineActor streakActor;
}
