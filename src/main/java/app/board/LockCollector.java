/*
 * Adapts a LockActor to the Collectable contract used by the fly-to-top effect. The start position
 * is the lock's cell centre on the stage, the flying image comes from the element image registry
 * for the lock target, and the destination comes from the effects cell position for collectValue.
 * When collected, the callback adds collectValue to the effects count. The score is the lock's
 * lockValue, which activate sets before it creates this object.
 */
package app.board;

import cn.lorrolix.match3.core.enums.TargetType;

import app.debug.ActorLayout;
import cn.lorrolix.match3.core.utils.ElementImageRegistry;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class LockCollector implements Collectable {

    public final LockActor lockActor;
    public final int collectValue;

    public LockCollector(LockActor lockActor, int collectValue) {
        this.lockActor = lockActor;
        this.collectValue = collectValue;
    }

    public final Vector2 getScreenPosition() {
        return lockActor.board.getCellCenterStage(lockActor.gridX, lockActor.gridY);
    }

    public final Actor createActor() {
        // Fails at once with NullPointerException if no lock actor was supplied.
        lockActor.getClass();
        Actor lockImage = ElementImageRegistry.createElementImage(TargetType.lock.code);
        lockImage.setSize(lockImage.getWidth(), lockImage.getHeight());
        ActorLayout.centerOrigin(lockImage);
        return lockImage;
    }

    public final int getIndex() {
        return this.collectValue;
    }

    public final Runnable getOnCollect() {
        return new Runnable() {
            public void run() {
                // Runs when the flying image arrives, adding this collector's value to the effects
                // count.
                lockActor.board.context.getEffects().addCount(collectValue);
            }
        };
    }

    public final float getScore() {
        return lockActor.lockValue;
    }

    public final String getSoundKey() {
        return "game/sound.element.collect";
    }

    public final Vector2 getBoardPosition() {
        return lockActor.board.context.getEffects().getCellPosition(collectValue);
    }
}
