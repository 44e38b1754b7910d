/*
 * Holds one layout's actors as public fields and does no work itself. Every field is null until
 * the owner assigns it.
 */
package hud;

import app.widgets.LabelButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class MapView {
    public Group bestGroup;
    public Group bottomGroup;
    public ImageButton close;
    public Group contentGroup;
    public Label labelBest;
    public Label labelUsed;
    /**
     * close, leaderboard, next, preview and retry are ImageButtons; start is the only LabelButton.
     */
    public ImageButton leaderboard;
    public ImageButton next;
    public ImageButton preview;
    public Group previewGroup;
    public Image previewJigsawImg;
    public ImageButton retry;
    public Group shadowGroup;
    public LabelButton start;
    public Group thicknessGroup;
    public Group topGroup;
    public Group usedGroup;
}
