/*
 * Runnable for SuccessDialog that plays the third-star sound and adds a "starLight" effect at the
 * target image's centre in the star group.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.debug.SoundPlayer;
import app.core.GameApp;

public final class Star3Effect implements Runnable {
	public final SuccessDialog screen;
	public final Image target;

	public Star3Effect(SuccessDialog screen, Image target) {
		this.screen = screen;
		this.target = target;
	}

	@Override
	public void run() {
		SoundPlayer.play("game/sound.get.star3");
		Actor actor = GameApp.getInstance().effectFactory.createEffect("starLight", 1f);
		// The position is in the target parent's coordinates, as in Star1Effect.
		actor.setPosition(target.getX(Align.center), target.getY(Align.center));
		screen.ui.starGroup.addActor(actor);
	}
}
