/*
 * Offers one static getDrawable that passes a context and resource id to n0_2.d().f and returns
 * that Drawable unchanged.
 */
package resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.n0_2;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class DrawableHelper {
    public static final Object sentinel = null;
    static {
        new ThreadLocal();
        new WeakHashMap<>(0);
    }
    public static Drawable getDrawable(Context context, int resId) {
        return n0_2.d().f(context, resId);
    }
}
