/*
 * Runnable that SupplyDialog schedules to show the "supply_add10Free" popup over its parent; the
 * popup's follow-up callback stores the current level id under "showAdd10Free".
 */
package app.dialog;

import popup.PopupManager;
import app.core.GameStorage;

public final class AddTenFreeAction implements Runnable {
   public final SupplyDialog owner;

   public AddTenFreeAction(SupplyDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // afterwards, remember the level on which the free offer was shown
      PopupManager.getInstance().showIfAvailable("supply_add10Free", owner.getParent(), new Runnable() {
         @Override
         public final void run() {
            // SupplyDialog.initUI reads this value back: 0 or this same level keeps the free
            // button visible, and any other level hides it.
            GameStorage.getInstance().settings.putInt("showAdd10Free", owner.gameState.levelId, true);
         }
      });
   }
}
