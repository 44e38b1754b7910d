package app.dialog;

import app.debug.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** ClickListener for a coin-pack row — plays button sound and initiates purchase on tap. */
public final class CoinPackClickListener extends ClickListener {

    public final BuyCoinDialog.CoinPackItem item;

    public CoinPackClickListener(BuyCoinDialog.CoinPackItem coinPackItem) {
        this.item = coinPackItem;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        // Every tap starts a purchase. Repeat taps are stopped only by purchase disabling the
        // button.
        this.item.purchase();
    }
}
