/*
 * Handles the result of a coin purchase started from a BuyVipDialog, doing all of its work on the
 * libGDX render thread. On success it switches the dialog to its paid view and logs the price. It
 * then applies the VIP perks through shared static state and, for a logged-in user, asks the user
 * service to mark the account VIP, with VipSaveCallback storing the flag. On failure it shows a
 * localized message.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.GameHolder;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import java.math.BigDecimal;
import java.util.Currency;

import app.core.AdManager;
import app.core.DailyRewardTimer;
import app.core.DialogHelper;
import app.core.VipManager;
import app.debug.DebugLog;
import app.i18n.LanguageProvider;
import app.services.FBLogger;
import api.ApiConfig;

public final class BuyCoinCallback implements LorroLixCallback {

	public final BuyVipDialog dialog;
	public final BuyCoinType coinType;

	public BuyCoinCallback(BuyVipDialog dialog, BuyCoinType coinType) {
		this.dialog = dialog;
		this.coinType = coinType;
	}

	@Override
	public void callback(final CallbackData callbackData) {
		DebugLog.info("callback() - callbackData=" + callbackData);
		// Scene2d actors must be changed on the render thread, so the work is posted rather than
		// run on the calling thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				DebugLog.info("callback.run() - callbackData.result=" + callbackData.result + ",callbackData=" + callbackData);
				if (callbackData.result) {

					dialog.ui.unpaidView.setVisible(false);
					dialog.ui.paidView.setVisible(true);

					String purchaseData = (String) callbackData.data;
					FBLogger purchaseLogger = LorroLix.fBLogger;
					if (purchaseLogger != null) {
						// Skipped when no logger is set; the price is reported in US dollars.
						purchaseLogger.logPurchage(BigDecimal.valueOf(coinType.price), Currency.getInstance("USD"));
					}

					DebugLog.info("saveVip()");
					VipManager.getInstance();
					BuyCoinType.savingCoin.count = 5500;
					DailyRewardTimer.maxRounds = 3;
					AdManager.setAdsEnabled(false);
					GameHolder.get().setShowBannerBg(false);
					if (dialog.gameUser.isLogined()) {
						DebugLog.info("saveVip - gameUser.isLogined()");
						ApiConfig.userService.setVip(dialog.gameUser.user.getId(), 1, new VipSaveCallback());
					}

				} else {
					DialogHelper.showMessageDialogVariant(LanguageProvider.getText("vstring/msg_oper_failed"), dialog.getStage());
				}

				// Runs on both outcomes, so the wait view hides and the purchasing flag is cleared
				// whether the purchase worked or not.
				dialog.ui.waitingView.setVisible(false);
				dialog.purchasing = false;
			}
		});
	}
}
