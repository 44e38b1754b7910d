/*
 * Starts a lucky-pack claim by waiting 0.5 s on the dialog, then running DelayedRewardRunnable,
 * which carries out the rest of the claim.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

final class LuckyPackRunnable implements Runnable {
	
	final LuckyPackDialog owner;
	
	LuckyPackRunnable(LuckyPackDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		SequenceAction action = Actions.sequence(Actions.delay(0.5f), Actions.run(new DelayedRewardRunnable(this)));
		owner.addAction(action);
	}
}
