/*
 * Overrides fling with an empty body, so flings that reach this listener are dropped.
 */
package pet.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * 忽略滑动事件
 */
public final class FlingIgnoreListener extends ActorGestureListener {
    @Override
    public final void fling(InputEvent event, float velocityX, float velocityY, int button) {
        // 不处理fling事件
    }
}
