/*
 * Click handler for a watch-ad booster item: each click plays the button click sound, then calls
 * purchase on the item it was built with.
 */
package app.dialog;

import app.debug.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ActionButtonListener extends ClickListener {
	final BoosterDialog.WatchAdBoosterItem owner;
	
	ActionButtonListener(BoosterDialog.WatchAdBoosterItem owner){
		this.owner = owner;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		this.owner.purchase();
	}
}
