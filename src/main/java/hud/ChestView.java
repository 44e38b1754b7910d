/*
 * Keeps public references to one layout's actors and does no work of its own. Every field starts
 * null until the owning code assigns it.
 */
package hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.widgets.ImageLabelButton;
import app.widgets.LabelButton;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class ChestView {
    public ImageLabelButton adButton;
    public LabelButton button;
    public Group claimGroup;
    public Group doubleGroup;
    public Group doubledGroup;
    public Group itemsGroup;
    public Label priceLabel;
    /**
     * close is typed as a plain Actor, so any actor kind can be stored here, but only Actor
     * methods can be used without a cast.
     */
    public Actor close;
    public Label firstCountLabel;
    public Image firstImage;
    /**
     * The first, second and third slots each pair a Group with an Image and a count Label.
     */
    public Group firstSlot;
    public Group root;
    public Label secondCountLabel;
    public Image secondImage;
    public Group secondSlot;
    public Label thirdCountLabel;
    public Image thirdImage;
    public Group thirdSlot;
    public Group tipGroup;
}
