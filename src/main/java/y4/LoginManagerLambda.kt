package y4

import com.facebook.login.LoginManager

/**
 * Function that supplies the LoginManager instance.
 */
object LoginManagerLambda : () -> LoginManager {
  override fun invoke(): LoginManager {
    // Each call delegates to LoginManager.j.a(). Nothing is held here.
    return LoginManager.j.a()
  }
}
