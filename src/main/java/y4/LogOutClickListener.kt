package y4

import android.content.DialogInterface
import com.facebook.login.LoginManager
import com.facebook.login.widget.LoginButton
import app.crash.CrashGuard

/**
 * Dialog click listener that logs the user out.
 *
 * @property loginManager The Login Manager instance
 */
class LogOutClickListener(@JvmField val loginManager: LoginManager) :
    DialogInterface.OnClickListener {

  override fun onClick(dialogInterface: DialogInterface?, i: Int) {
    // The guard and error report use LoginButton.b_2, not this class. While b_2 is flagged as
    // crashing, clicks do nothing.
    if (!CrashGuard.isCrashing(LoginButton.b_2::class.java)) {
      try {
        loginManager.e()
      } catch (th: Throwable) {
        CrashGuard.handleThrowable(LoginButton.b_2::class.java, th)
      }
    }
  }
}
