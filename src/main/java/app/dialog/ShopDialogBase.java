/*
 * Base class for shop dialogs that show a strip of counters (lives, coins, saving coins, PK score)
 * above the dialog. Subclasses add items to lines, then addLines lays them out in contentGroup and
 * parks the group above the dialog. slideIn drops the group into view, and slideOut sends it back
 * whenever the dialog hides. disposeHelpers refreshes whichever counters were created.
 */
package app.dialog;

import cn.lorrolix.frame.PopDialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

import app.config.GameConfig;
import app.debug.BoosterLayout;
import app.hud.items.CoinItem;
import app.hud.items.LifeItem;
import app.hud.items.PkScoreItem;
import app.hud.items.SavingCoinItem;

public abstract class ShopDialogBase extends PopDialog {

    public final Group contentGroup = new Group();
    public float lineSpacing;

    /**
     * Untyped list; addLines converts it to an Actor array, so every entry must be an Actor.
     */
    public final ArrayList lines = new ArrayList();

    public LifeItem helperLives;
    public CoinItem helperCoins;
    public SavingCoinItem helperBoosters;
    public PkScoreItem helperStars;

    public ShopDialogBase(boolean flag) {
        super(flag);
    }

    @Override
    public void hide(Runnable runnable) {
        // The strip always slides out before the dialog's own hide runs.
        slideOut();
        super.hide(runnable);
    }

    // Lays the helper items out in a row and parks the row just above the visible area
    public final void addLines() {
        Group group = this.contentGroup;
        BoosterLayout.arrange(group, this.lineSpacing, 0.0f, (Actor[]) this.lines.toArray(new Actor[0]));
        // x centres the group horizontally; y is the dialog height plus half the gap between
        // GameConfig.b and that height.
        group.setPosition((getWidth() / 2.0f) - (group.getWidth() / 2.0f), getHeight() + ((((float) GameConfig.b) - getHeight()) / 2.0f));
        addActor(group);
    }

    public final void slideOut() {
        Actor actor = this.contentGroup;
        // Moves back to the parked position set by addLines and fades out over 0.2 s, so a later
        // slideIn (as in updateUi) starts from the same spot.
        actor.addAction(Actions.sequence(Actions.parallel(Actions.moveTo((getWidth() / 2.0f) - (actor.getWidth() / 2.0f), getHeight() + ((((float) GameConfig.b) - getHeight()) / 2.0f), 0.2f, Interpolation.pow2In), Actions.alpha(0.0f, 0.2f, Interpolation.pow2In))));
    }

    /**
     * Calls refresh on each counter that exists; unset counters are skipped, so subclasses create
     * only the ones they need.
     */
    public final void disposeHelpers() {
        LifeItem si1 = helperLives;
        if (si1 != null) {
            si1.refresh();
        }
        CoinItem ci1 = helperCoins;
        if (ci1 != null) {
            ci1.refresh();
        }
        SavingCoinItem sci = helperBoosters;
        if (sci != null) {
            sci.refresh();
        }
        PkScoreItem pli = helperStars;
        if (pli != null) {
            pli.refresh();
        }
    }

    public final void addCoinsHelper() {
        helperCoins = new CoinItem(false);
        this.lines.add(helperCoins);
    }

    public final void updateUi() {
        disposeHelpers();
        slideIn();
    }

    public final void slideIn() {
        Actor group = this.contentGroup;
        group.setColor(Color.CLEAR);
        // Starts transparent, waits 0.5 s, then moves down by its own height plus GameConfig.n
        // while fading in over 0.2 s. moveBy is relative, so this assumes the group starts at the
        // parked position.
        group.addAction(Actions.sequence(Actions.delay(0.5f), Actions.parallel(Actions.moveBy(0.0f, (-group.getHeight()) - ((float) GameConfig.n), 0.2f, Interpolation.pow2Out), Actions.alpha(1.0f, 0.2f, Interpolation.pow2Out))));
    }
}
