package hud;

import app.widgets.NinePatchProgressBar;
import app.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class TimerView {
    public Group loadingGroup;
    public Label loadingLabel;
    public NinePatchProgressBar progressBar;
    public SpineActor spine;
}
