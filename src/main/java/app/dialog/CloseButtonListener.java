/*
 * Click handler for a booster line: each click plays the button click sound, then calls purchase
 * on the line it was built with.
 */
package app.dialog;

import app.debug.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CloseButtonListener extends ClickListener {
	final BoosterDialog.BoosterLine owner;
	
	CloseButtonListener(BoosterDialog.BoosterLine owner){
		this.owner = owner;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		this.owner.purchase();
	}
}
