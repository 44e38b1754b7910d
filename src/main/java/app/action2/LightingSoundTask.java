/*
 * Plays the lightning sound, which ElementConvertStep schedules 0.2 s after its bolts are set up.
 */
package app.action2;

import app.debug.SoundPlayer;

public final class LightingSoundTask implements Runnable {
	@Override
	public final void run(){
		SoundPlayer.play("game/sound.lighting");
	}
}
