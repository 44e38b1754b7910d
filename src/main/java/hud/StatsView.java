/*
 * Bundles one layout's actors as public fields and performs no work. Each stays null until the
 * owning code assigns it.
 */
package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class StatsView {
    /**
     * Five name prefixes (challengeLevelLabel, headImg, levelLabel, nameLabel, scoreLabel) each
     * come in copies numbered 1 to 3.
     */
    public Label challengeLevelLabel1;
    public Label challengeLevelLabel2;
    public Label challengeLevelLabel3;
    public Image headImg1;
    public Image headImg2;
    public Image headImg3;
    public Label levelLabel1;
    public Label levelLabel2;
    public Label levelLabel3;
    public Label nameLabel1;
    public Label nameLabel2;
    public Label nameLabel3;
    public Label scoreLabel1;
    public Label scoreLabel2;
    public Label scoreLabel3;
}
