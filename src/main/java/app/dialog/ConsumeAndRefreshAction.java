/*
 * Runnable that runs as the first step of a purchase coin animation: it deducts the price from
 * stored coins, then calls the dialog's disposeHelpers.
 */
package app.dialog;

import app.core.GameStorage;

public final class ConsumeAndRefreshAction implements Runnable {
   public final SupplyDialog owner;
   public final int amount;

   public ConsumeAndRefreshAction(SupplyDialog owner, int amount) {
      this.owner = owner;
      this.amount = amount;
   }

   @Override
   public final void run() {
      GameStorage.getInstance().spendCoins(amount);
      this.owner.disposeHelpers();
   }
}
