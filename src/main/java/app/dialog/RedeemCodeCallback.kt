/*
 * Handles the server's answer to a redeem-code lookup and picks the next step. A failed lookup
 * brings back the dialog's submit button, and a null code posts the error runnable. A valid
 * non-public code is redeemed at once. A public code is checked against its time window, then
 * against the login state, and then against the user's redeem history. Any other code is treated
 * as expired. Notifications go through Gdx.app.postRunnable so they run on the render thread.
 */
package app.dialog

import app.core.GameStorage
import app.login.LoginChecker
import api.ApiConfig
import api.ResultCallback.CallbackResult
import api.ResultCallback
import cn.lorrolix.restful.entity.RedeemCode
import com.badlogic.gdx.Gdx
import com.lorrolix.common.LorroLix
import java.util.Date

class RedeemCodeCallback(@JvmField val dialog: RedeemCodeDialog, val amount: Int) : ResultCallback {

    override fun callback(callbackResult: CallbackResult) {
        if (callbackResult.success) {
            val code = callbackResult.data as RedeemCode?
            if (code != null) {
                // Both fields must be non-null and equal the given values: valid 1 with isPublic 0
                // redeems directly, while valid 0 with isPublic 0 falls to the final expired
                // branch.
                if (code.valid != null && code.valid.toInt() == 1 && code.isPublic != null && code.isPublic.toInt() == 0) {
                    ApiConfig.redeemCodeService.redeem(amount, RedeemSuccessCallback(this, code))
                } else if (code.isPublic != null && code.isPublic.toInt() == 1) {
                    var expired = false
                    try {
                        val now = Date()
                        // Either bound may be absent. With only endTime set, the code expires once
                        // now passes end. With neither set, expired stays false.
                        val hasStart = kotlin.jvm.internal.l_2.l(code.startTime)
                        val hasEnd = kotlin.jvm.internal.l_2.l(code.endTime)
                        if (hasStart && hasEnd) {
                            val start = dialog.dateFormat.parse(code.startTime)
                            val end = dialog.dateFormat.parse(code.endTime)
                            expired = (now < start || now > end)
                        } else if (hasStart) {
                            val start = dialog.dateFormat.parse(code.startTime)
                            expired = now < start
                        } else if (hasEnd) {
                            val end = dialog.dateFormat.parse(code.endTime)
                            expired = now > end
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A time that dialog.dateFormat cannot parse counts as expired rather than
                        // letting the code through.
                        expired = true
                    }
                    if (expired) {
                        Gdx.app.postRunnable(RedeemCodeExpiredNotifier(dialog))
                    } else if ((LorroLix.loginService as LoginChecker?)?.isLoggedIn() == true) {
                        val user = GameStorage.getInstance().createUserSnapshot().user
                        // The user's own history is checked first, so RedeemCallback receives both
                        // the code and the user snapshot.
                        ApiConfig.redeemCodeService.findUserRedeemHistory(user.id,code.id,RedeemCallback(this, code, user))
                    } else {
                        Gdx.app.postRunnable(RedeemNotLoginRunnable(dialog))
                    }
                } else {
                    Gdx.app.postRunnable(RedeemCodeExpiredNotifier(dialog))
                }
            } else {
                Gdx.app.postRunnable(RedeemErrorRunnable(dialog))
            }
        } else {
            // This call runs directly, not through postRunnable. showSubmitButton posts its own
            // failure notifier.
            RedeemCodeDialog.showSubmitButton(dialog)
        }
    }

}
