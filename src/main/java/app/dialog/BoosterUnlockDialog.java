/*
 * Shows a dialog for a newly unlocked booster. bindUI loads the layout XML, initUI looks up its
 * actors and fills them from boosterType, and bindListeners wires the confirm button. boosterType
 * and widgets must be assigned before initUI runs, because both are dereferenced there without
 * checks. The title, image, description and looping help animation all follow the booster type.
 * Confirming plays a click and hides the dialog.
 */
package app.dialog;

import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.core.GameApp;
import app.i18n.LanguageProvider;
import app.widgets.LabelButton;
import app.widgets.SpineActor;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.frame.BaseDialog;
import hud.RewardView;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class BoosterUnlockDialog extends BaseDialog {
    public BoosterType boosterType;
    public RewardView widgets;

    @Override
    public final void bindListeners() {
        this.bindClickListener(this.widgets.confirmButton, new Runnable() {
            @Override
            public final void run() {
                SoundPlayer.play("common/sound.button.click");
                BoosterUnlockDialog dialog = BoosterUnlockDialog.this;
                // Passes the dialog's own closeCallback to hide, so whoever opened the dialog
                // learns when it has closed.
                dialog.hide(dialog.closeCallback);
            }
        });
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/booster_unlock_dialog.xml");
    }

    @Override
    public final void initUI() {
        this.widgets.descLabel = (Label) findActor("descLabel");
        this.widgets.titleLabel = (Label) findActor("titleLabel");
        this.widgets.helpGroup = (Group) findActor("helpGroup");
        this.widgets.image = (Image) findActor("img");
        ImageButton closeButton = (ImageButton) findActor("close");
        this.widgets.confirmButton = (LabelButton) findActor("confirm");
        this.widgets.titleLabel.setText(LanguageProvider.get(this.boosterType.name));
        this.widgets.image.setDrawable(GameApp.getInstance().images.getDrawable(this.boosterType.image));
        // Only cross and bomb have their own description key; every other booster type falls back
        // to the removeOne description. The help animation below uses the same three-way choice.
        String desc = this.boosterType == BoosterType.boosterCross ? "vgame/booster_cross_desc" : (this.boosterType == BoosterType.boosterBomb ? "vgame/booster_bomb_desc" : "vgame/booster_removeOne_desc");
        this.widgets.descLabel.setText(LanguageProvider.get(desc));
        String helpName = this.boosterType == BoosterType.boosterCross ? "help/helpBoosterCross" : (this.boosterType == BoosterType.boosterBomb ? "help/helpBoosterBomb" : "help/helpBoosterRemoveOne");
        SpineActor helpAnimation = GameApp.getInstance().spines.create(helpName, 1.0F);
        helpAnimation.setScale(0.65F);
        // true makes the "help" track loop, and the null callback means nothing runs when a loop
        // ends.
        helpAnimation.setAnimationWithCallback("help", true, null);
        this.widgets.helpGroup.addActor(helpAnimation);
        // The animation is added to helpGroup before it is centered vertically at 0.65 scale.
        ActorLayout.centerVertically(helpAnimation);
    }
}
