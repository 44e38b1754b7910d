/*
 * Copies the display cutout's safe insets into the shared NotchParams rectangle, in the left,
 * bottom, right, top order that getSafeAreaInsets hands to the game. It is a Runnable so it can be
 * run once the view is attached, when root insets are available.
 */
package platform;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Reads the display cutout once the view is attached and stores it as the game's safe insets.
 */
public class NotchRunnable implements Runnable {
    public final int mode;
    public final NotchParams params;
    public final View view;

    public NotchRunnable(int mode, NotchParams params, View view) {
        this.mode = mode;
        this.params = params;
        this.view = view;
    }

    @Override
    public void run() {
        // DisplayCutout exists only from Android P on, so on older versions the rectangle keeps
        // whatever values it already held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        WindowInsets insets = view.getRootWindowInsets();
        // Root insets are null while the view is not attached. With no cutout the rectangle is
        // left as it was, and set writes into the existing notchRect, so that rectangle must
        // already exist.
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            params.notchRect.set(cutout.getSafeInsetLeft(), cutout.getSafeInsetBottom(), cutout.getSafeInsetRight(), cutout.getSafeInsetTop());
        }
    }
}
