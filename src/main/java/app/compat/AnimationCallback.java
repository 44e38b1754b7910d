/*
 * Callback for a view animation's start, finish and cancellation; only cancellation passes the
 * view.
 */
package app.compat;

import android.view.View;

public interface AnimationCallback {
    void onAnimationCancelled(View view);

    void onAnimationStarted();

    void onAnimationFinished();
}
