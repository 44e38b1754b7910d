package hud;

import app.widgets.TextureProgressBar;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of the game screen's top bar: level, moves, score, targets, stars and pause. */
public final class BannerView {
    public Label levelLabel;
    public Label movesLabel;
    public Label scoreLabel;
    public Group movesIcon;
    public Group targetsGroup;
    public Image star1;
    public Image star2;
    public Image star3;
    public ImageButton pauseButton;
    public TextureProgressBar progressView;
}
