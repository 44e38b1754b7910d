package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/**
 * UI
 */
public final class TabBarView {
    public Group group1;
    public ImageButton button1;
}
