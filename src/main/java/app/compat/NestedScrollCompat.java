/*
 * Static helpers that pass nested-scrolling events from a child view to its ViewParent by calling
 * the matching ViewParent method directly. The usual order is startNestedScrollCompat, then
 * notifyNestedScrollAccepted if it returned true, then the pre-scroll, scroll and fling calls, and
 * finally stopNestedScrollCompat.
 */
package app.compat;

import android.view.View;
import android.view.ViewParent;

public final class NestedScrollCompat {
    /**
     * z tells the parent whether the child consumed the fling itself; the result is true if the
     * parent consumed it.
     */
    public static boolean dispatchNestedFling(ViewParent viewParent, View view, float f, float f2, boolean z) {
        return viewParent.onNestedFling(view, f, f2, z);
    }

    public static boolean dispatchNestedPreFling(ViewParent viewParent, View view, float f, float f2) {
        return viewParent.onNestedPreFling(view, f, f2);
    }

    /**
     * The parent writes the distances it consumed into iArr, x at index 0 and y at index 1, so the
     * caller must pass an array of at least two elements.
     */
    public static void dispatchNestedPreScroll(ViewParent viewParent, View view, int i, int i2, int[] iArr) {
        viewParent.onNestedPreScroll(view, i, i2, iArr);
    }

    public static void dispatchNestedScroll(ViewParent viewParent, View view, int i, int i2, int i3, int i4) {
        viewParent.onNestedScroll(view, i, i2, i3, i4);
    }

    public static void notifyNestedScrollAccepted(ViewParent viewParent, View view, View view2, int i) {
        viewParent.onNestedScrollAccepted(view, view2, i);
    }

    public static boolean startNestedScrollCompat(ViewParent viewParent, View view, View view2, int i) {
        return viewParent.onStartNestedScroll(view, view2, i);
    }

    public static void stopNestedScrollCompat(ViewParent viewParent, View view) {
        viewParent.onStopNestedScroll(view);
    }
}
