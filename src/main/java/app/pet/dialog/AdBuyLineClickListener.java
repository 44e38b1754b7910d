/*
 * Plays the button click sound, then calls buy on the AdBuyLine given at construction. The row
 * itself decides whether an ad is shown and what the player is granted.
 */
package app.pet.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.debug.SoundPlayer;

public final class AdBuyLineClickListener extends ClickListener {

    public final BuyFoodOrSoapDialog.AdBuyLine adLine;

    public AdBuyLineClickListener(BuyFoodOrSoapDialog.AdBuyLine adbuyline) {
            adLine = adbuyline;
    }

    @Override
    public final void clicked(InputEvent inputevent, float f, float f1) {
            SoundPlayer.play("common/sound.button.click");
            adLine.buy();
    }


}
