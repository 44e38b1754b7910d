package app.pet.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.debug.SoundPlayer;

public final class FoodPurchaseClickListener extends ClickListener
{
    public final BuyFoodDialog.FoodPurchaseRow rowRef;

    public FoodPurchaseClickListener(BuyFoodDialog.FoodPurchaseRow row)
    {
        this.rowRef = row;
    }

    @Override
    public void clicked(InputEvent event, float x, float y)
    {
        SoundPlayer.play("common/sound.button.click");
        // attemptPurchase is overridable, so an AdWatchRow here would take the rewarded-ad path.
        rowRef.attemptPurchase();
    }
}
