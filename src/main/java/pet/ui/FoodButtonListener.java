/*
 * Opens a buy-food dialog when an empty food slot is clicked, then refreshes the slot once that
 * dialog closes.
 */
package pet.ui;

import app.debug.DialogParams;
import app.debug.SoundPlayer;
import app.pet.dialog.BuyFoodDialog;
import cn.lorrolix.petsystem.enums.FoodType;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 图标事件
 */
public final class FoodButtonListener extends ClickListener {
    public final FoodSlot slot;

    public FoodButtonListener(FoodSlot slot) {
        this.slot = slot;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        FoodSlot slot = this.slot;
        // A click on a slot that still holds food falls through with no action or sound.
        if (slot.count <= 0) {
            SoundPlayer.play("common/sound.button.click");
            FoodType foodType = slot.foodType;
            BuyFoodDialog dialog = new BuyFoodDialog(true);
            dialog.params = new DialogParams();
            dialog.foodType = foodType;
            ((BuyFoodDialog) dialog.build(slot.getStage())).setCloseCallback(new Runnable() {
                @Override
                public final void run() {
                    FoodButtonListener.this.slot.refresh();
                }
            });
        }
    }
}
