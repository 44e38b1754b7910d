/*
 * Runs after a watched ad in the lucky-pack dialog: it counts the ad, doubles the coin amount,
 * pulses the coin group and ends that pulse with a coin refresh, then updates the progress bar and
 * background.
 */
package app.dialog;

import app.i18n.LanguageProvider;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import hud.ProfileView;

final class LuckyPackAdvanceRunnable implements Runnable {
	
	final LuckyPackDialog owner;
	
	LuckyPackAdvanceRunnable(LuckyPackDialog owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		LuckyPackDialog lp = this.owner;
		ProfileView pv = lp.views;

		pv.buttonLabel.setText(LanguageProvider.get("vstring/label_loading"));
		// every watched ad doubles the reward
		lp.adWatchCount++;
		// The amount doubles per ad, so 100 becomes 3200 after five ads.
		lp.coinAmount *= 2;
		SequenceAction action3 = Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new LuckyPackCoinsRefresh2(lp)));
		pv.coinGroup.addAction(action3);
		// From the fifth ad on, the double-reward and close buttons are hidden; before that the
		// double-reward button is made touchable again.
		if(lp.adWatchCount >= 5) {
			pv.doubleRewardButton.setVisible(false);
			pv.closeButton.setVisible(false);
		}
		else
			pv.doubleRewardButton.setTouchable(Touchable.enabled);

		// Progress and background both use the count plus one, so after the second ad both get 3.
		pv.progressBar.setValue(lp.adWatchCount + 1);
		lp.showBackground(lp.adWatchCount + 1);
	}
}
