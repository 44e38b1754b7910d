/*
 * Shows the result of a PK battle. The title text follows the win flag, and the content group gets
 * one result line for each of four players. The OK button plays the click sound and hides the
 * dialog, handing it a task that goes back to the main screen.
 */
package app.pk.dialog;

import app.battle.model.GoMainScreenTask;
import app.battle.model.LevelState2;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.i18n.LanguageProvider;
import app.pk.ui.PkResultLine;

import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * End of a PK battle: won or lost, and one line per player with the score change; OK goes back to
 * the main screen.
 */
public final class PkResultDialog extends PopDialog {
	public final LevelState2 state;
	public final boolean win;

	public PkResultDialog(LevelState2 state, boolean win) {
		super(false);
		this.state = state;
		this.win = win;
	}

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/pk_result_dialog.xml");
	}

	@Override
	public void initUI() {
		((Label) findActor("titleLabel")).setText(LanguageProvider.getString(win ? "vpk/pk_label_win" : "vpk/pk_label_lose"));
		Group content = findActor("contentGroup");
		// Lines are stacked from the top in this order: enemy, enemy's partner, self, self's
		// partner.
		PKInfoUser[] users = {state.enemyUser, state.enemyPartner, state.selfUser, state.selfPartner};
		float y = content.getHeight();
		for (PKInfoUser user : users) {
			PkResultLine line = new PkResultLine(user);
			y -= line.getHeight();
			line.setPosition((content.getWidth() - line.getWidth()) / 2, y);
			content.addActor(line);
		}
	}

	@Override
	public void bindListeners() {
		Actor ok = findActor("ok");
		bindClickListener(ok, new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				hide(new GoMainScreenTask(0));
			}
		});
	}
}
