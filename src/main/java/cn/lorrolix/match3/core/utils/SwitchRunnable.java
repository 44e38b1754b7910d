package cn.lorrolix.match3.core.utils;

import app.debug.SoundPlayer;
import app.pk.dialog.MatchingDialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Runs the step chosen by kind on target: kind 6 replays the matching dialog's scan sound every 2
 * seconds until the battle starts.
 */
public final class SwitchRunnable implements Runnable {
	public final int kind;
	public final Object target;

	public SwitchRunnable(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run() {
		switch (kind) {
			case 6:
				MatchingDialog dialog = (MatchingDialog) target;
				if (!dialog.skipScan && dialog.getStage() != null) {
					SoundPlayer.play("pk/sound.scan.matching");
					dialog.addAction(Actions.delay(2, Actions.run(this)));
				}
				break;
			default:
				break;
		}
	}
}
