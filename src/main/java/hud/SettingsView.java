package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class SettingsView {
    public ImageButton close;
    public Group contentGroup;
    public Group contentGroup2;
    public Group contentGroup3;
    public Group contentGroup4;
    public Image loading;
    public Group myInfoGroup;
    public Group tabGroup;
    public Group titleGroup;
}
