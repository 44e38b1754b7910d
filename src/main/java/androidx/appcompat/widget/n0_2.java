package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks up drawables by resource id for the app's widgets.
 */
public final class n0_2 {
    private static n0_2 instance;

    public static synchronized n0_2 d() {
        if (instance == null) instance = new n0_2();
        return instance;
    }

    public Drawable f(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
