/*
 * Mixes plain scene2d actors (Group, Image, Label, ImageButton) with the app's LabelButton and
 * SpineActor widgets. Every field is public, reassignable and null until the owning code assigns
 * it. Nothing here checks that assignment, so callers must fill it first.
 */
package hud;

import app.widgets.LabelButton;
import app.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class StoreView {
    public ImageButton add;
    public ImageButton back;
    /**
     * bathtub and timer are the SpineActor fields; speed and upgrade are the LabelButtons.
     */
    public SpineActor bathtub;
    public Image bathtubBg;
    public Image bg;
    public Group bottomGroup;
    public Group buttonGroup;
    public Group conditionGroup;
    public ImageButton description;
    public Group finishedGroup;
    public Group foodItemsGroup;
    public ImageButton happyIcon;
    public Group happyValueGroup;
    public Label happyValueLabel;
    public Label levelLabel;
    public Group petGiftGroup;
    public Group petGroup;
    public Group petsGroup;
    public Group pkGroup;
    public ImageButton rank;
    public Group rightGroup;
    public Group scope;
    public Group showerHeadGroup;
    public Group showerParticleGroup;
    public Group soapItemsGroup;
    public LabelButton speed;
    public Group timeGroup;
    public Label timeLabel;
    public SpineActor timer;
    public Group topGroup;
    public Group unfinishedGroup;
    public LabelButton upgrade;
}
