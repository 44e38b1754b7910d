package app.dialog;

import app.debug.SoundPlayer;
import app.i18n.LanguageProvider;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Runnable for LuckyPackDialog.
 * Plays a scale-bounce animation on the coin counter,
 * increments the watch counter, doubles the coin amount, updates the progress bar and background,
 * and re-enables the button.
 */
public final class CoinAnimationRunnable implements Runnable {
    public final LuckyPackDialog dialog;

    public CoinAnimationRunnable(LuckyPackDialog luckyPackDialog) {
        this.dialog = luckyPackDialog;
    }

    @Override
    public final void run() {
        // The count is raised first, so progress and background below get the next step; after the
        // first watch the count is 1 and both receive 2.
        this.dialog.adWatchCount++;
        // The reward doubles on every call, so 50 becomes 100, then 200.
        this.dialog.coinAmount *= 2;
        this.dialog.views.receiveButton.setTouchable(Touchable.enabled);
        this.dialog.views.buttonLabel.setText(LanguageProvider.getString("vstring/label_loading"));
        this.dialog.views.coinGroup.addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new LuckyPackCoinsRefresh1(this.dialog))));
        SoundPlayer.play("common/sound.coin");
        this.dialog.views.progressBar.setValue(this.dialog.adWatchCount + 1);
        this.dialog.showBackground(this.dialog.adWatchCount + 1);
        // Marks that at least one doubling has been granted.
        this.dialog.rewardClaimed = true;
    }
}
