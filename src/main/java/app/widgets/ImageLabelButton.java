/*
 * Extends LabelButton with an icon Image sized to the icon drawable's minimum size and placed at
 * the button's lower-left corner. It is added after the background and label, so it draws over
 * both.
 */
package app.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

public final class ImageLabelButton extends LabelButton {

    public final Image icon;

    public ImageLabelButton(BaseDrawable background, TextureRegionDrawable iconDrawable, FntLabel label) {
        super(background, label);
        this.icon = new Image(iconDrawable);
        this.icon.setBounds(0f, 0f, iconDrawable.getMinWidth(), iconDrawable.getMinHeight());
        this.addActor(this.icon);
    }
}
