/*
 * Fixed board piece that never drops, fills or explodes. A hit sets pending, which
 * ElementPlacer.run clears after placing its actor. While locked2 is set, the piece is not
 * destroyable, refuses every swap and onTouch plays the closed animations. Otherwise it is
 * destroyable, accepts any swap and plays the normal ones.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.BallProducerView;
import cn.lorrolix.match3.core.enums.ElementType;

public final class LockedElement extends BoardElement {

    public boolean pending = false;
    /**
     * 雪冰，无法消除
     */
    public boolean locked2 = false;

    public LockedElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
    }

    @Override
    public final boolean isDestroyable() {
        return !locked2;
    }

    @Override
    public final boolean canDrop() {
        return false;
    }

    @Override
    public final boolean canFill() {
        return false;
    }

    @Override
    public final boolean canSwapInto(BoardElement e) {
        return !locked2;
    }

    @Override
    public final boolean canExplode() {
        return false;
    }

    @Override
    public final void createRenderer() {
        this.renderer = new BallProducerView(this);
    }

    @Override
    public final BoardElement copy() {
        // Builds the copy and carries over both flags, so the copy keeps a pending placement and
        // the locked state.
        BoardElement element = new LockedElement(this.posX, this.posY, this.elementType, this.boardView);
        ((LockedElement) element).pending = this.pending;
        ((LockedElement) element).locked2 = this.locked2;
        copyStateTo(this, element);
        return element;
    }

    @Override
    public final void onHit() {
        super.onHit();
        // Stays true until ElementPlacer.run for this piece sets it back to false.
        this.pending = true;

    }

    @Override
    public final boolean isBubble() {
        return true;
    }

    @Override
    public final void onTouch() {
        SoundPlayer.play("game/sound.element.nomatch");
        BallProducerView stateView = (BallProducerView) this.renderer;
        if (((LockedElement) stateView.element).locked2) {
            // Each branch starts a touch animation and queues its resting loop, closed or idle, to
            // follow it.
            stateView.animation.playAnimation("touchClosed", false, true);
            stateView.animation.addAnimation("closed");
        } else {
            stateView.animation.playAnimation("touch", false, true);
            stateView.animation.addAnimation("idle");
        }
    }

}
