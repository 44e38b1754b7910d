/*
 * Thin static wrappers that call ViewGroup's nested-scroll-axes and transition-group accessors
 * directly, with no extra logic.
 */
package app.compat;

import android.view.ViewGroup;

public final class ViewGroupCompat {
    public static int getNestedScrollAxes(ViewGroup viewGroup) {
        return viewGroup.getNestedScrollAxes();
    }

    public static boolean isTransitionGroup(ViewGroup viewGroup) {
        return viewGroup.isTransitionGroup();
    }

    public static void setTransitionGroup(ViewGroup viewGroup, boolean z) {
        viewGroup.setTransitionGroup(z);
    }
}
