/*
 * Provides a blocked, non-destroyable toy cell that never counts toward matches and cannot be
 * filled or fallen from. registerHit and playNoMatchAnimation drive the same rabbit spine
 * renderer: a one-shot clip, then a randomly chosen idle clip with RabbitIdleListener attached.
 */
package element;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.RabbitActor2;
import app.element.view.RabbitIdleListener;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * Toy element.
 */
public final class ToyElement extends BlockableElement {

    public ToyElement(int x, int y, ElementType type, StageHolder parent) {
        super(x, y, type, parent);
    }

    @Override
    public boolean isDestroyable() {
        return false;
    }

    @Override
    public int getMatchCount() {
        // Matches never count this element.
        return 0;
    }

    @Override
    public String getImageName() {
        return TargetType.toys.code;
    }

    @Override
    public BoardElement copy() {
        ToyElement r = new ToyElement(posX, posY, elementType, boardView);
        copyStateTo(this, r);
        return r;
    }

    @Override
    public void createRenderer() {
        renderer = new RabbitActor2(this);
    }

    @Override
    public void onBeforeDrop() {
        // Plays the hard-barrier sound before the drop.
        SoundPlayer.play("game/sound.explode.hardbarrier");
    }

    @Override
    public boolean canFill() {
        return false;
    }

    @Override
    public boolean canFallFrom() {
        return false;
    }

    /**
     * Plays "fall", then one of "idle" or "idle2" picked at random. The follow-up runs at a random
     * speed in 0.5..1, and its listener is a RabbitIdleListener.
     */
    @Override
    public void registerHit() {
        super.registerHit();
        RabbitActor2 ra = (RabbitActor2) renderer;
        Array ar = new Array();
        ar.add("idle");
        ar.add("idle2");
        ra.animation.setAnimation("fall", false, true);
        String child = (String) ar.random();
        float speed = MathUtils.random(0.5f, 1f);
        ra.animation.state.addAnimation(0, child, false, speed).setListener(new RabbitIdleListener(ra));
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void playNoMatchAnimation() {
        // Same sequence as registerHit, but it starts with "touch" and plays the rabbit touch
        // sound.
        SoundPlayer.play("game/sound.touch.rabbit");
        RabbitActor2 ra = (RabbitActor2) renderer;
        Array ar = new Array();
        ar.add("idle");
        ar.add("idle2");
        ra.animation.setAnimation("touch", false, true);
        String child = (String) ar.random();
        float speed = MathUtils.random(0.5f, 1f);
        ra.animation.state.addAnimation(0, child, false, speed).setListener(new RabbitIdleListener(ra));
    }

    @Override
    public boolean isBlocked() {
        // Always blocked, whatever the element's state.
        return true;
    }
}
