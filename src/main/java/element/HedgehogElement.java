/*
 * Hedgehog matchable element drawn by a RedEagleActor and reported as a bubble, with empty
 * refresh-done and before-drop hooks. A touch without a match plays the hedgehog sound and the
 * touch animation, then queues a random idle with a loop listener. When collected, it flies a
 * separate Spine actor with the top fly effect.
 */
package element;

import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.core.GameApp;
import app.debug.SoundPlayer;
import app.element.view.RedEagleActor;
import app.element.view.RedEagleLoopListener;
import app.widgets.SpineActor;
import animation.SpineEleFlyTopEffect;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * 刺猬
 */
public final class HedgehogElement extends MatchElement {
    public HedgehogElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
    }

    @Override
    public BoardElement copy() {
        HedgehogElement copy = new HedgehogElement(posX, posY, elementType, boardView);
        copyStateTo(this, copy);
        return copy;
    }

    @Override
    public void playNoMatchAnimation() {
        SoundPlayer.play("game/sound.touch.hedgehog");
        RedEagleActor d = (RedEagleActor) renderer;
        // Each touch draws a fresh idle name from the two choices and a fresh delay between 0.5
        // and 1 second.
        Array idles = new Array();
        idles.add("idle1");
        idles.add("idle2");
        d.animation.play("touch", true, true);
        String idle = (String) idles.random();
        float delay = MathUtils.random(0.5F, 1.0F);
        // queue a random idle after the touch animation and loop back through the listener
        d.animation.state.addAnimation(0, idle, false, delay).setListener(new RedEagleLoopListener(d));
    }

    @Override
    public void createRenderer() {
        renderer = new RedEagleActor(this);
    }

    @Override
    public boolean isBubble() {
        return true;
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void onBeforeDrop() {
    }

    @Override
    public Actor createActor() {
        // The flying actor is built separately from the board renderer and plays collect once
        // without looping.
        SpineActor spineActor = GameApp.getInstance().spineFactory.createSpineActor("game/eleRedEagl", 1f);
        spineActor.setAnimation("collect", false);
        return spineActor;
    }

    @Override
    public CollectMover createFlyEffect() {
        return new SpineEleFlyTopEffect();
    }
}
