/*
 * A hedgehog that starts closed and becomes passable after its first refresh. The exploded flag
 * gates canFill, canFallFrom and canDrop, and the first refresh also plays the explode animation.
 * Every refresh records board.score into savedCounter. registerHit and playNoMatchAnimation each
 * play a one-shot animation, then queue a random idle from a list that depends on the state after
 * a random delay of 0.5 to 1 second, and attach a HedgehogIdleListener to that idle.
 */
package element;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import animation.SpineEleFlyTopEffect;
import app.core.GameApp;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.HedgehogActor;
import app.element.view.HedgehogIdleListener;
import app.element.view.SpineElementActor;
import app.spine.AnimationController;
import app.widgets.SpineActor;

public final class HedgehogElement2 extends MatchElement {
    /**
     * False until the first refresh and true from then on; later refreshes only update
     * savedCounter.
     */
    public boolean exploded;
    /**
     * Move number of the most recent refresh, taken from board.score.
     */
    public int savedCounter = 0;

    public HedgehogElement2(int i, int i2, ElementType elementType, StageHolder stageHolder) {
        super(i, i2, elementType, stageHolder);
    }

    @Override
    public final void createRenderer() {
        this.renderer = new HedgehogActor(this);
    }

    @Override
    public final BoardElement copy() {
        HedgehogElement2 hedgehogElement2 = new HedgehogElement2(this.posX, this.posY, this.elementType, this.boardView);
        copyStateTo(this, hedgehogElement2);
        // Assigned after copyStateTo, so the copy ends with this instance's values for both
        // fields.
        hedgehogElement2.exploded = exploded;
        hedgehogElement2.savedCounter = savedCounter;
        return hedgehogElement2;
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();
        if (!this.exploded) {
            this.exploded = true;
            SpineElementActor spineElementActor = (HedgehogActor) this.renderer;
            // Explode plays once and idle3 is queued, which is the idle used for the exploded
            // state throughout this class.
            spineElementActor.animation.setAnimation("explode", false, true);
            spineElementActor.animation.addAnimation("idle3");
        }
        this.savedCounter = this.board.score;
    }

    @Override
    public final boolean canFill() {
        return this.exploded;
    }

    @Override
    public final void registerHit() {
        super.registerHit();
        HedgehogActor hedgehogActor = (HedgehogActor) this.renderer;
        HedgehogElement2 hedgehog = (HedgehogElement2) hedgehogActor.element;
        Array<String> idleNames = new Array<>();
        String fallName;
        // Exploded gives fall2 then idle3; not yet exploded gives fall then idle or idle2, picked
        // at random.
        if (hedgehog.exploded) {
            idleNames.add("idle3");
            fallName = "fall2";
        } else {
            idleNames.add("idle");
            idleNames.add("idle2");
            fallName = "fall";
        }
        hedgehogActor.animation.setAnimation(fallName, false, false);
        AnimationController animation = hedgehogActor.animation;
        String idleName = idleNames.random();
        float delay = MathUtils.random(0.5f, 1.0f);
        // Queued on track 0 without looping, using the random delay above, and the listener is set
        // on that queued entry.
        animation.state.addAnimation(0, idleName, false, delay).setListener(new HedgehogIdleListener(hedgehogActor));
    }

    @Override
    public final void playNoMatchAnimation() {
        SoundPlayer.play("game/sound.touch.hedgehog");
        HedgehogActor hedgehogActor = (HedgehogActor) this.renderer;
        HedgehogElement2 hedgehog = (HedgehogElement2) hedgehogActor.element;
        Array<String> idleNames = new Array<>();
        String touchName;
        // The touch names run the other way from registerHit: exploded uses touch, while not yet
        // exploded uses touch2.
        if (hedgehog.exploded) {
            idleNames.add("idle3");
            touchName = "touch";
        } else {
            idleNames.add("idle");
            idleNames.add("idle2");
            touchName = "touch2";
        }
        hedgehogActor.animation.setAnimation(touchName, false, false);
        AnimationController animation = hedgehogActor.animation;
        String idleName = idleNames.random();
        float delay = MathUtils.random(0.5f, 1.0f);
        animation.state.addAnimation(0, idleName, false, delay).setListener(new HedgehogIdleListener(hedgehogActor));
    }

    @Override
    public final void onBeforeDrop() {
        SoundPlayer.play("game/sound.touch.hedgehog");
    }

    @Override
    public final boolean canFallFrom() {
        return this.exploded;
    }

    @Override
    public final boolean canDrop() {
        return this.exploded;
    }

    @Override
    public final Actor createActor() {
        SpineActor actor = GameApp.getInstance().spines.create("game/eleHedgehog", 1.0f);
        actor.setAnimation("collect", false);
        return actor;
    }

    @Override
    public final String getCollectSound() {
        return "game/sound.touch.hedgehog";
    }

    @Override
    public final CollectMover createFlyEffect() {
        return new SpineEleFlyTopEffect();
    }

    @Override
    public final boolean canSwapInto(BoardElement boardElement) {
        return true;
    }
}
