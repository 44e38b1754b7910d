/*
 * Handles a result whose data is a RedeemHistory for one redeem code and user. With no record, it
 * saves a new history linking the code's id to the user's id, and only after the save succeeds it
 * posts a v_2 runnable with the owner's dialog and the code. With an existing record, it posts
 * RedeemCodeRepeatNotifier instead. Every failed call re-shows the dialog's submit button.
 */
package app.dialog;

import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;
import cn.lorrolix.restful.entity.SocializeUser;

import com.android.billingclient.api.v_2;
import com.badlogic.gdx.Gdx;

import api.ApiConfig;
import api.ResultCallback;

public final class RedeemCallback implements ResultCallback {

   public final RedeemCodeCallback owner;
   public final RedeemCode redeemCode;
   public final SocializeUser user;

   public RedeemCallback(RedeemCodeCallback owner, RedeemCode redeemCode, SocializeUser user) {
      this.owner = owner;
      this.redeemCode = redeemCode;
      this.user = user;
   }

   @Override
   public final void callback(CallbackResult callbackResult) {
      if (callbackResult.success) {
         RedeemHistory res = (RedeemHistory) callbackResult.data;
         // A null record means there is no earlier redemption for this pair, so the history is
         // written first and the follow-up waits for that save.
         if (res == null) {
            RedeemHistory redeemHistory = new RedeemHistory();
            redeemHistory.setRedeemId(this.redeemCode.getId());
            redeemHistory.setUserId(this.user.getId());
            ApiConfig.redeemCodeService.saveRedeemHistory(redeemHistory, new ResultCallback() {
               @Override
               public void callback(CallbackResult callbackResult) {
                  if (callbackResult.success) {
                     // Posted with Gdx.app.postRunnable so that the dialog work runs on the render
                     // thread rather than in the service callback.
                     Gdx.app.postRunnable(new v_2(6, owner.dialog, RedeemCallback.this.redeemCode, false));
                  } else {
                     RedeemCodeDialog.showSubmitButton(owner.dialog);
                  }

               }
            });
         } else {
            Gdx.app.postRunnable(new RedeemCodeRepeatNotifier(owner.dialog));
         }
      } else {
         RedeemCodeDialog.showSubmitButton(owner.dialog);
      }

   }
}
