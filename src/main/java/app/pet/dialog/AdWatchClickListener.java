/*
 * Click handler for the ad row's button in the food shop: it plays the click sound and then starts
 * that row's purchase, which for this row shows a rewarded ad.
 */
package app.pet.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.debug.SoundPlayer;

public final class AdWatchClickListener extends ClickListener {
    public final BuyFoodDialog.AdWatchRow rowRef;

    public AdWatchClickListener(BuyFoodDialog.AdWatchRow row) {
        this.rowRef = row;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        rowRef.attemptPurchase();
    }
}
