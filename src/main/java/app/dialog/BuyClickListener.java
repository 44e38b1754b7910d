package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.debug.SoundPlayer;

public final class BuyClickListener extends ClickListener {

    public final BuyHeartDialog.BuyHeartLine line;

    public BuyClickListener(BuyHeartDialog.BuyHeartLine buyHeartLine) {
        this.line = buyHeartLine;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        this.line.onBuyClicked();
    }
}
