/*
 * Adapts an Android Animator listener to AnimationCallback. The start, end and cancel events are
 * forwarded to the stored callback, and cancel also hands over the view given at construction. The
 * Animator argument is not passed on.
 */
package app.compat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    public final AnimationCallback callback;
    public final View view;

    public AnimatorCallbackAdapter(AnimationCallback animationCallback, View view) {
        this.callback = animationCallback;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.callback.onAnimationCancelled(this.view);
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel, so a cancelled animation reaches
     * onAnimationCancelled first and then onAnimationFinished.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        this.callback.onAnimationFinished();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.callback.onAnimationStarted();
    }
}
