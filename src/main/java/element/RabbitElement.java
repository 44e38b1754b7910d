/*
 * Defines a rabbit-hat cell that is always blocked, cannot be destroyed, filled or fallen from,
 * and is worth 100 base points. Hits and failed touches drive its spine renderer, while
 * createActor and createFlyEffect supply the separate actor that flies when it is collected.
 */
package element;

import cn.lorrolix.match3.core.enums.ElementType;

import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.RabbitHatActor;
import app.element.view.RabbitHatIdleListener;
import app.element.view.SpineElementActor;
import animation.AnimalFlyTopEffect;
import app.widgets.SpineActor;
import app.core.GameApp;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * Rabbit hat element.
 */
public final class RabbitElement extends BlockableElement {

    public RabbitElement(int x, int y, ElementType type, StageHolder parent) {
        super(x, y, type, parent);
    }

    @Override
    public String getImageName() {
        return ElementType.rabbit.code;
    }

    @Override
    public int getBasePoints() {
        // Fixed base score of 100 points for this element.
        return 100;
    }

    @Override
    public boolean isDestroyable() {
        return false;
    }

    @Override
    public BoardElement copy() {
        RabbitElement r = new RabbitElement(posX, posY, elementType, boardView);
        copyStateTo(this, r);
        return r;
    }

    @Override
    public void createRenderer() {
        renderer = new RabbitHatActor(this);
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void onBeforeDrop() {
    }

    @Override
    public String getCollectSound() {
        return "game/sound.collect.rabbit";
    }

    @Override
    public CollectMover createFlyEffect() {
        return new AnimalFlyTopEffect();
    }

    @Override
    public Actor createActor() {
        // Builds a separate spine that plays "collect" once, used for the flying copy rather than
        // the board renderer.
        SpineActor sa = GameApp.get().spineFactory.createSpine("game/eleRabbitHat", 1f);
        sa.setAnimation("collect", false);
        return sa;
    }

    @Override
    public boolean canFill() {
        return false;
    }

    @Override
    public boolean canFallFrom() {
        return false;
    }

    @Override
    public void registerHit() {
        super.registerHit();
        RabbitHatActor ra = (RabbitHatActor) renderer;
        // The pool holds only "idle", so random() always returns it.
        Array ar = new Array();
        ar.add("idle");
        ra.animation.setAnimation("fall", false, true);
        String child = (String) ar.random();
        // After "fall", the chosen clip is queued on track 0 without looping, with a random value
        // from 0.5 to 1 passed as the last argument, and RabbitHatIdleListener is attached to that
        // queued entry.
        float speed = MathUtils.random(0.5f, 1f);
        ra.animation.state.addAnimation(0, child, false, speed).setListener(new RabbitHatIdleListener(ra));
    }

    @Override
    public void playNoMatchAnimation() {
        SoundPlayer.play("game/sound.element.nomatch");
        SpineElementActor ra = (RabbitHatActor) renderer;
        // "touch" plays once, then "idle" is queued to follow it.
        ra.animation.setAnimation("touch", false, true);
        ra.animation.addAnimation("idle");
    }

    @Override
    public boolean isBlocked() {
        // Always blocked, whatever the element's state.
        return true;
    }
}
