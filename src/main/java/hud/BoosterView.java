/*
 * Bundles public, reassignable references to one layout's actors and has no constructor or logic.
 * Each field is null until the owning code assigns it, so read a field only after that assignment.
 */
package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;
import app.widgets.SpineActor;
import app.widgets.TextureProgressBar;

public final class BoosterView {
    public Group btnGroup;
    public LabelButton buy;
    public Image coin;
    public Label coinLabel;
    public Label infoLabel;
    public Image loading;
    public Label maxNumLabel;
    public SpineActor moneyBox;
    public Label origPriceLabel;
    public TextureProgressBar progressBar;
    public Group remindGroup;
    public Label timeLabel;
}
