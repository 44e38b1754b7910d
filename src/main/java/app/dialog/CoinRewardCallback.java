/*
 * Per-index callback for the lucky-pack dialog's flying coins: each call plays the coin sound,
 * adds the coin count at that index to the stored total and refreshes the coin display.
 */
package app.dialog;

import app.core.GameStorage;
import app.debug.SoundPlayer;
import app.hud.items.CoinItem;
import cn.lorrolix.ui.commons.FlyingActors;
import java.util.ArrayList;
import java.util.List;

final class CoinRewardCallback implements FlyingActors.IndexRunnable {
	final LuckyPackDialog parent;
	final List coins;
	
	CoinRewardCallback(LuckyPackDialog parent, ArrayList coins){
		this.parent = parent;
		this.coins = coins;
	}
	
	@Override
	public void run(int index) {
		SoundPlayer.play("common/sound.coin");

		CoinItem ci = this.parent.helperCoins;
		int coins = (Integer)this.coins.get(index);
		GameStorage gs = GameStorage.getInstance();

		// The written value is the stored total plus this entry, for example a total of 120 and an
		// entry of 30 gives 150.
		gs.settings.putInteger("coins", gs.getCoins() + coins, true);
		ci.refresh();
	}
}
