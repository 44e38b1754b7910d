/*
 * A barrier cell that counts as one basic color. The constructor maps barrierA to barrierF onto
 * eleA to eleF, and getElementType reports that color, so swap checks and matching treat the cell
 * as a plain element of that color. The TypeBarrierActor renderer is driven from here: a touch
 * animation when a swap finds no match, and a staggered open animation on update. For the collect
 * fly, a Spine actor is built and skinned by the color's code, while the target image uses the
 * typeBarrier code.
 */
package element;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import animation.SpineEleFlyTopEffect;
import app.core.GameApp;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.debug.DistanceUtils;
import app.debug.SoundPlayer;
import app.element.view.SpineElementActor;
import app.element.view.TypeBarrierActor;
import app.widgets.SpineActor;

public final class BarrierElement2 extends BoardElement {
    /**
     * Basic color this barrier stands for; it stays null when elementType is none of the six
     * barrier types, and then getElementType also returns null.
     */
    public ElementType elementType3;

    public BarrierElement2(int i, int i2, ElementType elementType, StageHolder stageHolder) {
        super(i, i2, elementType, stageHolder);
        // Each branch returns or closes the else chain, so only the first matching barrier type
        // sets the color.
        if (this.elementType == ElementType.barrierA) {
            this.elementType3 = ElementType.eleA;
            return;
        }
        if (this.elementType == ElementType.barrierB) {
            this.elementType3 = ElementType.eleB;
            return;
        }
        if (this.elementType == ElementType.barrierC) {
            this.elementType3 = ElementType.eleC;
            return;
        }
        if (this.elementType == ElementType.barrierD) {
            this.elementType3 = ElementType.eleD;
            return;
        }
        if (this.elementType == ElementType.barrierE) {
            this.elementType3 = ElementType.eleE;
        } else if (this.elementType == ElementType.barrierF) {
            this.elementType3 = ElementType.eleF;
        }
    }

    @Override
    public final void createRenderer() {
        this.renderer = new TypeBarrierActor(this);
    }

    @Override
    public final BoardElement copy() {
        BarrierElement2 barrierElement2 = new BarrierElement2(this.posX, this.posY, this.elementType, this.boardView);
        // Assigned after the constructor has already derived a color from the same elementType, so
        // the copy keeps this instance's current value of the public field.
        barrierElement2.elementType3 = this.elementType3;
        copyStateTo(this, barrierElement2);
        return barrierElement2;
    }

    @Override
    public final boolean canSwapInto(BoardElement boardElement) {
        // A swap is accepted only with an element whose reported type equals this barrier's color;
        // for example, barrierB accepts eleB and refuses eleA.
        return this.elementType3 == boardElement.getElementType();
    }

    @Override
    public final void playNoMatchAnimation() {
        SoundPlayer.play("game/sound.touch.flower");
        // Touch plays once and idle is queued behind it, so the barrier settles back into its
        // resting loop.
        SpineElementActor spineElementActor = (TypeBarrierActor) this.renderer;
        spineElementActor.animation.setAnimation("touch", false, true);
        spineElementActor.animation.addAnimation("idle");
    }

    @Override
    public final boolean isBubble() {
        return true;
    }

    @Override
    public final void onBeforeDrop() {
        SoundPlayer.play("game/sound.explode.barrier");
    }

    @Override
    public final void onUpdate() {
        updateName();
        // Open with a delay that grows with the distance from the board origin
        addAction(Actions.sequence(Actions.delay((0.1f * DistanceUtils.distance(0.0f, 0.0f, this.posX, this.posY)) + 1.0f), Actions.run(new Runnable() {
            @Override
            public final void run() {
                SpineElementActor spineElementActor = (TypeBarrierActor) BarrierElement2.this.renderer;
                spineElementActor.animation.setAnimation("open", false, true);
                spineElementActor.animation.addAnimation("idle");
            }
        })));
    }

    @Override
    public final void onRefreshDone() {
        showFloatText("typeBarrierExplode");
    }

    @Override
    public final Actor createActor() {
        SpineActor actor = GameApp.getInstance().spines.create("game/eleTypeBarrier", 1.0f);
        // The skin follows the color's code, and the collect animation is set not to loop.
        actor.setSkin(this.elementType3.code);
        actor.setAnimation("collect", false);
        return actor;
    }

    @Override
    public final CollectMover createFlyEffect() {
        return new SpineEleFlyTopEffect();
    }

    @Override
    public final ElementType getElementType() {
        // Returns the mapped color, not the barrier type, so matching code sees this cell as a
        // basic element.
        return this.elementType3;
    }

    @Override
    public final String getImageName() {
        return TargetType.typeBarrier.code;
    }
}
