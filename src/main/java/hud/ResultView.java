/*
 * Holds one layout's actors as public, reassignable fields with no logic. Each stays null until
 * assigned.
 */
package hud;

import app.widgets.LabelButton;
import app.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class ResultView {
    /**
     * The add10, add3 and add5 sets each pair a button Image, a coin Image and a price Label.
     * add10 also has a free LabelButton, and add3 has two Groups.
     */
    public Image add10Btn;
    public LabelButton add10BtnFree;
    public Image add10Coin;
    public Label add10PriceLabel;
    public Image add3Btn;
    public Image add3Coin;
    public Group add3Group;
    public Group add3GroupAd;
    public Label add3PriceLabel;
    public Image add5Btn;
    public Image add5Coin;
    public Label add5PriceLabel;
    public Image watchAdBtn;
    public Label watchAdLabel;
    public SpineActor winStreak;
    public Group winStreakInfo;
}
