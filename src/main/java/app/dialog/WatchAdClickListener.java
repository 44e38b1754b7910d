/*
 * Click listener for the watch-ad button of a heart shop row: plays the click sound and hands off
 * to the row's onBuyClicked, which shows the rewarded ad.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.debug.SoundPlayer;

public final class WatchAdClickListener extends ClickListener {

    public final BuyHeartDialog.WatchAdLine host;

    public WatchAdClickListener(BuyHeartDialog.WatchAdLine watchAdLine) {
        this.host = watchAdLine;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        host.onBuyClicked();
    }
}
