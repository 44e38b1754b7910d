/*
 * A fixed bubble producer that takes three hits. hitsLeft starts at 3 and each refresh lowers it,
 * clamped at 0, while refreshState sets it straight to 0. The producer never falls, drops or
 * fills, and disabled blocks both destruction and swapping. The BubbleProducerActor animations
 * follow hitsLeft: onRefreshDone picks a looping idle level, and a failed swap plays the touch
 * that matches the count.
 */
package element;

import cn.lorrolix.match3.core.enums.ElementType;

import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.BubbleProducerActor;

public final class MultiHitElement extends BoardElement {
    public boolean disabled;
    /**
     * Worked: 3 becomes 2, 1 and then 0 over three refreshes; a fourth refresh computes -1 and is
     * clamped back to 0.
     */
    public int hitsLeft = 3;

    public MultiHitElement(int i, int i2, ElementType elementType, StageHolder stageHolder) {
        super(i, i2, elementType, stageHolder);
    }

    @Override
    public final void createRenderer() {
        this.renderer = new BubbleProducerActor(this);
    }

    @Override
    public final BoardElement copy() {
        MultiHitElement multiHitElement = new MultiHitElement(this.posX, this.posY, this.elementType, this.boardView);
        multiHitElement.hitsLeft = this.hitsLeft;
        multiHitElement.disabled = this.disabled;
        copyStateTo(this, multiHitElement);
        return multiHitElement;
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();
        this.hitsLeft--;
        if (this.hitsLeft <= 0) {
            this.hitsLeft = 0;
        }
    }

    @Override
    public final void refreshState() {
        super.refreshState();
        // Runs after the base refreshState, so the element ends with no hits left whatever the
        // count was.
        this.hitsLeft = 0;
    }

    @Override
    public final void onRefreshDone() {
        BubbleProducerActor bubbleProducerActor = (BubbleProducerActor) this.renderer;
        int i = ((MultiHitElement) bubbleProducerActor.element).hitsLeft;
        // Looping idle by count: 3 gives idle2, 2 gives idle3 and 1 gives idle4; at 0 the current
        // animation is left as it is.
        if (i == 3) {
            bubbleProducerActor.animation.setAnimation("idle2", true, true);
        } else if (i == 2) {
            bubbleProducerActor.animation.setAnimation("idle3", true, true);
        } else if (i == 1) {
            bubbleProducerActor.animation.setAnimation("idle4", true, true);
        }
    }

    @Override
    public final boolean isDestroyable() {
        return !this.disabled;
    }

    @Override
    public final boolean canFallFrom() {
        return false;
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
    public final boolean canSwapInto(BoardElement boardElement) {
        return !this.disabled;
    }

    @Override
    public final void playNoMatchAnimation() {
        SoundPlayer.play("game/sound.element.nomatch");
        BubbleProducerActor bubbleProducerActor = (BubbleProducerActor) this.renderer;
        int i = ((MultiHitElement) bubbleProducerActor.element).hitsLeft;
        String str;
        String str2;
        // Touch and idle pairs by count: 3 gives touch and idle, 2 gives touch2 and idle2, 1 gives
        // touch3 and idle3. These idles sit one level below onRefreshDone's, so count 2 queues
        // idle2 here but loops idle3 after a refresh.
        if (i == 3) {
            str = "touch";
            str2 = "idle";
        } else if (i == 2) {
            str = "touch2";
            str2 = "idle2";
        } else if (i == 1) {
            str = "touch3";
            str2 = "idle3";
        } else {
            str = null;
            str2 = null;
        }
        // At 0 hits left both names are null and no animation plays, though the sound above has
        // already played.
        if (str2 == null || str == null) {
            return;
        }
        bubbleProducerActor.animation.setAnimation(str, false, true);
        bubbleProducerActor.animation.addAnimation(str2);
    }

    @Override
    public final void onBeforeDrop() {
    }

    @Override
    public final boolean isBubble() {
        return true;
    }
}
