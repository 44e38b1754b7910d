/*
 * HUD counter for the coin balance: refresh copies the stored coin count into the label, and a
 * click opens the coin purchase dialog centred on the stage. The closeCallback held by ItemBase is
 * handed to that dialog.
 */
package app.hud.items;

import app.core.GameStorage;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.dialog.BuyCoinDialog;
import cn.lorrolix.frame.BaseDialog;

import com.badlogic.gdx.scenes.scene2d.Stage;

public final class CoinItem extends ItemBase
{
    public CoinItem(boolean paramBoolean)
    {
        super(paramBoolean);
    }

    @Override
    public final void bindUI()
    {
        UiLoader.bind(this, "myCoinItem");
    }

    @Override
    public final void refresh()
    {
        // count is cached so other code can read the last value shown without going to storage.
        this.count = GameStorage.getInstance().getCoins();
        this.countLabel.setText("" + this.count);
    }

    @Override
    public final void onClicked()
    {
        SoundPlayer.play("common/sound.button.click");
        Stage localStage = getStage();
        // An item not yet added to a stage has nothing to open a dialog on, so the click does
        // nothing.
        if (localStage != null)
        {
            BaseDialog localBaseDialog = (BaseDialog)new BuyCoinDialog(true).build(localStage);
            localBaseDialog.setCloseCallback(this.closeCallback);
            ActorLayout.centerInStage(localBaseDialog, localStage);
        }
    }
}
