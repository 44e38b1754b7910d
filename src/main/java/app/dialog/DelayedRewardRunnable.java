/*
 * Second step of a lucky-pack claim: it disposes the dialog's helpers, saves data, hides the
 * receive and double-reward buttons, and shows the info group with a success text holding the coin
 * amount.
 */
package app.dialog;

import app.core.DataSaver;
import app.i18n.LanguageProvider;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;

final class DelayedRewardRunnable implements Runnable {
	
	final LuckyPackRunnable luckyPack;
	
	DelayedRewardRunnable(LuckyPackRunnable luckyPack){
		this.luckyPack = luckyPack;
	}

	@Override
	public void run() {
		this.luckyPack.owner.disposeHelpers();

		DataSaver.save();

		this.luckyPack.owner.views.receiveButton.setVisible(false);
		this.luckyPack.owner.views.doubleRewardButton.setVisible(false);
		this.luckyPack.owner.views.infoGroup.setVisible(true);
		this.luckyPack.owner.views.infoLabel.setText(LanguageProvider.format("vstring/label_receive_success", this.luckyPack.owner.coinAmount));

		// The 1.5 s delay keeps the success text on screen before RewardCountRunnable counts the
		// showing and hides the dialog.
		DelayAction action2 = Actions.delay(1.5f, Actions.run(new RewardCountRunnable(this)));
		this.luckyPack.owner.addAction(action2);
	}
}
