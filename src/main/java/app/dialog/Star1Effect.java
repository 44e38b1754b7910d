/*
 * Runnable for SuccessDialog that marks the first star by playing its sound and adding a
 * "starLight" effect at the target's centre in the star group.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.debug.SoundPlayer;
import app.core.GameApp;

/**
 * 第一颗星
 */
public final class Star1Effect implements Runnable {
	public final SuccessDialog owner;
	public final Image target;

	public Star1Effect(SuccessDialog owner, Image target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void run() {
		SoundPlayer.play("game/sound.get.star1");
		Actor effect = GameApp.getInstance().effectFactory.createEffect("starLight", 1f);
		// The centre is in the target parent's coordinates, so it lines up only when that parent
		// shares starGroup's origin.
		effect.setPosition(target.getX(Align.center), target.getY(Align.center));
		owner.ui.starGroup.addActor(effect);
	}
}
