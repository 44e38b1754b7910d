/*
 * Per-index callback for the buy-coin dialog's flying coins: each call plays the coin sound and,
 * when a coin display exists, adds the coin count at that index to the stored total and refreshes
 * it.
 */
package app.dialog;

import app.core.GameStorage;
import app.debug.SoundPlayer;
import app.hud.items.CoinItem;
import cn.lorrolix.ui.commons.FlyingActors;
import java.util.ArrayList;
import java.util.List;

final class GuardedCoinRewardCallback implements FlyingActors.IndexRunnable {

	final BuyCoinDialog parent;
	final List coins;

	GuardedCoinRewardCallback(BuyCoinDialog parent, ArrayList coins) {
		this.parent = parent;
		this.coins = coins;
	}

	@Override
	public void run(int index) {
		SoundPlayer.play("common/sound.coin");

		CoinItem ci = this.parent.helperCoins;
		// Without a coin display only the sound plays, and the coins at this index are not added.
		if(ci != null){
			int coins = (Integer)this.coins.get(index);
			GameStorage gs = GameStorage.getInstance();

			gs.settings.putInteger("coins", gs.getCoins() + coins, true);
			ci.refresh();
		}
	}
}
