/*
 * Bundles one layout's actors in public, reassignable fields without logic. Each stays null until
 * the owning code assigns it.
 */
package hud;

import app.widgets.LabelButton;
import app.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class MenuView {
    public Image bg;
    public ImageButton buy;
    public Group buyGroup;
    public ImageButton close;
    public Image coin;
    public Label coinLabel;
    public ImageButton description;
    public Label infoLabel;
    public Label levelLabel;
    public ImageButton next;
    public LabelButton play;
    public Group pointerGroup;
    public ImageButton prev;
    public Group roleGroup;
    public Group targetsGroup;
    public ImageButton watchAd;
    public Group watchAdGroup;
    /**
     * winStreak is the only SpineActor and play the only LabelButton; the other buttons are
     * ImageButtons.
     */
    public SpineActor winStreak;
}
