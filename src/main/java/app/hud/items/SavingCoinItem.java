/*
 * HUD counter for saved coins with a progress bar toward the savingCoin threshold: refresh sets
 * the count and bar, and once the threshold is reached it replaces the count with the full label
 * and shows the add button. A click opens the saving-coin dialog centred on the stage.
 */
package app.hud.items;

import app.core.GameStorage;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.dialog.SavingCoinDialog;
import app.widgets.TextureProgressBar;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.BaseDialog;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class SavingCoinItem extends ItemBase
{
    public Label fullLabel;
    public TextureProgressBar progressBar;

    public SavingCoinItem(boolean paramBoolean)
    {
        super(paramBoolean);
    }

    @Override
    public final void bindUI()
    {
        UiLoader.bind(this, "mySavingCoinItem");
    }

    @Override
    public final void refresh()
    {
        // Because ItemBase calls initUI before refresh, progressBar is already found when this
        // first runs.
        this.count = GameStorage.getInstance().getSavingCoins();
        this.countLabel.setText("" + this.count);
        this.progressBar.setProgress(this.count);
        // The comparison is at or above the threshold, so reaching it exactly already counts as
        // full.
        boolean bool = this.count >= BuyCoinType.savingCoin.count;
        // This overrides the visibility set from enabled in ItemBase.initUI.
        this.addButton.setVisible(bool);
        this.fullLabel.setVisible(bool);
        this.countLabel.setVisible(!bool);
    }

    @Override
    public final void initUI()
    {
        super.initUI();
        TextureProgressBar localTextureProgressBar = (TextureProgressBar)findActor("progressBar");
        this.progressBar = localTextureProgressBar;
        // The bar's maximum is the threshold, so setProgress(count) shows how far the savings are
        // toward it.
        localTextureProgressBar.maxValue = BuyCoinType.savingCoin.count;
        localTextureProgressBar.setProgress(0.0F);
        this.fullLabel = ((Label)findActor("fullLabel"));
    }

    @Override
    public final void onClicked()
    {
        SoundPlayer.play("common/sound.button.click");
        Stage localStage = getStage();
        // Nothing opens when the item is not on a stage.
        if (localStage != null)
        {
            BaseDialog localBaseDialog = (BaseDialog)new SavingCoinDialog().build(localStage);
            localBaseDialog.setCloseCallback(this.closeCallback);
            ActorLayout.centerInStage(localBaseDialog, localStage);
        }
    }
}
