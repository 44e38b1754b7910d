/*
 * Matchmaking dialog for a PK round: it shows the player's own line, asks PKInfoService for three
 * random players, and reveals them one by one with random delays before ScreenActionTask takes
 * over. While it waits, the title cycles through trailing dots once per second. Network replies
 * are moved to the render thread with Gdx.app.postRunnable before any actor is touched. Short
 * replies trigger a retry or a no-network dialog, and failed replies go straight to the no-network
 * dialog.
 */
package app.pk.dialog;

import app.battle.model.ScreenActionTask;
import app.callback.ErrorCallbackRunnable;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.dialog.NoNetworkDialog;
import app.i18n.LanguageProvider;
import api.ResultCallback;
import app.pk.ui.PkPlayerLine;
import app.widgets.LabelButton;
import app.widgets.SpineActor;

import cn.lorrolix.frame.BaseDialog;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.SwitchRunnable;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import cn.lorrolix.pk.core.restful.services.PKInfoService;
import cn.lorrolix.pk.core.utils.PKHelper;
import cn.lorrolix.ui.commons.ToastGroup;

import com.android.billingclient.api.u_2;
import com.android.billingclient.api.v_2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.kv;

import java.util.List;

public final class MatchingDialog extends BaseDialog {
	public final LevelDataDefinition levelData;
	public final PKInfoUser myInfo;
	public PKInfoUser teammate;
	public PKInfoUser rival1;
	public PKInfoUser rival2;

	/**
	 * Counts repeat requests made after a reply that did not hold exactly three users.
	 */
	public int retryCount = 0;
	/**
	 * Incremented once per second to drive the dot animation in the title.
	 */
	public int dotTick = 0;
	public String dots = "";

	public final kv views = new kv();

	public String matchingLabel = "";

	public boolean skipScan = false;

	public MatchingDialog(LevelDataDefinition levelData) {
		this.levelData = levelData;
		// The player's own profile is read once here and shown first, in contentGroup1.
		this.myInfo = PKHelper.getInstance().readPKInfoUser();

		matchingLabel = LanguageProvider.translate("vpk/pk_label_matching");
		skipScan = false;
	}

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/pk_matching_dialog.xml");
	}

	@Override
	public void bindListeners() {
		bindClickListener((LabelButton) views.e, new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");

				// Cancel closes the dialog and passes along its close callback.
				hide(closeCallback);
			}
		});
	}

	@Override
	public void initUI() {
		views.a = (Group) findActor("contentGroup1");
		views.b = (Group) findActor("contentGroup2");
		views.c = (Group) findActor("contentGroup3");
		views.d = (Group) findActor("contentGroup4");
		ImageButton close = (ImageButton) findActor("close");
		views.e = (LabelButton) findActor("cancel");
		views.f = (Label) findActor("titleLabel");
		SpineActor spine = (SpineActor) findActor("spine");

		PkPlayerLine pkPlayerLine = new PkPlayerLine(myInfo);
		((Group) views.a).addActor(pkPlayerLine);

		//请求服务器，寻找组队：
		requestOpponents();

		this.addAction(Actions.forever(Actions.sequence(
				Actions.delay(1),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// Example: the fifth tick gives 5 % 4 = 1, so the title reads the label
						// plus one dot; every fourth tick clears the dots.
						++dotTick;
						int r = dotTick % 4;
						if (r == 0) {
							dots = "";
						} else if (r == 1) {
							dots = ".";
						} else if (r == 2) {
							dots = "..";
						} else if (r == 3) {
							dots = "...";
						}
						((Label) views.f).setText(matchingLabel + dots);
					}
				})
		)));

		if (!skipScan) {
			SoundPlayer.play("pk/sound.scan.matching");
			addAction(Actions.delay(2,
					Actions.run(new SwitchRunnable(6, this))
			));
		}
	}

	@Override
	public void postProcessUI() {
		//对齐<关闭>按钮：
		ActorLayout.alignStageTopRight(close, this.getStage(), 10);
	}

	public void requestOpponents() {
		// MathUtils.random with ints is inclusive, so imageNo is 1 to 300; silverLevelNo is 400
		// more, capped at 2300, so 150 gives 550.
		int imageNo = MathUtils.random(1, 300);
		int silverLevelNo = Math.min(imageNo + 400, 2300);

		PKInfoService pkInfoService = new PKInfoService();
		pkInfoService.getRandomPKInfoUser(imageNo, silverLevelNo, 3, new ResultCallback() {
			@Override
			public void callback(ResultCallback.CallbackResult cr) {
				if (cr.success) {
					final List<PKInfoUser> users = (List<PKInfoUser>) cr.data;
					// Only a list of exactly three users continues; any other size counts toward a
					// retry.
					if (users != null && users.size() == 3) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								List<PKInfoUser> list = users;
								if (list == null || list.size() < 3) {
									ToastGroup toast = new ToastGroup();
									toast.setMessage(LanguageProvider.translate("vstring/msg_no_network"));
									toast.displayTime = 3.0F;
									toast.show(getStage());
									return;
								}

								PKInfoUser pkInfoUser0 = list.get(0);
								PKInfoUser pkInfoUser1 = list.get(1);
								PKInfoUser pkInfoUser2 = list.get(2);

								// The first user becomes the teammate and is flagged as one; the
								// other two are rivals.
								teammate = pkInfoUser0;
								teammate.setTeammate(true);

								rival1 = pkInfoUser1;

								rival2 = pkInfoUser2;

								PKHelper.smartSetInfo(myInfo, teammate, rival1, rival2);

								// Each reveal waits 1, 2 or 3 whole seconds. The second rival is
								// added to contentGroup4 through DispatchRunnable kind 0, and
								// ScreenActionTask runs 2 seconds after that.
								addAction(
										Actions.sequence(

												Actions.delay(MathUtils.random(1, 3)),
												Actions.run(new u_2(3, MatchingDialog.this, pkInfoUser0, false)),

												Actions.delay(MathUtils.random(1, 3)),
												Actions.run(new v_2(5, MatchingDialog.this, pkInfoUser1, false)),

												Actions.delay(MathUtils.random(1, 3)),
												Actions.run(new DispatchRunnable(0, MatchingDialog.this, pkInfoUser2)),

												Actions.delay(2),
												Actions.run(new ScreenActionTask(3, MatchingDialog.this))
										)
								);
							}
						});
					} else {
						// Retries while retryCount is under 3; once it reaches 3, the no-network
						// dialog is shown instead.
						if (retryCount < 3) {
							requestOpponents();
							retryCount += 1;
						} else {
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									((NoNetworkDialog) new NoNetworkDialog().build(getStage())).setCloseCallback(new ErrorCallbackRunnable(1, MatchingDialog.this));
								}
							});
						}
					}
				} else {
					// A failed call shows the no-network dialog at once, without retrying.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							((NoNetworkDialog) new NoNetworkDialog().build(getStage())).setCloseCallback(new ErrorCallbackRunnable(1, MatchingDialog.this));
						}
					});
				}
			}
		});
	}

}
