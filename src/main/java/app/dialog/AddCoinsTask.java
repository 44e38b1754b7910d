/*
 * Credits a coin amount to the player and takes the same amount out of the savings pot shown by a
 * SavingCoinDialog, then refreshes the coins helper, progress bar and label. Both counts are
 * written to GameStorage settings, and the savings update runs while holding the dialog's lock.
 * When triggerLevel is 9, it also schedules a wrap-up half a second later that empties the dialog,
 * saves all data and gives input back to it.
 */
package app.dialog;

import app.core.DataSaver;
import app.core.GameStorage;
import app.debug.SoundPlayer;
import app.hud.items.CoinItem;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class AddCoinsTask implements Runnable {
    public final SavingCoinDialog panel;
    public final int amount;
    public final int triggerLevel;
    
    public AddCoinsTask(SavingCoinDialog panel, int amount, int triggerLevel) {
        this.panel = panel;
        this.amount = amount;
        this.triggerLevel = triggerLevel;
    }
    
    @Override
    public final void run() {
        SoundPlayer.play("common/sound.coin");
        CoinItem helperCoins = panel.helperCoins;
        GameStorage storage = GameStorage.getInstance();
        // The balance is read, added to and written back: 500 coins plus an amount of 200 stores
        // 700.
        int coins = storage.getCoins() + amount;
        storage.settings.putInteger("coins", coins, true);
        helperCoins.refresh();
        
        // move the amount out of the saving pot and show what is left
        synchronized (panel) {
            GameStorage savingStorage = GameStorage.getInstance();
            // The savings are clamped at zero, so 120 saved coins minus 200 stores 0, not -80. The
            // stored value is read back before it drives the bar and label.
            int left = Math.max(0, savingStorage.getSavingCoins() - amount);
            savingStorage.settings.putInteger("savingCoins", left, true);
            int savingCoins = GameStorage.getInstance().getSavingCoins();
            panel.ui.progressBar.setValue(savingCoins);
            panel.ui.coinLabel.setText(savingCoins);
        }
        
        if (triggerLevel == 9) {
            panel.addAction(Actions.sequence(
                Actions.delay(0.5f), 
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        panel.coins = 0;
                        panel.disposeHelpers();
                        panel.refreshProgress();
                        DataSaver.save();
                        
                        panel.ui.loading.setVisible(false);
                        panel.buying = false;
                        panel.setCanTouch(true);
                    }
                })
            ));
        }
    }
}
