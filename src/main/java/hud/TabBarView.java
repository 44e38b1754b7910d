package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class TabBarView {
    public ImageButton backButton;
    public Group contentGroup;
}
