/*
 * Positions a speech bubble beside a target actor each frame and points its arrow at that actor.
 * The constructor loads the layout and builds four flipped variants of one arrow image. act places
 * the bubble off the target's top-right corner and keeps it on the stage. It then picks the
 * arrow's position and variant from where the target lies relative to the bubble.
 */
package app.dialogue;

import app.debug.UiLoader;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import hud.ResultHeaderView;

import app.core.GameApp;

public final class DialogueBubble extends Group {

    public final float arrowMargin = 20f;

    public boolean flippedX;
    public boolean flippedY;
    public float offsetX = -20, offsetY = 60, arrowX, arrowY;
    public Actor target;

    public final TextureRegionDrawable defaultDrawable;
    public final TextureRegionDrawable flipXDrawable;
    public final TextureRegionDrawable flipYDrawable;
    public final TextureRegionDrawable flipBothDrawable;
    public float bubbleX;
    public float bubbleY;
    public Vector2 anchorPoint = new Vector2();
    public final ResultHeaderView widgets = new ResultHeaderView();

    public DialogueBubble() {
        var atlas = GameApp.getInstance().assets;
        var region = atlas.getRegion("interface/dialogueDirect");

        defaultDrawable = new TextureRegionDrawable(region);

        // Each variant flips its own copy, so the shared atlas region stays unflipped.
        TextureRegion flipX = new TextureRegion(region);
        flipX.flip(true, false);
        flipXDrawable = new TextureRegionDrawable(flipX);

        TextureRegion flipY = new TextureRegion(region);
        flipY.flip(false, true);
        flipYDrawable = new TextureRegionDrawable(flipY);

        TextureRegion flipXY = new TextureRegion(region);
        flipXY.flip(true, true);
        flipBothDrawable = new TextureRegionDrawable(flipXY);

        // The template must contain an actor named direct, because act moves it without a null
        // check.
        UiLoader.buildFromTemplate(this, "roleDialogue");
        widgets.textLabel = findActor("textLabel");
        widgets.bg = findActor("bg");
        widgets.direct = findActor("direct");
    }

    @Override
    public void act(float dt) {
        super.act(dt);
        if (!isVisible() || target == null || getStage() == null) {
            return;
        }
        // The vector is reset to the target's own origin before converting, because it still holds
        // last frame's local result.
        anchorPoint = target.localToStageCoordinates(anchorPoint.set(0, 0));
        bubbleX = anchorPoint.x + target.getWidth() + offsetX;
        bubbleY = anchorPoint.y + target.getHeight() + offsetY;

        // Screen limit
        bubbleX = MathUtils.clamp(bubbleX, 5, getStage().getWidth() - getWidth() - 5);
        // Both clamps keep 5 px at each side, 120 px from the bottom and 100 px from the top; e.g.
        // a stage 800 wide and a bubble 300 wide give x in 5..495.
        bubbleY = MathUtils.clamp(bubbleY, 120, getStage().getHeight() - getHeight() - 100);

        setPosition(bubbleX, bubbleY);

        // Arrow position relative to the bubble
        anchorPoint = stageToLocalCoordinates(anchorPoint);
        arrowX = anchorPoint.x;
        arrowY = anchorPoint.y;

        // With bubble width 300 and arrow width 40, arrowX stays in 40..220, and the arrow is
        // mirrored past 130, where it would sit centered.
        arrowX = MathUtils.clamp(arrowX, 40, getWidth() - widgets.direct.getWidth() - 40);
        widgets.direct.setX(arrowX);

        flippedX = false;
        flippedY = false;
        if (arrowX > getWidth() / 2f - widgets.direct.getWidth() / 2f) {
            flippedX = true;
        }
        // An anchor above the bubble's top means clamping pushed the bubble below the target, so
        // the arrow moves to the top edge.
        if (arrowY > getHeight()) {
            flippedY = true;
            arrowY = getHeight() - arrowMargin;
        } else {
            arrowY = -widgets.direct.getHeight() + arrowMargin;
        }

        if (flippedX && flippedY) {
            widgets.direct.setDrawable(flipBothDrawable);
        } else if (flippedX) {
            widgets.direct.setDrawable(flipXDrawable);
        } else if (flippedY) {
            widgets.direct.setDrawable(flipYDrawable);
        } else {
            widgets.direct.setDrawable(defaultDrawable);
        }

        widgets.direct.setPosition(arrowX, arrowY);
    }
}
