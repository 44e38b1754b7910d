/*
 * Plays a repeating drop-direction hint on a set of actors. Show reads each actor's grid position
 * and gets a per-cell wait count from the level's board data and a direction from the level's
 * "drops" layer. It then queues a fade-in, a short slide with a fade-out, and a snap back. After
 * that it schedules itself again on this group, so one call keeps the hint looping for as long as
 * the group takes part in the stage's action updates. The actors and level fields must be set
 * before the first call.
 */
package game.board;

import app.board.BoardState;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DropAnimationGroup extends Group
{

    public HashMap actors;

    public BoardState level;

    public final void show()
    {
        for (Iterator it = actors.keySet().iterator(); it.hasNext();) {
            final GridPoint2 pos = (GridPoint2)it.next();
            final Actor actor = (Actor)actors.get(pos);
            // A cell missing from this map waits zero steps. Each step is 0.1 seconds, so a value
            // of 3 delays that actor by 0.3 seconds.
            Integer waitTime = (Integer)((Map)level.boardData.adUnitData).get(pos);
            if(waitTime == null)
                waitTime = Integer.valueOf(0);
            String dropV = level.levelData.getLayerValue(pos.x, pos.y, "drops");
            if(dropV == null || "".equals(dropV))
                dropV = "DOWN";
            // These defaults match DOWN, so any direction string not tested below also slides
            // downward.
            MoveByAction moveEffect = Actions.moveBy(0.0F, -20F, 0.2F);
            // A moveBy with no duration acts at once, so the actor jumps back to where it started.
            MoveByAction moveBackEffect = Actions.moveBy(0.0F, 20F);
            if("UP".equals(dropV))
            {
                moveEffect = Actions.moveBy(0.0F, 20F, 0.2F);
                moveBackEffect = Actions.moveBy(0.0F, -20F);
            } else
            if("DOWN".equals(dropV))
            {
                moveEffect = Actions.moveBy(0.0F, -20F, 0.2F);
                moveBackEffect = Actions.moveBy(0.0F, 20F);
            } else
            if("LEFT".equals(dropV))
            {
                moveEffect = Actions.moveBy(-20F, 0.0F, 0.2F);
                moveBackEffect = Actions.moveBy(20F, 0.0F);
            } else
            if("RIGHT".equals(dropV))
            {
                moveEffect = Actions.moveBy(20F, 0.0F, 0.2F);
                moveBackEffect = Actions.moveBy(-20F, 0.0F);
            }
            // With a wait of 3 the timeline runs 0.3 s of delay and a 0.1 s fade-in. Next comes
            // 0.6 s of parallel work: a 0.2 s slide, and a 0.4 s fade that starts 0.2 s in. The
            // instant return follows, for about 1.0 s in all, leaving the actor visible at alpha
            // 0.
            actor.addAction(Actions.sequence(new Action[] {
                Actions.delay((float)waitTime.intValue() * 0.1F), Actions.visible(true), Actions.alpha(1.0F, 0.1F), Actions.parallel(moveEffect, Actions.sequence(new Action[] {
                    Actions.delay(0.2F), Actions.alpha(0.0F, 0.4F)
                })), moveBackEffect
            }));
        }

        // Replay the drop hint after a random pause
        addAction(Actions.sequence(new Action[] {
            Actions.delay(MathUtils.random(20, 40)), Actions.run(new Runnable() {

                @Override
                public void run()
                {
                    show();
                }
            })
        }));
    }

}
