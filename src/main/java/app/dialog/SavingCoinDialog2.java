/*
 * Animates coins being added to a saving box and offers a purchase once the box fills.
 * addSavingCoins is the entry point: it shows the added amount and the current balance, swaps two
 * number groups and plays money-box animations. It then adds the coins to the stored savingCoins
 * in timed steps, capped at BuyCoinType.savingCoin.count. If that call makes the box full, the buy
 * group appears and the dialog waits for buyNow or buyLater; otherwise it hides itself. show fades
 * the dialog in, and hide fades it out, runs the callback and removes it.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.BaseDialog;

import app.core.GameStorage;
import app.debug.UiLoader;
import app.i18n.LanguageProvider;
import app.support.CommonUtils;
import app.widgets.LabelButton;
import app.widgets.SpineActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import hud.BadgeView;

import java.util.ArrayList;

public final class SavingCoinDialog2 extends BaseDialog
{

    /**
     * Filled by initUI; bindListeners and addSavingCoins read its fields, so initUI must run
     * before them.
     */
    public final BadgeView ui = new BadgeView();

    public SavingCoinDialog2()
    {
    	super(false);
    }

    public final void bindListeners()
    {
        final BadgeView ui = this.ui;
        // buyNow
        ui.buyNow.addListener(new ClickListener() {

            public void clicked(InputEvent inputevent, float f, float f1)
            {
            	// When the BuyCoinDialog closes, this dialog hides too and passes on its own close
            	// callback.
            	BaseDialog build = (BaseDialog)(new BuyCoinDialog()
            			.build(getStage()));
            	build.setCloseCallback(new Runnable() {
                    public void run()
                    {
                    	SavingCoinDialog2 dialog = SavingCoinDialog2.this;
                    	dialog.hide(dialog.closeCallback);
                    									
                    }
               });
            }
        });	
        // buyLater
        ui.buyLater.addListener(new ClickListener() {

            public void clicked(InputEvent inputevent, float f, float f1)
            {
            	SavingCoinDialog2 dialog = SavingCoinDialog2.this;
            	dialog.hide(dialog.closeCallback);
            }

        });
    }

    public final void bindUI()
    {
        UiLoader.load(this, "ui/dialog/success_show_saving_coin_dialog.xml");
    }

    public final void hide(Runnable runnable)
    {
        // Fades out over 0.2 s, then runs the callback (skipped when it is null), then removes the
        // dialog.
        addAction(Actions.sequence(Actions.alpha(0.0F, 0.2F), Actions.run(new OptionalRunnable(runnable)), Actions.removeActor()));
    }

    public final void initUI()
    {
        final BadgeView ui = this.ui;
        ui.numLabel1 = (Label) findActor("numLabel1");
        ui.numLabel2 = (Label) findActor("numLabel2");
        ui.buyGroup = (Group) findActor("buyGroup");
        ui.numGroup1 = (Group) findActor("numGroup1");
        ui.numGroup2 = (Group) findActor("numGroup2");
        Group group = (Group) findActor("savingCoinGroup");
        Image image = (Image) findActor("coin");
        ui.buyLater = (LabelButton) findActor("buyLater");
        ui.buyNow = (LabelButton) findActor("buyNow");
        ui.infoLabel = (Label) findActor("infoLabel");
        ui.moneyBox = (SpineActor) findActor("moneyBox");
        // numGroup2 starts invisible at scale 0 so it can pop in during addSavingCoins.
        ui.buyGroup.setVisible(false);
        ui.infoLabel.setText(LanguageProvider.format("vstring/label_saving_coins_info", Integer.valueOf(BuyCoinType.savingCoin.count)));
        ui.numGroup2.getColor().a = 0.0F;
        ui.numGroup2.setScale(0.0F);
         
    }

    public final void show()
    {
        // CLEAR sets alpha to 0 at once, so the dialog starts hidden and then fades to full over
        // 0.2 s.
        setColor(Color.CLEAR);
        addAction(Actions.sequence(Actions.alpha(0.0F), Actions.alpha(1.0F, 0.2F)));
    }
    
    private static final class OptionalRunnable implements Runnable
    {

        public final void run()
        {
            if (runnable != null)
                runnable.run();
        }

        private final Runnable runnable;

        public OptionalRunnable(Runnable runnable)
        {
            this.runnable = runnable;
        }
    }
    
    
    public final void addSavingCoins(int coins){
    	// Nothing is stored or animated for zero or negative coins; the dialog just hides.
    	if (coins <= 0) {
			hide(closeCallback);
			return;
		}
    	GameStorage storage = GameStorage.getInstance();
		int actualCurrentCoins = storage.getSavingCoins();
		int targetCoins = actualCurrentCoins + coins;
		// With a cap of 1000: 900 plus 200 sets both flags. 1000 plus 50 sets isToFull only,
		// because the box was already full. 300 plus 100 sets neither.
		boolean isToFull = targetCoins >= BuyCoinType.savingCoin.count;
		boolean becomesFull = actualCurrentCoins < BuyCoinType.savingCoin.count && targetCoins >= BuyCoinType.savingCoin.count;

		BadgeView ui = this.ui;
		ui.numLabel1.setText(coins);
		ui.numLabel2.setText(actualCurrentCoins);

		// 数字组切换动画：先隐藏新增数，再显示当前数
		DelayAction waitAction = Actions.delay(2.0F);
		// When the box ends full, numGroup2 fades and shrinks after a further 2 s; otherwise this
		// step is a plain 2 s wait.
		DelayAction hideNumAction = isToFull
				? Actions.delay(2.0F, Actions.parallel(Actions.alpha(0.0F, 0.2F), Actions.scaleTo(0.0F, 0.0F, 0.2F)))
				: waitAction;

		ui.numGroup1.addAction(Actions.sequence(Actions.delay(1.0F), Actions.parallel(Actions.scaleTo(0.0F, 0.0F, 0.2F), Actions.alpha(0.0F, 0.2F))));
		ui.numGroup2.addAction(Actions.sequence(Actions.delay(1.0F), Actions.parallel(Actions.alpha(1.0F, 0.2F), Actions.scaleTo(1.0F, 1.0F, 0.2F)), hideNumAction));

		// fullIdle is queued after fullAdd only when the box has just filled; a box that was
		// already full plays fullOut instead.
		if (isToFull) {
			// 存钱罐装满动画
			ui.moneyBox.setAnimationWithCallback("fullAdd", false, null);
			if (becomesFull) {
				ui.moneyBox.queueAnimation("fullIdle", true, 0.0f, null);
			} else {
				ui.moneyBox.queueAnimation("fullOut", false, 0.0f, null);
			}
		} else {
			// 存钱罐普通动画
			ui.moneyBox.setAnimationWithCallback("add", false, null);
			ui.moneyBox.queueAnimation("out", false, 0.0f, null);
		}

		
		// 分段累加存钱罐金币数
		int segmentCount = 10;int i=0;
		// Each part returned by splitEvenly becomes one step, with steps 0.1 s apart after a 0.8 s
		// lead-in.
		ArrayList<Integer> segments = CommonUtils.splitEvenly(coins, segmentCount);
		SequenceAction addSegmentsAction = Actions.sequence();
		addSegmentsAction.addAction(Actions.delay(0.8f));
		while (i < segments.size()) {
			final Integer segment = segments.get(i++);
			Action updateValueAction = Actions.run(new Runnable() {
				public void run() {
					GameStorage storage = GameStorage.getInstance();
					// The stored value is read again at every step so the parts add up, and the
					// cap clamps the last one. For example, with cap 1000, stored 980 and part 30,
					// the result is 1000.
					int newValue = storage.getSavingCoins() + segment;
					if (newValue >= BuyCoinType.savingCoin.count) {
						newValue = BuyCoinType.savingCoin.count;
					}
					storage.settings.putInteger("savingCoins", newValue, true);
					ui.numLabel2.setText(GameStorage.getInstance().getSavingCoins());
				}
			});
			addSegmentsAction.addAction(Actions.delay(0.1F, updateValueAction));
		}

		// Only a box that has just filled keeps the dialog open for the buy buttons; every other
		// case hides it 1.5 s after the last step.
		if (becomesFull) {
			addSegmentsAction.addAction(Actions.run(new Runnable() {
				public void run() {
					SavingCoinDialog2.this.ui.buyGroup.setVisible(true);
				}
			}));
		} else {
			addSegmentsAction.addAction(Actions.delay(1.5F, Actions.run(new Runnable() {
				public void run() {
					SavingCoinDialog2 caller = SavingCoinDialog2.this;
					caller.hide(caller.closeCallback);
				}
			})));
		}

		addAction(addSegmentsAction);
	}
    
}
