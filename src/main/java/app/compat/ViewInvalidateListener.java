/*
 * Invalidates a parent view on every frame of a ValueAnimator, so that parent is redrawn as the
 * animated value changes.
 */
package app.compat;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.app.m_2$c;

public final class ViewInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    public final InvalidateOwner owner;
    public final View view;

    public ViewInvalidateListener(InvalidateOwner invalidateOwner, View view) {
        this.owner = invalidateOwner;
        this.view = view;
    }

    /**
     * The owner must really be an m_2$c or the cast throws ClassCastException; the view
     * invalidated is the parent of one reached through that owner.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ((View) ((m_2$c) this.owner).this$0.d.getParent()).invalidate();
    }
}
