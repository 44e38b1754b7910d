package hud;

import app.widgets.LabelButton;
import app.widgets.SpineActor;
import app.widgets.TextureProgressBar;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class BoosterView {
    public Label amountLabel;
    public Image bg;
    public Group btnGroup;
    public LabelButton buy;
    public Image coin;
    public Label coinLabel;
    public Label infoLabel;
    public Image loading;
    public Label maxNumLabel;
    public SpineActor moneyBox;
    public Label origPriceLabel;
    public TextureProgressBar progress;
    public TextureProgressBar progressBar;
    public Group remindGroup;
    public Label timeLabel;
}
