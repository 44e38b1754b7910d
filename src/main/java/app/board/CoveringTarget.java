/*
 * Adapts an activated covering to Collectable, like BubbleTarget but with the "game/covering"
 * Spine actor. The flight goes from the covering's cell center to the effects' cell position for
 * its counter value. On arrival it increments that counter.
 */
package app.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.core.GameApp;
import app.widgets.SpineActor;

public final class CoveringTarget implements Collectable {

    public final CoveringActor covering;

    public final int index;

    public CoveringTarget(CoveringActor covering, int index) {
        this.covering = covering;
        this.index = index;
    }

    @Override
    public Vector2 getScreenPosition() {
        return covering.game.getCellCenterStage(covering.col, covering.row);
    }

    @Override
    public Actor createActor() {
        GameApp app = GameApp.getInstance();
        SpineActor actor = app.assets.createActor("game/covering", 1);
        actor.setAnimation("collect", false);
        return actor;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public Runnable getOnCollect() {
        return new Runnable() {
            @Override
            public void run() {
                covering.game.context.getEffects().addCount(index);
            }
        };
    }

    @Override
    public float getScore() {
        // Read live, so it returns the stagger value the covering stored in activate.
        return covering.score;
    }

    @Override
    public String getSoundKey() {
        return null;
    }

    @Override
    public Vector2 getBoardPosition() {
        GameContext2 ctx = covering.game.context;
        BoardEffects effects = ctx.getEffects();
        return effects.getCellPosition(index);
    }
}
