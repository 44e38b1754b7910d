package app.reward;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VMap;
import cn.lorrolix.screens.LevelScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import app.config.GameConfig;

/**
 * Listener for long-pressing the level label.
 * When GameConfig.debugMode is set, opens the level screen positioned at the current level.
 */
public final class LevelLongPressListener extends ActorGestureListener {
    
    /** The HUD panel displaying the level title. */
    public final GameHudPanel owner;

    public LevelLongPressListener(GameHudPanel owner) {
        this.owner = owner;
    }

    @Override
    public final boolean longPress(Actor actor, float x, float y) {
        // Outside debug mode the long press does nothing, yet it is still reported as handled.
        if (GameConfig.debugMode) {
            // The level screen opens at the level shown on this panel, passed under
            // "positionLevel".
            VMap params = new VMap().set("positionLevel", Integer.valueOf(this.owner.levelDefinition.getLevel()));
            GameHolder.get().goScreen(LevelScreen.class, params);
        }
        return true;
    }
}
