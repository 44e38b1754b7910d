/*
 * Pre-match help dialog for PK mode. It pages through six help pages, each pairing a spine
 * animation key with a translated description, and offers play, booster shop and leaderboard
 * buttons. Play opens MatchingDialog on the same stage. The shop slides this dialog out and slides
 * it back in when the shop closes. It also shows a coin helper and a PkScoreItem line, and on show
 * and hide it fades rather than slides.
 */
package app.pk.dialog;

import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.dialog.ShopDialogBase;
import app.hud.items.PkScoreItem;
import app.i18n.LanguageProvider;
import app.widgets.LabelButton;
import app.widgets.SpineActor;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VMap;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.screens.LeaderboardScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import hud.ToolbarView;

import java.util.ArrayList;

public final class PkDescDialog extends ShopDialogBase {
	public final LevelDataDefinition levelData;
	public final ToolbarView toolbar = new ToolbarView();
	/**
	 * The current help page, kept within 0 to 5 by the wrapping prev and next handlers.
	 */
	public int index = 0;
	/**
	 * helpKeys holds spine animation names and descKeys holds translation keys; entries at the
	 * same index belong to one page.
	 */
	public final ArrayList<String> helpKeys = new ArrayList<String>();
	public final ArrayList<String> descKeys = new ArrayList<String>();

	public PkDescDialog(LevelDataDefinition levelData) {
		super(true);
		this.levelData = levelData;

		androidx.activity.result.c_2.i(helpKeys, "help", "helpBoosterEnergy", "helpBoosterFreeze", "helpBoosterBlackWhite");
		helpKeys.add("helpBoosterRefresh");
		helpKeys.add("helpBoosterMagicWand");

		descKeys.add("vpk/pk_description");
		androidx.activity.result.c_2.i(descKeys, "vpk/pk_booster_description_1", "vpk/pk_booster_description_2", "vpk/pk_booster_description_3", "vpk/pk_booster_description_4");
		descKeys.add("vpk/pk_booster_description_5");
	}

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/pk_desc_dialog.xml");
	}

	@Override
	public void bindListeners() {
		// 玩家点击PLAY的时候：
		bindClickListener(toolbar.playButton, new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");

				Stage stage = getStage();
				// This dialog is not hidden here; the matching dialog is built on the same stage.
				new MatchingDialog(levelData).build(stage);
			}
		});

		// 购买道具的按钮：
		bindClickListener(toolbar.buyButton, new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");

				Stage stage = getStage();
				slideOut();
				BuyBoosterDialog buyBoosterDialog = (BuyBoosterDialog) new BuyBoosterDialog().build(stage);
				buyBoosterDialog.setCloseCallback(
						new Runnable() {
							@Override
							public void run() {
								// Helpers are disposed before sliding back in, as ReloadRunnable
								// does for the booster shop.
								disposeHelpers();
								slideIn();
							}
						}
				);
			}
		});

		// 向前切换：
		bindClickListener(toolbar.prevButton, new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");

				index--;
				if (index < 0) {
					// Wraps from the first page to the last, so 0 minus 1 becomes 5.
					index = 5;
				}
				showHelp(index);
			}
		});

		// 向后切换：
		bindClickListener(toolbar.nextButton, new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");

				index++;
				if (index > 5) {
					// Wraps from the last page back to the first, so 5 plus 1 becomes 0.
					index = 0;
				}
				showHelp(index);
			}
		});

		// 显示排行榜：
		bindClickListener(toolbar.leaderboardButton, new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				GameHolder.get().goScreen(LeaderboardScreen.class, new VMap().set("type", 3));
			}
		});
	}

	@Override
	public void initUI() {
		toolbar.closeButton = (ImageButton) findActor("close");
		toolbar.leaderboardButton = (ImageButton) findActor("leaderboard");
		toolbar.nextButton = (ImageButton) findActor("next");
		toolbar.prevButton = (ImageButton) findActor("prev");
		toolbar.buyButton = (LabelButton) findActor("buy");
		toolbar.playButton = (LabelButton) findActor("play");
		toolbar.helpInfoLabel = (Label) findActor("label_help_info");
		toolbar.spine = (SpineActor) findActor("spine");
		// Page 0 pairs the help animation with the general PK description, before any booster
		// page.
		showHelp(0);

		// The spacing applies to the helper lines; the score item must be in lines before addLines
		// lays them out.
		lineSpacing = 50;
		addCoinsHelper();
		helperStars = new PkScoreItem(false);
		lines.add(helperStars);

		addLines();
		slideIn();
	}

	@Override
	public void postProcessUI() {
		//对齐<关闭>按钮：
		ActorLayout.alignStageTopRight(toolbar.closeButton, this.getStage(), 10);
	}

	public void showHelp(int index) {
		String key = helpKeys.get(index);
		String desc = descKeys.get(index);
		toolbar.spine.setAnimation(key, true, null);
		toolbar.helpInfoLabel.setText(LanguageProvider.translate(desc));
	}

	@Override
	public void show() {
		// Touch is enabled up front, and the dialog fades from fully transparent to opaque in 0.2
		// seconds.
		setCanTouch(true);

		setColor(Color.CLEAR);
		addAction(Actions.sequence(
				Actions.alpha(0), Actions.alpha(1, 0.2f)));
	}

	@Override
	public void hide(final Runnable closeCallback) {
		// Touch goes off first so nothing can be tapped during the fade; the callback runs after
		// the 0.2 second fade and before the dialog is removed.
		setCanTouch(false);
		addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.run(new Runnable() {
			@Override
			public void run() {
				if (closeCallback != null)
					closeCallback.run();
			}
		}), Actions.removeActor()));
	}

}
