package app.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A button drawn as a background with an icon centred on it.
 */
public class IconButton extends ImageButton {

    public IconButton(Drawable background, Drawable icon) {
        super(new ImageButtonStyle(background, null, null, icon, null, null));
    }
}
