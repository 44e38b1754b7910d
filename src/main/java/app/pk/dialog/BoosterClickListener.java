/*
 * Handles a tap on a booster row's buy button in the booster shop. With enough coins it locks the
 * dialog, flies a coin from the coin helper to the button and runs PurchaseAction as the first
 * step of that animation. Otherwise it slides the shop out and opens the coin shop, whose close
 * callback, ReloadRunnable, brings the shop back in.
 */
package app.pk.dialog;

import app.core.GameStorage;
import app.debug.ActorFactory;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.dialog.BuyCoinDialog;
import app.pk.dialog.BuyBoosterDialog.BoosterItem;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public final class BoosterClickListener extends ClickListener {
	public final BoosterItem item;

	public BoosterClickListener(BoosterItem item) {
		super();
		this.item = item;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");

		BoosterItem item = (BoosterItem) this.item;

		int currentCoins = GameStorage.getInstance().getCoins();
		int price = item.price;

		BuyBoosterDialog dialog = item.owner();

		// Equality counts as affordable: with 100 coins and a price of 100 the purchase branch
		// runs.
		if (currentCoins >= price) {
			// Touch stays off until PurchaseAction turns it back on, so the tap cannot repeat
			// before the purchase step has run.
			dialog.setCanTouch(false);

			Actor buyButton = item.view.buyButton.icon;

			Runnable actionRunnable = new PurchaseAction(item);

			SoundPlayer.play("common/sound.buy.success");
			Actor coinActor = ActorFactory.create("coin");

			Vector2 startPos = dialog.helperCoins.getIconStagePosition();
			coinActor.setPosition(startPos.x, startPos.y, Align.center);

			ActorLayout.centerOrigin(coinActor);
			item.getStage().addActor(coinActor);
			float buyButtonX = buyButton.getWidth() / 2;
			float buyButtonY = buyButton.getHeight() / 2;

			// The target is the button icon's centre converted to stage coordinates, because the
			// coin actor is added to the stage, not to the row.
			Vector2 finalPos = buyButton.localToStageCoordinates(new Vector2(buyButtonX, buyButtonY));
			// The purchase runs at the start of the sequence, before the 0.6 second flight, and
			// the coin removes itself when it arrives.
			coinActor.addAction(
					Actions.sequence(
							Actions.run(actionRunnable),
							Actions.moveToAligned(finalPos.x, finalPos.y, Align.center, 0.6f, Interpolation.exp5),
							Actions.removeActor()
					)
			);
		} else {
			SoundPlayer.play("common/sound.button.click");

			dialog.slideOut();
			BuyCoinDialog buyCoinDialog = (BuyCoinDialog) new BuyCoinDialog(true).build(item.getStage());

			Runnable reload = new ReloadRunnable(item);
			buyCoinDialog.setCloseCallback(reload);
			buyCoinDialog.setPosition(item.getWidth() / 2 - buyCoinDialog.getWidth() / 2, item.getHeight() / 2 - buyCoinDialog.getHeight() / 2);
			ActorLayout.centerVertically(buyCoinDialog);
		}
	}
}
