/*
 * A long press on the actor this is attached to opens the level screen, but only while
 * GameConfig.levelSelectEnabled is set. The gesture is reported as handled in every case.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LevelScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import app.config.GameConfig;

public final class LongPressListener extends ActorGestureListener {
    @Override
    public final boolean longPress(Actor actor, float x, float y) {
        if (GameConfig.levelSelectEnabled) {
			GameHolder.get().goScreen(LevelScreen.class);
		}
		return true;
    }
}
