/*
 * Fixed nest piece that counts chicks down from 3 and never drops, fills or explodes. Each hit,
 * including one through collectElementAlt, lowers chickCount, clamps it at 0 and plays the create
 * animation for the new count, followed by its resting loop. ChainPlacer resets the count to 3
 * once it places the last element of its list. closed makes the nest indestructible and refuses
 * every swap, and onTouch picks its animations from closed and the count.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.EggProducerView;
import cn.lorrolix.match3.core.enums.ElementType;

public final class NestElement extends BoardElement {

    /**
     * Starts at 3; onHit never takes it below 0.
     */
    public int chickCount = 3;

    public boolean closed;

    public NestElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
    }

    @Override
    public final boolean isDestroyable() {
        return !closed;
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
        return !closed;
    }

    @Override
    public final boolean canExplode() {
        return false;
    }

    @Override
    public final void createRenderer() {
        EggProducerView stateView = new EggProducerView(this);
        stateView.producer = this;
        this.renderer = stateView;
    }

    @Override
    public final BoardElement copy() {
        // Count and closed are copied, so the copy keeps the nest's progress and its locked state.
        BoardElement element = new NestElement(this.posX, this.posY, this.elementType, this.boardView);
        ((NestElement) element).chickCount = this.chickCount;
        ((NestElement) element).closed = this.closed;
        copyStateTo(this, element);
        return element;
    }

    @Override
    public final void collectElementAlt() {
        onHit();
    }

    @Override
    public final void onHit() {
        super.onHit();
        // Example: 3 becomes 2 and plays create then idle2; a hit at 0 goes to -1, is clamped back
        // to 0 and replays create3 then full.
        chickCount--;
        if (chickCount <= 0) {
            chickCount = 0;
        }

        EggProducerView stateView = (EggProducerView) this.renderer;
        // Reads the count through the view's producer link, which createRenderer sets to this
        // nest.
        if (stateView.producer.chickCount == 2) {
            stateView.animation.playAnimation("create", false, true);
            stateView.animation.addAnimation("idle2");
        } else if (stateView.producer.chickCount == 1) {
            stateView.animation.playAnimation("create2", false, true);
            stateView.animation.addAnimation("idle3");
        } else if (stateView.producer.chickCount == 0) {
            stateView.animation.playAnimation("create3", false, true);
            stateView.animation.addAnimation("full");
        }
    }

    @Override
    public final void onBeforeDrop() {

    }

    @Override
    public final boolean isBubble() {
        return true;
    }

    @Override
    public final void onTouch() {
        SoundPlayer.play("game/sound.element.nomatch");
        EggProducerView stateView = (EggProducerView) this.renderer;
        NestElement egg = stateView.producer;
        String touchAnimationName, idleAnimationName;
        if (egg.closed) {
            touchAnimationName = "touchClosed";
            idleAnimationName = "closed";
        } else {
            // Counts 3, 2 and 1 map to touch, touch2 and touch3 with idle, idle2 and idle3; 0 or
            // any other value falls back to the three-chick pair.
            int counts = egg.chickCount;
            if (counts == 3) {
                touchAnimationName = "touch";
                idleAnimationName = "idle";
            } else if (counts == 2) {
                touchAnimationName = "touch2";
                idleAnimationName = "idle2";
            } else if (counts == 1) {
                touchAnimationName = "touch3";
                idleAnimationName = "idle3";
            } else {
                touchAnimationName = "touch";
                idleAnimationName = "idle";
            }
        }
        stateView.animation.playAnimation(touchAnimationName, false, true);
        stateView.animation.addAnimation(idleAnimationName);
    }

}
