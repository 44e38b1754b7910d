/*
 * Opens a buy dialog for the slot's soap type when an empty soap slot is clicked, and refreshes
 * the slot after that dialog closes.
 */
package pet.ui;

import app.debug.DialogParams;
import app.debug.SoundPlayer;
import app.pet.dialog.BuyFoodOrSoapDialog;
import cn.lorrolix.petsystem.enums.SoapType;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 图标事件
 */
public final class SoapButtonListener extends ClickListener {
    public final SoapSlot slot;

    public SoapButtonListener(SoapSlot slot) {
        this.slot = slot;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        final SoapSlot slot = this.slot;
        // A slot that still holds soap ignores clicks here, with no sound.
        if (slot.count <= 0) {
            SoundPlayer.play("common/sound.button.click");
            SoapType soapType = slot.soapType;
            BuyFoodOrSoapDialog dialog = new BuyFoodOrSoapDialog(true);
            dialog.params = new DialogParams();
            dialog.soapType = soapType;
            ((BuyFoodOrSoapDialog) dialog.build(slot.getStage())).setCloseCallback(new Runnable() {
                @Override
                public final void run() {
                    SoapButtonListener.this.slot.refresh();
                }
            });
        }
    }
}
