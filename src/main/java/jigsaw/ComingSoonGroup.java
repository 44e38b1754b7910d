/*
 * Builds a placeholder card by loading the "jigsawPictureComingSoon" layout into this group and
 * looking up its "frame" image.
 */
package jigsaw;

import app.debug.UiLoader;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ComingSoonGroup extends Group {
    public ComingSoonGroup() {
        UiLoader.load(this, "jigsawPictureComingSoon");
        Image frame = (Image)this.findActor("frame");
    }
}
