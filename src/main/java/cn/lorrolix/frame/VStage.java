/*
 * Drops touches inside one optional rectangle: hit returns null for any point in it, so no actor
 * there gets the input, and hits as usual elsewhere.
 */
package cn.lorrolix.frame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Stage whose optional area (in stage units) takes no touches.
 */
public class VStage extends Stage {
    private Rectangle nonResponsiveArea;

    public VStage(Viewport viewport, Batch batch) {
        super(viewport, batch);
    }

    public void setNonResponsiveArea(Rectangle area) {
        this.nonResponsiveArea = area;
    }

    @Override
    public Actor hit(float stageX, float stageY, boolean touchable) {
        // The rectangle is tested in stage coordinates; with no area set, every point goes on to
        // the normal hit test.
        if (nonResponsiveArea != null && nonResponsiveArea.contains(stageX, stageY)) return null;
        return super.hit(stageX, stageY, touchable);
    }
}
