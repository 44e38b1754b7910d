/*
 * Supply shop for a level in progress. It offers packs for 300, 400 and 700 coins, a rewarded-ad
 * option limited to three a day, a free ten-pack and a win-streak badge. A coin purchase runs
 * playPurchaseAnimation, which deducts the coins through ConsumeAndRefreshAction and, after one
 * second, schedules a v_2 runnable with the matching onAddNBought callback. With too few coins,
 * the dialog slides out and BuyCoinDialog opens, and closing that shop slides this dialog back in.
 * The free pack is tracked in the "showAdd10Free" setting, which AddTenFreeAction writes and
 * initUI reads.
 */
package app.dialog;

import com.android.billingclient.api.v_2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.battle.model.ScreenActionTask;
import app.battle.model.UiUpdateTask;
import app.board.BoardState;
import app.core.AdManager;
import app.core.GameStorage;
import app.debug.ActorFactory;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.i18n.LanguageProvider;
import app.widgets.LabelButton;
import app.widgets.SpineActor;
import hud.ResultView;

public final class SupplyDialog extends ShopDialogBase {
   public final BoardState gameState;
   public final ResultView view = new ResultView();
   /**
    * Run once a pack is obtained; the free button passes onAdd10Bought to hide, so the paid and
    * free ten-packs end in the same callback.
    */
   public Runnable onAdd10Bought, onAdd5Bought, onAdd3Bought;

   // localization
   public String freeText;

   public SupplyDialog(BoardState gameState) {
      super(true);
      this.gameState = gameState;
   }

   /**
    * Pairs with slideOut in the buy handlers: the coin shop takes over the screen, and its close
    * callback brings this dialog back so the player can try the purchase again.
    */
   public final void showCoinShop() {
      // creates and shows a new buy-coin dialog
      BuyCoinDialog coinShopDialog = (BuyCoinDialog) new app.dialog.BuyCoinDialog(false).build(this);

      // assigns a callback to slide this dialog back in
      coinShopDialog.setCloseCallback(new Runnable() {
         @Override
         public void run() {
            slideIn();
         }
      });
   }

   @Override
   public final void bindUI() {
      UiLoader.load(this, "ui/dialog/supply_dialog.xml");
   }

   @Override
   public final void initProperties() {
      // get localized texts
      freeText = LanguageProvider.getString("vstring/label_free");
   }

   @Override
   public final void initUI() {
      // initialize views
      view.add10PriceLabel = (Label) findActor("add10PriceLabel");
      view.add3PriceLabel = (Label) findActor("add3PriceLabbel");
      view.add5PriceLabel = (Label) findActor("add5PriceLabbel");
      view.watchAdLabel = (Label) findActor("watchAdLabel");
      Group add10Group = (Group) findActor("add10Group");
      view.add3Group = (Group) findActor("add3Group");
      view.add3GroupAd = (Group) findActor("add3GroupAd");
      Group add5Group = (Group) findActor("add5Group");
      view.winStreakInfo = (Group) findActor("winStreakInfo");
      view.add10Btn = (Image) findActor("add10Btn");
      view.add10Coin = (Image) findActor("add10Coin");
      view.add3Btn = (Image) findActor("add3Btn");
      view.add3Coin = (Image) findActor("add3Coin");
      view.add5Btn = (Image) findActor("add5Btn");
      view.add5Coin = (Image) findActor("add5Coin");
      view.watchAdBtn = (Image) findActor("watchAdBtn");
      ImageButton closeButton = (ImageButton) findActor("close");
      view.add10BtnFree = (LabelButton) findActor("add10BtnFree");
      view.winStreak = (SpineActor) findActor("winStreak");

      // Skins "1" to "3" match the streak exactly, and "4" covers every streak of four or more,
      // e.g. a streak of 6 uses skin "4". A streak of 0, or a level without a streak, hides both
      // the badge and its info.
      if (gameState.levelData.isWinStreak() && gameState.levelData.getWinStreakLevels() > 0) {
         view.winStreak.setVisible(true);
         view.winStreakInfo.setVisible(true);
         if (gameState.levelData.getWinStreakLevels() == 1) {
            view.winStreak.setSkin("1");
         } else if (gameState.levelData.getWinStreakLevels() == 2) {
            view.winStreak.setSkin("2");
         } else if (gameState.levelData.getWinStreakLevels() == 3) {
            view.winStreak.setSkin("3");
         } else if (gameState.levelData.getWinStreakLevels() >= 4) {
            view.winStreak.setSkin("4");
         }
      } else {
         view.winStreak.setVisible(false);
         view.winStreakInfo.setVisible(false);
      }

      // set the coin prices
      view.add3PriceLabel.setText("300");
      // These labels are fixed text; the amounts actually checked and charged are the literals in
      // the add3, add5 and add10 handlers, so a price change must be made in both places.
      view.add5PriceLabel.setText("400");
      view.add10PriceLabel.setText("700");

      // displays 'Watch ad' if frequency is below the limit
      refreshWatchAdState();

      addCoinsHelper();

      addLines();

      // slides this window in
      slideIn();

      // the free add 10 stays available on the level where it was first offered
      int showAdd10Free = GameStorage.getInstance().settings.getInt(0, "showAdd10Free");
      // A stored 0 means the free pack was never offered. For example, a stored 12 shows it again
      // on level 12 but hides it on level 13.
      if (showAdd10Free == 0 || showAdd10Free == gameState.levelId) {
         view.add10BtnFree.setVisible(true);

         // Half a second later, AddTenFreeAction shows the popup and records this level, so the
         // stored value becomes non-zero for later levels.
         addAction(Actions.delay(0.5f, Actions.run(new AddTenFreeAction(this))));
      } else {
         view.add10BtnFree.setVisible(false);
      }
   }

   /**
    * Static helper that the three coin buttons share, with d as the dialog, amount as the coins to
    * spend, coinActor as the flight target and addMove as the callback handed on once the
    * animation time has passed.
    */
   public static void playPurchaseAnimation(SupplyDialog d, int amount, Actor coinActor, Runnable addMove) {
      // consumes inv & update view
      RunnableAction c = Actions.run(new ConsumeAndRefreshAction(d, amount));

      // a coin flies from the coin counter to the bought item
      SoundPlayer.play("common/sound.buy.success");
      Actor coin = ActorFactory.create("coin");
      Vector2 private_helper_coins = d.helperCoins.getIconStagePosition();
      // Align value 1 is center, so the coin is centred on the coin counter icon's stage position.
      coin.setPosition(private_helper_coins.x, private_helper_coins.y, 1);
      ActorLayout.centerOrigin(coin);
      d.getStage().addActor(coin);
      // The target is the middle of coinActor converted to stage coordinates, because the coin is
      // added to the stage and not to the dialog.
      Vector2 stageCoordinates = coinActor.localToStageCoordinates(
          new Vector2(coinActor.getWidth() / 2, coinActor.getHeight() / 2)
      );
      // The deduction is the first action of the sequence, so coins are spent when the flight
      // starts, not when it lands; removeActor drops the coin after the 0.6 s exp5 move.
      SequenceAction hovering = Actions.sequence(
          c,
          Actions.moveToAligned(
              stageCoordinates.x, stageCoordinates.y, 1, 0.6f, Interpolation.exp5
          ),
          Actions.removeActor()
      );
      coin.addAction(hovering);

      // after 1s, finish the purchase with the provided addMove behavior
      d.addAction(Actions.delay(1, Actions.run(new v_2(7, d, addMove))));
   }

   /**
    * The remaining watches are 3 minus today's "watchAdAdd3Moves_" count, e.g. a count of 1 shows
    * the free label with "(2)", and a count of 3 or more falls back to the coin pack.
    */
   public final void refreshWatchAdState() {
      int watchCount = 3 - GameStorage.getInstance().getDailyCount("watchAdAdd3Moves_");

      boolean adAvailable = AdManager.isAdAvailable();

      // When no ad is available, the coin group is shown whatever the count is.
      if (adAvailable && watchCount > 0) {
         view.add3Group.setVisible(false);
         view.add3GroupAd.setVisible(true);
         view.watchAdLabel.setText(this.freeText + "(" + watchCount + ")");
      } else {
         view.add3Group.setVisible(true);
         view.add3GroupAd.setVisible(false);
      }
   }

   @Override
   public final void bindListeners() {
      // watch ad
      bindClickListener(view.watchAdBtn, new Runnable() {
         @Override
         public void run() {
            SoundPlayer.play("common/sound.button.click");

            // When no ad is loaded, the tap only plays the sound.
            if (AdManager.isAdAvailable()) {
               // replaces the label to 'loading'
               ResultView v = view;
               v.watchAdLabel.setText(LanguageProvider.getString("vstring/label_loading"));

               // replaces to grayed
               v.watchAdBtn.setColor(Color.LIGHT_GRAY);

               // prevent further taps
               v.watchAdBtn.setTouchable(Touchable.disabled);

               // Apart from the two tasks handed to showRewardedAd, nothing here restores the
               // label, the colour or the touchability of the button.
               AdManager.showRewardedAd(new UiUpdateTask(10, SupplyDialog.this), new ScreenActionTask(9, SupplyDialog.this));
            }

         }
      });

      // add 3
      bindClickListener(view.add3Btn, new Runnable() {
         @Override
         public void run() {
            SoundPlayer.play("common/sound.button.click");

            // The check and the charge use the same 300, e.g. with 299 coins the dialog slides out
            // and the coin shop opens instead.
            if (GameStorage.getInstance().getCoins() >= 300) {
               // prevents further input until finished
               SupplyDialog.playPurchaseAnimation(SupplyDialog.this, 300, view.add3Coin, onAdd3Bought);

               // Dropping every listener right after the charge means a quick second tap cannot
               // charge again while the one-second animation runs; the button is not re-bound in
               // this class.
               view.add3Btn.clearListeners();
            } else {
               slideOut();
               showCoinShop();
            }

         }

      });

      // add 5
      bindClickListener(view.add5Btn, new Runnable() {
         @Override
         public void run() {
            SoundPlayer.play("common/sound.button.click");

            if (GameStorage.getInstance().getCoins() >= 400) {
               // prevents further input until finished
               SupplyDialog.playPurchaseAnimation(SupplyDialog.this, 400, view.add5Coin, onAdd5Bought);
               // Same one-shot guard as the 300 pack, here for the 400 charge.
               view.add5Btn.clearListeners();
            } else {
               slideOut();
               showCoinShop();
            }
         }
      });

      // add 10
      bindClickListener(view.add10Btn, new Runnable() {
         @Override
         public void run() {
            SoundPlayer.play("common/sound.button.click");

            if (GameStorage.getInstance().getCoins() >= 700) {
               // prevents further input until finished
               SupplyDialog.playPurchaseAnimation(SupplyDialog.this, 700, view.add10Coin, onAdd10Bought);
               // Same one-shot guard, here for the 700 charge.
               view.add10Btn.clearListeners();
            } else {
               slideOut();
               showCoinShop();
            }

         }
      });

      // add 10 FREE into gameplay
      bindClickListener(view.add10BtnFree, new Runnable() {
         @Override
         public void run() {
            SoundPlayer.play("common/sound.button.click");

            // The free pack charges nothing and plays no coin animation; it only hides the dialog
            // and passes onAdd10Bought as the hide callback.
            hide(onAdd10Bought);
         }
      });
   }
}
