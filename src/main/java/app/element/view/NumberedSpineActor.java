/*
 * Base for boss cells drawn as a Spine actor with a pending-beats counter. The constructor casts
 * the element to BossBase and calls setupBoss, where subclasses fill spine and countLabel.
 * drawContent then positions and draws both, and playIdle plays touch once before going back to an
 * idle clip chosen by lastState.
 */
package app.element.view;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.board.BoardElement;
import app.widgets.SpineActor;
import element.BossBase;

abstract public class NumberedSpineActor extends BaseElementView {
    public final BossBase state;
    public SpineActor spine;
    public Label countLabel;
    public boolean hidden = false;
    public int lastState = 0;

    public NumberedSpineActor(BoardElement e) {
        super(e);
        this.state = (BossBase) e;
        // setupBoss runs before any subclass constructor body, so spine and countLabel exist
        // before the first draw.
        setupBoss();
    }

    public abstract void setupBoss();

    /** A boss over 2x2 cells is drawn once, by the bottom-left cell its other cells name as master. */
    @Override
    public final void drawWithOverlays(Batch b, float pa) {
        if (state.isVisible() && state.master == null) {
            super.drawWithOverlays(b, pa);
        }
    }

    @Override
    public final void drawContent(Batch b, float pa) {
        spine.setPosition(element.getX(16), element.getY(2));
        spine.draw(b, pa);
        // The count is drawn only while beats are pending and hidden is false.
        if (state.pendingBeats > 0 && !hidden) {
            countLabel.setText(state.pendingBeats);
            // Right-aligns the count so its right edge sits 76 past getX(16). A label 30 wide
            // therefore starts 46 past that point.
            countLabel.setPosition(element.getX(16) + 76 - countLabel.getWidth(), element.getY() + 5);
            countLabel.draw(b, pa);
        }
    }

    public final void playIdle() {
        spine.setAnimationWithCallback("touch", false, null);
        // A lastState of 1 picks idle2, and any other value picks idle. The chosen clip is queued
        // to loop after touch with no delay.
        String idle = lastState == 1 ? "idle2" : "idle";
        spine.queueAnimation(idle, true, 0, null);
    }
}
