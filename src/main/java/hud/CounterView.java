package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class CounterView {
    public Image headImg1;
    public Image headImg2;
    public Image headImg3;
    public Label levelLabel1;
    public Label levelLabel2;
    public Label levelLabel3;
    public Label nameLabel1;
    public Label nameLabel2;
    public Label nameLabel3;
    public Label timeLabel1;
    public Label timeLabel2;
    public Label timeLabel3;
}
