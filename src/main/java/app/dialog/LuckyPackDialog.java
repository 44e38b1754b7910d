/*
 * Lucky pack dialog that gives coinAmount coins, sometimes only after a rewarded ad, plus a
 * separate ad button handled by LuckyPackAdvanceRunnable. initUI caches the layout's widgets into
 * views, shows the first background and uses a stored show counter to decide whether receiving
 * needs an ad first. Claiming without an ad flies coins to the coin helper and sets rewardClaimed.
 * That flag makes closing run finishCallback instead of closeCallback. act checks ad availability
 * every frame to enable or grey out the ad button.
 */
package app.dialog;

import app.core.AdManager;
import app.core.GameStorage;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.i18n.LanguageProvider;
import app.support.CommonUtils;
import app.widgets.LabelButton;
import app.widgets.TextureProgressBar;
import cn.lorrolix.ui.commons.CoinFlyAnimation;
import cn.lorrolix.ui.commons.FlyingActors;
import hud.ProfileView;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;

import java.util.ArrayList;

public final class LuckyPackDialog extends ShopDialogBase {

	public final static int NONE_INDEX = 0;

	//region properties
	public final String doubleRewardLabelText;
	//endregion

	//region variables
	public Runnable finishCallback;
	public final ProfileView views = new ProfileView();
	public boolean rewardClaimed = false;
	public int adWatchCount = 0;
	public int coinAmount=10;
	//endregion

	public final void showBackground(int i) {
		// Shows exactly one of the six backgrounds; a value outside 1 to 6 leaves every background
		// unchanged.
		ProfileView views = this.views;
		if (i == 1) {
			views.bg1.setVisible(true);
			views.bg2.setVisible(false);
			views.bg3.setVisible(false);
			views.bg4.setVisible(false);
			views.bg5.setVisible(false);
			views.bg6.setVisible(false);
		}
		else if (i == 2) {
			views.bg1.setVisible(false);
			views.bg2.setVisible(true);
			views.bg3.setVisible(false);
			views.bg4.setVisible(false);
			views.bg5.setVisible(false);
			views.bg6.setVisible(false);
		}
		else if (i == 3) {
			views.bg1.setVisible(false);
			views.bg2.setVisible(false);
			views.bg3.setVisible(true);
			views.bg4.setVisible(false);
			views.bg5.setVisible(false);
			views.bg6.setVisible(false);
		}
		else if (i == 4) {
			views.bg1.setVisible(false);
			views.bg2.setVisible(false);
			views.bg3.setVisible(false);
			views.bg4.setVisible(true);
			views.bg5.setVisible(false);
			views.bg6.setVisible(false);
		}
		else if (i == 5) {
			views.bg1.setVisible(false);
			views.bg2.setVisible(false);
			views.bg3.setVisible(false);
			views.bg4.setVisible(false);
			views.bg5.setVisible(true);
			views.bg6.setVisible(false);
		}
		else if (i == 6) {
			views.bg1.setVisible(false);
			views.bg2.setVisible(false);
			views.bg3.setVisible(false);
			views.bg4.setVisible(false);
			views.bg5.setVisible(false);
			views.bg6.setVisible(true);
		}
	}

	public LuckyPackDialog() {
		super(true);

		// properties
		doubleRewardLabelText = LanguageProvider.get("vstring/label_double_reward");

	}

	@Override
	public final void act(float delta) {
		// Runs every frame, so the ad button's colour and touchable state follow ad availability
		// and replace, on the next frame, any touchable state set by a click handler.
		super.act(delta);

		// button
		boolean b = AdManager.isAdLoaded();
		ProfileView views = this.views;
		if (!b) {
			// no ads
			views.doubleRewardButton.image.setColor(Color.LIGHT_GRAY);
			views.doubleRewardButton.setTouchable(Touchable.disabled);
		} else {
			// state
			views.doubleRewardButton.image.setColor(Color.WHITE);
			views.doubleRewardButton.setTouchable(Touchable.enabled);
			views.buttonLabel.setText(doubleRewardLabelText);
		}
	}

	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/lucky_pack_dialog.xml");
	}

	@Override
	public final void initUI() {
		ProfileView views = this.views;
		views.coinsLabel = (Label) findActor("coinsLabel");
		views.infoLabel = (Label) findActor("infoLabel");
		views.coinGroup = (Group) findActor("coinGroup");
		views.doubleRewardGroup = (Group) findActor("doubleRewardGroup");
		views.infoGroup = (Group) findActor("infoGroup");
		Group progressGroup = (Group) findActor("progressGroup");
		views.adIcon = (Image) findActor("adIcon");
		views.bg1 = (Image) findActor("bg1");
		views.bg2 = (Image) findActor("bg2");
		views.bg3 = (Image) findActor("bg3");
		views.bg4 = (Image) findActor("bg4");
		views.bg5 = (Image) findActor("bg5");
		views.bg6 = (Image) findActor("bg6");
		views.coinImage = (Image) findActor("coin");
		views.closeButton = (ImageButton) findActor("close");
		views.receiveButton = (LabelButton) findActor("receive");
		views.buttonLabel = (Label) findActor("btnLabel");
		views.littleLabel = (Label) findActor("littleLabel");
		views.progressBar = (TextureProgressBar) findActor("progressBar");
		views.doubleRewardButton = (LabelButton) findActor("doubleReward");
		BaseProgressBar progressBar = views.progressBar;
		// The progress bar is drawn full, with padding 6.
		progressBar.padding = 6.0F;
		progressBar.setValue(1.0F);

		// coins
		views.coinsLabel.setText(coinAmount+"");

		// other
		addCoinsHelper();
		addLines();
		slideIn();

		// background
		showBackground(1);

		// ad icon
		int adDialogShowTimes = GameStorage.getInstance().settings.getInt(0, "showLuckyPackTimes")%9;
		// The stored counter modulo 9 decides the gating: results 2, 4, 6 and 8 show the ad icon
		// and close button. For example 11 gives 2 (shown), while 9 gives 0 and 7 stays 7 (both
		// hidden).
		if (adDialogShowTimes == 2 || adDialogShowTimes == 4 || adDialogShowTimes == 6 || adDialogShowTimes == 8) {
			views.adIcon.setVisible(true);
			views.closeButton.setVisible(true);
		} else {
			views.adIcon.setVisible(false);
			views.closeButton.setVisible(false);
		}
	}

	@Override
	public final void bindListeners() {
		ProfileView views = this.views;
		// receive
		views.receiveButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.close");
				// When the ad icon is visible, receiving goes through AdManager.showAd with
				// CoinAnimationRunnable and ResetLoadingRunnable.
				if (views.adIcon.isVisible()) {
					// ad button
					views.adIcon.setVisible(false);
					views.closeButton.setVisible(false);
					// Both branches disable the receive button, so a second tap cannot claim
					// again.
					views.receiveButton.setTouchable(Touchable.disabled);
					AdManager.showAd(new CoinAnimationRunnable(LuckyPackDialog.this), new ResetLoadingRunnable(LuckyPackDialog.this));
				} else {
					// close & show some coins
					views.adIcon.setVisible(false);
					views.closeButton.setVisible(false);
					views.receiveButton.setTouchable(Touchable.disabled);
					rewardClaimed = true;
					// fly coins animation
					int amount = coinAmount;
					Actor coinFly = views.coinImage;
					Vector2 vec = coinFly.localToStageCoordinates(new Vector2(coinFly.getWidth() / 2, coinFly.getHeight() / 2));
					Vector2 vec3;
					vec3 = helperCoins.getIconStagePosition();
					// CommonUtils.splitEvenly turns the amount into a list, and one flying coin is
					// made per element. Coins launch 0.1 s apart and move for 0.3 s from the coin
					// image to the coin helper icon. CoinRewardCallback gets the list, and
					// LuckyPackRunnable runs at the end.
					ArrayList l = CommonUtils.splitEvenly(amount, 10);
					FlyingActors f = new CoinFlyAnimation(l.size());
					f.setIntervalTime(0.1f);
					f.setMoveTime(0.3f);
					f.setStartVec(vec);
					f.setEndVec(vec3);
					f.setPerRunnable(new CoinRewardCallback(
							LuckyPackDialog.this,
							l
					));
					f.setFinishRunnable(new LuckyPackRunnable(LuckyPackDialog.this));
					Stage s = getStage();
					// Without a stage the animation is neither added nor started, while
					// rewardClaimed is already set.
					if (s != null) {
						s.addActor(f);
						f.start();
					}
				}
			}
		});
		// ad
		views.doubleRewardButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.close");
				views.adIcon.setVisible(false);
				views.closeButton.setVisible(false);
				int lineCount = adWatchCount;
				// An ad is offered only while adWatchCount is below 5; at 5 or more the click only
				// disables the button. This handler does not change adWatchCount.
				if (lineCount < 5) {
					views.doubleRewardButton.setTouchable(Touchable.disabled);
					AdManager.showAd(new LuckyPackAdvanceRunnable(LuckyPackDialog.this), new LoadingTextRunnable(LuckyPackDialog.this));
				}else {
					views.doubleRewardButton.setTouchable(Touchable.disabled);
				}
			}
		});
	}

	@Override
	public final void bindCommonListeners() {
		close.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				// Once coins were claimed, closing runs finishCallback; otherwise it runs
				// closeCallback.
				if (rewardClaimed) {
					hide(finishCallback);
				} else {
					hide(closeCallback);
				}
			}
		});
	}

}
