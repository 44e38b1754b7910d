/*
 * Shows a one-time beginner pack offer: it builds price texts and a fixed reward list, fills the
 * layout loaded from XML, and starts a store purchase when the buy button is clicked. initUI reads
 * priceText and origPriceText, so initProperties must run before it. A click locks the dialog and
 * passes a BeginnerPackPurchaseCallback to the billing service. That callback unlocks the dialog
 * on failure or opens the reward dialog on success. While purchasing is true the close button does
 * nothing.
 */
package app.dialog;

import app.billing.impl.BillingServiceImpl;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.i18n.LanguageProvider;
import app.reward.RewardEntry;
import app.widgets.LabelButton;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.jigsaw.utils.SdkInitTask;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import hud.PauseView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class BeginnerPackDialog extends ShopDialogBase {

	public static final int DEFAULT_INDEX = 0;

	//region properties
	public String priceText, origPriceText;
	/**
	 * Filled by initProperties and handed to the reward dialog by the purchase callback once the
	 * purchase succeeds.
	 */
	public ArrayList rewards;
	//endregion

	public final PauseView views = new PauseView();
	/**
	 * Set when the buy click starts a purchase; only the purchase callback's failure branch sets
	 * it back to false.
	 */
	public boolean purchasing = false;

	public BeginnerPackDialog() {
		super(true);
	}

    @Override
    public final void bindUI() {
		UiLoader.load(this, "ui/dialog/buy_beginner_pack_dialog.xml");
	}

	@Override
	public final void initProperties() {
    	// price text
		BuyCoinType beginnerPack = BuyCoinType.beginnerPack;
    	// Starts from the pack's list price behind a dollar sign and is replaced only when the
    	// billing service reports a non-null store price for the pack's product id.
    	priceText = "$" + beginnerPack.price;
		if (LorroLix.billingService != null && ((BillingServiceImpl) LorroLix.billingService).getPrice(beginnerPack.produceId) != null) {
			priceText = ((BillingServiceImpl) LorroLix.billingService).getPrice(beginnerPack.produceId);
		}
		// orig price text
		BuyCoinType coins3 = BuyCoinType.coins3;
		// The original price shown next to the offer comes from the coins3 product rather than the
		// beginner pack, with the same store-price override.
		origPriceText = "$" + coins3.origPrice;
		if (LorroLix.billingService != null && ((BillingServiceImpl) LorroLix.billingService).getPrice(coins3.produceId) != null) {
			origPriceText = ((BillingServiceImpl) LorroLix.billingService).getPrice(coins3.produceId);
		}

    	// rewards
		ArrayList rewards = new ArrayList<>();
		// Fixed contents of the pack: 2000 coins, five each of three boosters, and an
		// unlimited-life 60-minute entry with amount 2.
		rewards.add(new RewardEntry(RewardType.coin, 2000));
		rewards.add(new RewardEntry(RewardType.boosterA, 5));
		rewards.add(new RewardEntry(RewardType.boosterB, 5));
		rewards.add(new RewardEntry(RewardType.boosterC, 5));
		rewards.add(new RewardEntry(RewardType.unlimitedLife60Min, 2));
		this.rewards = rewards;
	}

	@Override
	public final void initUI() {
		views.buyButton = (LabelButton) findActor("buy");
		views.infoLabel = (Label) findActor("infoLabel");
		views.origPriceLabel = (Label) findActor("origPriceLabel");
		views.tagGroup = (Group) findActor("tagGroup");
		Image closeImage = (Image) findActor("close");
		views.loadingImage = (Image) findActor("loading");

		views.buyButton.setText(priceText);
		views.origPriceLabel.setText(origPriceText);
		// users count
		int usersCount = 50000;
		// The shown count starts at 50000 and grows by one for every two minutes (delta = 120000
		// ms) since the parsed start time, so one day later it reads 50720. If parsing throws, the
		// stack trace is printed and 50000 is shown.
		try {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd mm:hh:ss");
			String startTimeStr = "2021-12-01 00:00:00";
			int delta = 1000 * 60 * 2;
			Date sd = sf.parse(startTimeStr);
			usersCount += (System.currentTimeMillis() - sd.getTime()) / delta;
		} catch (Exception e) {
			e.printStackTrace();
		}
		views.infoLabel.setText(LanguageProvider.format("vstring/label_people_choice", SdkInitTask.intToString(usersCount)));
		// other
		lineSpacing = 30f;
		addCoinsHelper();
		addLines();

		slideIn();
	}

	@Override
	public final void bindListeners() {
    	// buy
    	views.buyButton.addListener(new ClickListener() {
    		@Override
    		public void clicked(InputEvent event, float x, float y) {
    			SoundPlayer.play("common/sound.button.click");
    			// Before the store call the button greys out and stops taking touches, the loading
    			// image appears and dialog-wide touch is disabled, so a second tap cannot start
    			// another purchase; the callback restores these only on failure.
    			LorroLixCallback purchaseCallback = new BeginnerPackPurchaseCallback(BeginnerPackDialog.this);
				// prepare button
				views.buyButton.image.setColor(Color.LIGHT_GRAY);
				views.buyButton.setTouchable(Touchable.disabled);
				views.loadingImage.setVisible(true);
				purchasing = true;
				setCanTouch(false);
				// call purchase
				if (LorroLix.billingService != null) {
					((BillingServiceImpl) LorroLix.billingService).purchase(BuyCoinType.beginnerPack.produceId, purchaseCallback);
				}
			}
		});
	}

	@Override
	public final void bindCommonListeners() {
		close.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clicks are ignored while a purchase is running, so the dialog stays up to
				// receive the callback's result.
				if (purchasing) return;
				SoundPlayer.play("common/sound.button.click");
				hide(closeCallback);
			}
		});
	}

}
