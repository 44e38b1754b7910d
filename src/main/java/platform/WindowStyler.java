package platform;

import android.os.Build;
import android.view.WindowManager;

/**
 * Lets the game draw into the display cutout on the short edges.
 */
public final class WindowStyler {
    public static void applyCutoutMode(WindowManager.LayoutParams attr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
