/*
 * Stores one layout's actors in public fields with no behavior of its own. Each field is null
 * until the owner assigns it.
 */
package hud;

import app.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.widgets.IconButton;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class DialogView {
    public Image boosterImg;
    public ImageLabelButton buyButton;
    public Label infoLabel;
    public Image musicOffIcon;
    public Image musicOnIcon;
    public Group numGroup;
    public Label numLabel;
    public Image offImage;
    /**
     * quitButton and retryButton use the app's IconButton, while buyButton is an ImageLabelButton.
     */
    public IconButton quitButton;
    public IconButton retryButton;
    public Image soundOffIcon;
    public Image soundOnIcon;
}
