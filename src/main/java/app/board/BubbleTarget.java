/*
 * Adapts an activated bubble to Collectable. The flight starts at the bubble's cell center in
 * stage coordinates and ends at the effects' cell position for the counter value. It flies a
 * "collect" Spine actor that plays once. On arrival it adds to that counter in the board effects.
 * The score is read live from the bubble, so it reflects whatever activate stored.
 */
package app.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.core.GameApp;
import app.widgets.SpineActor;

public final class BubbleTarget implements Collectable {

    public final BubbleActor bubble;

    public final int index;

    public BubbleTarget(BubbleActor bubble, int index) {
        this.bubble = bubble;
        // index is the counter value the bubble read at activation; it picks both the destination
        // and the counter that is incremented.
        this.index = index;
    }

    @Override
    public Vector2 getScreenPosition() {
        return bubble.game.getCellCenterStage(bubble.col, bubble.row);
    }

    @Override
    public Actor createActor() {
        GameApp app = GameApp.getInstance();
        SpineActor actor = app.assets.createActor("game/bubble", 1);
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
                bubble.game.context.getEffects().addCount(index);
            }
        };
    }

    @Override
    public float getScore() {
        return bubble.score;
    }

    @Override
    public String getSoundKey() {
        // Returning null means no sound key is supplied for this collect flight.
        return null;
    }

    @Override
    public Vector2 getBoardPosition() {
        GameContext2 ctx = bubble.game.context;
        BoardEffects effects = ctx.getEffects();
        return effects.getCellPosition(index);
    }
}
