package app.match3.element;

import app.core.GameStorage;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import ui.screens.StageButton;

/**
 * Click on a map actor. Kind 1, a stage button: when unlocked its "new" flags are cleared and
 * onClick runs; when locked onRemind runs.
 */
public final class ActorClickListener extends ClickListener {
    public final int kind;
    public final Object target;

    public ActorClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (kind == 1) {
            StageButton button = (StageButton) target;
            if (button.isUnlocked()) {
                for (String key : button.keys) {
                    GameStorage.getInstance().setBoolean(key, false, true);
                }
                button.refresh();
                if (button.onClick != null) {
                    button.onClick.run();
                }
            } else if (button.onRemind != null) {
                button.onRemind.run();
            }
        }
    }
}
