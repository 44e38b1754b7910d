/*
 * Handles a tap on a booster. Each tap plays the click sound. With none left, it opens the shop
 * and refreshes the panel when the shop closes. Otherwise, while the player's head (boardA) has
 * hp, it records the use in the level state and shows the effect. Energy adds 5 hp, refresh picks
 * the next element, and every other type is passed to each living opponent, boardC and boardD,
 * that has an effect holder.
 */
package app.battle.model;

import app.debug.SoundPlayer;
import app.pk.dialog.BuyBoosterDialog;

import cn.lorrolix.pk.core.entity.BoosterType;
import cn.lorrolix.pk.core.ui.game.PlayHeadGroup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A tap on a PK booster: uses one on the player's side, or opens the booster shop when none is left.
 */
public final class BoosterClickListener extends ClickListener {
	public final BoosterPanel panel;
	public final BoosterPanel.BoosterItem item;

	public BoosterClickListener(BoosterPanel panel, BoosterPanel.BoosterItem item) {
		this.panel = panel;
		this.item = item;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		if (item.count <= 0) {
			BuyBoosterDialog dialog = (BuyBoosterDialog) new BuyBoosterDialog().build(panel.getStage());
			dialog.setCloseCallback(new Runnable() {
				@Override
				public void run() {
					// The refresh lets the panel show counts that changed in the shop.
					panel.refresh();
				}
			});
			return;
		}
		PKBoardGroup boards = panel.view.boards;
		LevelState2 state = panel.level;
		PlayHeadGroup self = boards.boardA;
		// A player with no hp left cannot use a booster, and nothing is recorded.
		if (self.userInfo.getHp() <= 0) {
			return;
		}
		BoosterType type = item.boosterType;
		panel.setRegionName(type.code);
		state.addBoosterUse(self.direction, type);
		self.showBoosterEffect(type);
		if (type == BoosterType.boosterEnergy) {
			self.userInfo.incrHp(5);
			self.showHpIncrease();
		} else if (type == BoosterType.boosterRefresh) {
			boards.chooseNextElement();
		} else {
			// Only boardC and boardD are hit, so boardB never receives the booster.
			for (PlayHeadGroup opponent : new PlayHeadGroup[]{boards.boardC, boards.boardD}) {
				if (opponent.userInfo.getHp() > 0 && opponent.effectHolder != null) {
					opponent.effectHolder.useBooster(type);
				}
			}
		}
	}
}
