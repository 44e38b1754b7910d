package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class ScoreView {
    public Label deleteLabel;
    public Label keyLabel;
    public Label levelLabel;
    public Label valueLabel;
}
