/*
 * Confirmation shown before leaving a level, built for one BoardState. It shows the current win
 * streak when there is one. On quit it resets the stored streak to 0 before hiding and passing
 * clearCallback to hide; resume just hides.
 */
package app.dialog;

import cn.lorrolix.frame.BaseDialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.android.gms.internal.ads.bc;

import app.board.BoardState;
import app.core.PromotionManager;
import app.debug.DebugLog;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.widgets.LabelButton;
import app.widgets.SpineActor;

public final class QuitLevelDialog extends BaseDialog {
	public final BoardState levelContext;

	public final bc widgets = new bc();

	/**
	 * Set by the opener after build; PauseDialog puts its quit or retry callback here, and only
	 * the quit button passes it to hide.
	 */
	public Runnable clearCallback;

	public QuitLevelDialog(BoardState levelContext) {
		super();
		this.levelContext = levelContext;
	}

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/quit_level_dialog.xml");
		widgets.b = (LabelButton) findActor("quit");
		widgets.c = (LabelButton) findActor("resume");
		widgets.d = (Label) findActor("info");
		widgets.f = (Label) findActor("winStreakInfo");
		widgets.n = (SpineActor) findActor("winStreak");
	}

	@Override
	public void initUI() {
		// The badge needs both a win-streak level and a positive streak count, so a count of 0
		// counts as no streak; otherwise the badge and its label hide and the info label moves 50
		// units down.
		if (levelContext.levelData.isWinStreak() && levelContext.levelData.getWinStreakLevels() > 0) {
			((SpineActor) widgets.n).setVisible(true);
			((Label) widgets.f).setVisible(true);

			// Picks the badge skin from the count: 1, 2 and 3 each have their own skin, and any
			// count of 4 or more, such as 7, uses skin "4".
			if (levelContext.levelData.getWinStreakLevels() == 1) {
				((SpineActor) widgets.n).setSkin("1");
			} else if (levelContext.levelData.getWinStreakLevels() == 2) {
				((SpineActor) widgets.n).setSkin("2");
			} else if (levelContext.levelData.getWinStreakLevels() == 3) {
				((SpineActor) widgets.n).setSkin("3");
			} else if (levelContext.levelData.getWinStreakLevels() >= 4) {
				((SpineActor) widgets.n).setSkin("4");
			}
		} else {
			((SpineActor) widgets.n).setVisible(false);
			((Label) widgets.f).setVisible(false);

			((Label) widgets.d).moveBy(0, -50);
		}
	}

	@Override
	public void bindListeners() {
		((LabelButton) widgets.c).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				QuitLevelDialog.this.hide(null);

				super.clicked(event, x, y);
			}
		});

		((LabelButton) widgets.b).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");

				PromotionManager promotionManager = PromotionManager.getInstance();
				DebugLog.debug("clearWinStreakLevels()");
				// The streak is cleared before the callback is passed on, so quitting or retrying
				// a level through this dialog gives up the streak.
				promotionManager.settings.putInteger("winStreakLevels", 0, true);

				QuitLevelDialog.this.hide(clearCallback);

				super.clicked(event, x, y);
			}
		});
	}

	@Override
	public String getGrayBgImageName() {
		return "interface/grayBg3";
	}
}
