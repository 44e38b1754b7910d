package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;

/**
 * UI
 */
public final class PauseView {
    public LabelButton labelButton1;
    public Label label1;
    public Label label2;
    public Group group1;
    public Image image1;
}
