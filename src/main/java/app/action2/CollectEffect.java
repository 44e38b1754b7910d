/*
 * Describes one cat collection for the flying effect: where it starts on screen, which actor
 * flies, its sound, and the target slot it lands on. The slot number passed in serves as index,
 * landing cell and the amount added when collection finishes.
 */
package app.action2;

import app.actor.KaraActor;
import app.board.Collectable;
import app.widgets.SpineActor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.core.GameApp;

/**
 * Collectable for a cat that reached home and flies to its target slot.
 */
public final class CollectEffect implements Collectable {
    public final CollectItemsAction owner;
    public final KaraActor karaActor;
    public final int slotsLeft;

    public CollectEffect(CollectItemsAction owner, KaraActor karaActor, int slotsLeft) {
        this.owner = owner;
        this.karaActor = karaActor;
        this.slotsLeft = slotsLeft;
    }

    @Override
    public Vector2 getScreenPosition() {
        // Starts at the centre of the cat's gridOffset cell. On boards exactly 9 wide, column 0
        // moves 50 units right and column 8 moves 50 units left; other widths stay unchanged.
        Vector2 pos = owner.board.getCellCenterStage(karaActor.gridOffset.x, karaActor.gridOffset.y);
        int columnIdx = owner.state.width;
        // On 9-column boards, pull the start point inwards at the outer columns
        if (columnIdx == 9) {
            if (karaActor.gridOffset.x == 0) {
                pos.add(50, 0);
            } else if (karaActor.gridOffset.x == columnIdx - 1) {
                pos.add(-50, 0);
            }
        }
        return pos;
    }

    @Override
    public Runnable getOnCollect() {
        return new Runnable() {
            @Override
            public void run() {
                // Adds slotsLeft itself, not 1, to the effects count.
                owner.board.context.getEffects().addCount(slotsLeft);
            }
        };
    }

    @Override
    public Actor createActor() {
        SpineActor actor = GameApp.getInstance().spineFactory.create(
                "game/eleKara", 1.0f);
        actor.setAnimation("collect", false);
        return actor;
    }

    @Override
    public String getSoundKey() {
        return "game/sound.touch.kara";
    }

    @Override
    public int getIndex() {
        return slotsLeft;
    }

    @Override
    public float getScore() {
        return 0.1f;
    }

    @Override
    public Vector2 getBoardPosition() {
        return owner.board.context.getEffects().getCellPosition(slotsLeft);
    }
}
