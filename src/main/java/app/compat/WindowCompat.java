/*
 * Passes the flag to Window.setDecorFitsSystemWindows, which decides whether the decor view fits
 * the system window insets.
 */
package app.compat;

import android.view.Window;

public final class WindowCompat {
    public static void setDecorFitsSystemWindows(Window window, boolean z) {
        window.setDecorFitsSystemWindows(z);
    }
}
