package hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

import app.widgets.ImageLabelButton;

public final class DialogView {
    public ImageLabelButton imageLabelButton1;
    public Image image1;
    public Image image2;
    public Actor actor1;
    public Widget widget1;
    public Actor actor2;
}
