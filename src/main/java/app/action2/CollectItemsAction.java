/*
 * Collects the cats in state.extraItems whose gridOffset equals their gridPosition: each counts
 * toward the home target while slots remain, flies to the top through a CollectEffect, and is
 * removed with its road indicators. When any cat is collected the board is stopped for one second
 * before callback.b is called; otherwise the callback runs at once.
 */
package app.action2;

import app.actor.KaraActor;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.enums.TargetType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.google.android.gms.ads.internal.util.g_2;
import animation.SpineEleFlyTopEffect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects the cats that reached their home cell: counts them towards the home target,
 * lets them fly to the top and removes them and their road indicators.
 */
public final class CollectItemsAction extends GameAction {
    public CollectItemsAction(GameBoard layer) {
        super(layer);
    }

    @Override
    public void execute(Map<String, Object> map, g_2 callback) {
        ArrayList<KaraActor> allItems;
        ArrayList<KaraActor> collectedItems = this.state.extraItems;

        if (collectedItems != null && collectedItems.size() > 0) {
            allItems = new ArrayList<KaraActor>();
            for (KaraActor kara : collectedItems) {
                // Matches go into a separate list so cats can later be removed from extraItems
                // without changing the list being iterated.
                if (!kara.gridOffset.equals(kara.gridPosition)) continue;
                allItems.add(kara);
            }
        } else {
            allItems = null;
        }

        if (allItems != null && allItems.size() > 0) {
            for (KaraActor karaActor : allItems) {
                // Determine which slot to fill
                int slotsLeft = this.board.context.getEffects().getCount(TargetType.home.code);
                if (slotsLeft > 0) {
                    // Add to effects (home progress)
                    this.board.context.getEffects().playAt(slotsLeft, 1);
                    this.board.context.getEffects().setLevel(100);

                    CollectEffect collectable = new CollectEffect(this, karaActor, slotsLeft);

                    // Fly to top effect
                    SpineEleFlyTopEffect flyEffect = new SpineEleFlyTopEffect();
                    // The CollectEffect carries this action and the slot number, which it later
                    // uses for the start position, landing cell and count.
                    flyEffect.target = collectable;
                    flyEffect.stage = board.getStage();
                    if (flyEffect.target != null) {
                        flyEffect.collect(flyEffect.target);
                    }
                }

                // Remove from state
                this.state.extraItems.remove(karaActor);

                // Hide actor
                karaActor.addAction(Actions.delay(0.2f, Actions.removeActor()));
                // Hide road indicators
                List<Actor> road = (List<Actor>) this.board.roadLayer.lookup.get(karaActor.label);
                if (road != null) {
                    for (Actor actor : road) {
                        actor.addAction(Actions.sequence(
                                Actions.alpha(0.0f, 0.2f),
                                Actions.removeActor()));
                    }
                }
            }

            // Pause the board for 1 second while the collection plays
            this.state.started = false;
            this.board.addAction(Actions.delay(1.0f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    state.started = true;
                    callback.b(map);
                }
            })));
            return;
        }

        callback.b(map);
    }
}
