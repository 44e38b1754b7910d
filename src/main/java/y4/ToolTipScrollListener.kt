/*
 * Keeps a tooltip's arrow views in step with the popup's position while the view tree scrolls. On
 * each scroll change, if the popup window is showing, isAboveAnchor decides which of d's a and b
 * views is visible and which is hidden. Throwables go to CrashGuard under ToolTipPopup.
 */
package y4

import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import com.facebook.login.widget.ToolTipPopup
import app.crash.CrashGuard

class ToolTipScrollListener(@JvmField val toolTipPopup: ToolTipPopup) :
    ViewTreeObserver.OnScrollChangedListener {

  override fun onScrollChanged() {
    val toolTipPopup = toolTipPopup

    // The check sits before the try, so once CrashGuard flags ToolTipPopup, every later scroll
    // change returns at once.
    if (CrashGuard.isCrashing(ToolTipPopup::class.java)) return
    try {
      if (toolTipPopup.b.get() == null) {
        return
      }
      val popupWindow: PopupWindow? = toolTipPopup.e
      if (popupWindow != null && popupWindow.isShowing) {
        // Show the arrow that matches the side of the anchor the popup is on.
        if (popupWindow.isAboveAnchor) {
          val toolTipViewData: ToolTipPopup.a_2? = toolTipPopup.d
          toolTipViewData?.a?.visibility = View.INVISIBLE
          toolTipViewData?.b?.visibility = View.VISIBLE
        } else {
          val toolTipViewData: ToolTipPopup.a_2? = toolTipPopup.d
          toolTipViewData?.a?.visibility = View.VISIBLE
          toolTipViewData?.b?.visibility = View.INVISIBLE
        }
      }
    } catch (th: Throwable) {
      CrashGuard.handleThrowable(ToolTipPopup::class.java, th)
    }
  }
}
