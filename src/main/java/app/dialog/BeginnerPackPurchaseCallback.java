/*
 * Handles the billing result for the beginner pack and updates the dialog that started the
 * purchase. Gdx.app.postRunnable moves the work onto the rendering thread, where scene2d actors
 * and storage are changed. On success it hides the offer widgets, records the pack as bought
 * locally and, when logged in, on the server. It then opens a RewardDialog with the pack's rewards
 * and logs the purchase. On failure it restores the buy button, shows a message and unlocks the
 * dialog.
 */
package app.dialog;

import app.core.DialogHelper;
import app.core.GameStorage;
import app.i18n.LanguageProvider;
import app.login.LoginChecker;
import app.user.GameUserInfo;
import api.ApiConfig;
import app.services.FBLogger;
import app.services.LoginService;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import hud.PauseView;

import java.math.BigDecimal;
import java.util.Currency;

public final class BeginnerPackPurchaseCallback implements LorroLixCallback {

		public final BeginnerPackDialog dialog;

		public BeginnerPackPurchaseCallback(BeginnerPackDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public final void callback(final CallbackData callbackData) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					if (callbackData.result) {
						PauseView views = dialog.views;
						views.buyButton.setVisible(false);
						views.tagGroup.setVisible(false);
						views.infoLabel.setVisible(false);
						// storage
						GameUserInfo user = GameStorage.getInstance().createUserSnapshot();
						// The stored user snapshot is edited and saved back, with 1 marking the
						// pack as bought.
						user.socializeUser.setBeginnerPack(1);
						GameStorage.getInstance().saveUser(user);
						// online time
						GameStorage.getInstance().updateOnlineTime2();
						// update to server
						LoginService loginService = LorroLix.loginService;
						if (loginService != null && ((LoginChecker) loginService).isLoggedIn()) {
							user = GameStorage.getInstance().createUserSnapshot();
							SocializeUser sUser = user.socializeUser;
							// Only the id and the beginner pack flag are set on this object, so
							// the server update carries just this change; no result callback is
							// passed.
							SocializeUser update = new SocializeUser();
							update.setId(sUser.getId());
							update.setBeginnerPack(1);
							ApiConfig.userService.updateUser(update, null);
						}
						// rewards
						RewardDialog rewardDialog = new RewardDialog();
						// The reward dialog is built on the beginner dialog's stage and gets
						// BuySuccessRunnable as its close callback.
						RewardDialog rewardDialogBuild = (RewardDialog) rewardDialog.build(dialog.getStage());
						rewardDialogBuild.setRewards(dialog.rewards);
						rewardDialogBuild.setCloseCallback(new BuySuccessRunnable(dialog));
					} else {
						PauseView views = dialog.views;
						views.buyButton.image.setColor(Color.WHITE);
						views.buyButton.setTouchable(Touchable.enabled);
						DialogHelper.showMessageDialogVariant(LanguageProvider.get("vstring/msg_buy_failed"), dialog.getStage());
					}
					if (callbackData.result) {
						BuyCoinType beginnerPack = BuyCoinType.beginnerPack;
						String transactionData = (String) callbackData.data;
						// fb purchase event
						FBLogger logger = LorroLix.fBLogger;
						if (logger != null) {
							// Logs the pack's list price in USD, not the store-formatted price
							// text shown on the button.
							logger.logPurchage(BigDecimal.valueOf(beginnerPack.price), Currency.getInstance("USD"));
						}
					} else {
						// Only this failure branch hides the loading image and clears purchasing;
						// after success both stay as the buy click left them.
						dialog.views.loadingImage.setVisible(false);
						dialog.purchasing = false;
						dialog.setCanTouch(true);
					}
				}
			});
		}

	}
