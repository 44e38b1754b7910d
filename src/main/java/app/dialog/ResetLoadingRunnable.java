package app.dialog;

import app.i18n.LanguageProvider;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Runnable for LuckyPackDialog that re-enables the button
 * and restores the loading label.
 */
public final class ResetLoadingRunnable implements Runnable {
    public final LuckyPackDialog dialog;

    public ResetLoadingRunnable(LuckyPackDialog luckyPackDialog) {
        this.dialog = luckyPackDialog;
    }

    @Override
    public final void run() {
        // This resets only the button and label, leaving the watch count and coin amount
        // unchanged.
        this.dialog.views.receiveButton.setTouchable(Touchable.enabled);
        this.dialog.views.buttonLabel.setText(LanguageProvider.getString("vstring/label_loading"));
    }
}
