/*
 * Plays the button click sound, then calls buy on the BuyLine given at construction. BuyLine.buy
 * decides between opening the coin shop and completing the purchase.
 */
package app.pet.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.debug.SoundPlayer;

public final class BuyLineClickListener extends ClickListener {

    public final BuyFoodOrSoapDialog.BuyLine line;

    public BuyLineClickListener(BuyFoodOrSoapDialog.BuyLine line) {
        this.line = line;
    }

    @Override
    public final void clicked(InputEvent inputevent, float f, float f1) {
        SoundPlayer.play("common/sound.button.click");
        line.buy();
    }


}
