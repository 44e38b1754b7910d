package y4

import com.facebook.login.LoginManager
import la.ZeroArgFunction

/**
 * Function that supplies the LoginManager instance.
 */
object LoginManagerLambda : ZeroArgFunction {
  override fun invoke(): LoginManager {
    // Each call delegates to LoginManager.j.a(). Nothing is held here.
    return LoginManager.j.a()
  }
}
