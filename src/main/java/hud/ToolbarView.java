package hud;

import app.widgets.LabelButton;
import app.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class ToolbarView {
    public LabelButton buyButton;
    public ImageButton closeButton;
    public Label helpInfoLabel;
    public ImageButton leaderboardButton;
    public ImageButton nextButton;
    public LabelButton playButton;
    public ImageButton prevButton;
    public SpineActor spine;
}
