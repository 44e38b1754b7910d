/*
 * Callback for a service call tied to one redeem code. Success posts a v_2 runnable with the
 * owner's dialog and the code to the render thread. Failure re-shows the dialog's submit button so
 * the request can be sent again.
 */
package app.dialog;

import cn.lorrolix.restful.entity.RedeemCode;

import com.android.billingclient.api.v_2;
import com.badlogic.gdx.Gdx;

import api.ResultCallback;

public final class RedeemSuccessCallback implements ResultCallback {

   public final RedeemCodeCallback owner;
   public final RedeemCode redeemCode;

   public RedeemSuccessCallback(RedeemCodeCallback owner, RedeemCode redeemCode) {
      this.owner = owner;
      this.redeemCode = redeemCode;
   }

   @Override
   public final void callback(CallbackResult callbackResult) {
      if (callbackResult.success) {
         Gdx.app.postRunnable(new v_2(6, owner.dialog, this.redeemCode, false));
      } else {
         RedeemCodeDialog.showSubmitButton(owner.dialog);
      }

   }
}
