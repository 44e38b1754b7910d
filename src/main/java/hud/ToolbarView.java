package hud;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;
import app.widgets.SpineActor;

/**
 *  UI
 */
public final class ToolbarView {
    public ImageButton button1;
    public ImageButton button2;
    public ImageButton button3;
    public ImageButton button4;
    public LabelButton labelButton1;
    public LabelButton labelButton2;
    public Label label1;
    public SpineActor spineActor1;
}
