/*
 * Adapts a board element to the Collectable contract used by the fly effect. The position, actor
 * and sound come from the element, while the slot index is fixed at construction. The score clamps
 * the element's glowTime to the range 0 to 1, so a glowTime of 0.3 gives 0.3 and any value above 1
 * gives 1.
 */
package app.board;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.reward.GameBoard;

public final class ElementFlyTarget implements Collectable {
    public final BoardElement element;
    public final int index;

    public ElementFlyTarget(BoardElement x, int pos) {
        this.element = x;
        this.index = pos;
    }

    @Override
    public final Vector2 getScreenPosition() {
        return this.element.getStagePosition();
    }

    @Override
    public final Actor createActor() {
        return this.element.createActor();
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final Runnable getOnCollect() {
        // Each call returns a new callback bound to this target, so collection reports to the
        // stored slot.
        return new ElementFlyTargetCallback(this);
    }

    @Override
    public final float getScore() {
        return MathUtils.clamp(element.glowTime, 0f, 1f);
    }

    @Override
    public final String getSoundKey() {
        return element.getCollectSound();
    }

    @Override
    public final Vector2 getBoardPosition() {
        // Reads the stored index, not the element's current matchCount.
        return ((GameBoard) element.boardView).context.getEffects().getCellPosition(this.index);
    }
}
