package app.reward;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener that does nothing.
 */
public final class NoOpClickListener extends ClickListener {
    /**
     * The listener still handles touches, so clicks stop here without effect.
     */
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // No operation
    }
}
