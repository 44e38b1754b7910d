/*
 * Keeps public, reassignable actor references with no logic. Each field stays null until the
 * owning code fills it.
 */
package hud;

import app.widgets.LabelButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of the daily challenge screen. */
public final class LevelSelectView {
    public Label nextTimeLabel;
    public Label onceMoreCoinLabel;
    public Label timeLabel;
    public Group finishGroup;
    public Group onceMoreGroup;
    /**
     * reward1 is an Image but reward2 is a Group, so the two rewards cannot share one field type.
     */
    public Group reward2;
    public Group timeGroup;
    public Image reward1;
    public ImageButton close;
    public LabelButton challenge;
    public LabelButton onceMore;
}
