/*
 * Places a looping animated marker at each goal end point of the level. Show reads the list of
 * grid positions from the level's spawn data. For each one it creates an idle spine animation,
 * puts it just below the cell centre and stores it in the actors map by grid point. The same map
 * object is then handed to the level as its route map. The level, board and actors fields must be
 * set first.
 */
package game.board;

import app.widgets.SpineActor;
import app.board.BoardState;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.entity.GridPosition;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.core.GameApp;

public final class GoalEndPointLayer extends Group {

    public BoardState level;

    public GameBoard board;

    public HashMap actors;
    
    
    public final void show()
    {
        final BoardState level = this.level;
        ArrayList goalEndPoints = (ArrayList) level.spawnData.galoisField;
        final HashMap actors = this.actors;
        // A null or empty list adds no markers, but the route map is still assigned below.
        if(goalEndPoints != null && goalEndPoints.size() > 0)
        {
            for (final Iterator iterator = goalEndPoints.iterator(); iterator.hasNext();)
            {
                final GridPosition goalEndPoint = (GridPosition)iterator.next();
                SpineActor actor = new SpineActor("game/goalEndPoint",GameApp.getInstance().animationAssets.getData("game/goalEndPoint"), 1.0F, GameApp.getInstance().animationAssets.renderer);
                actor.setAnimationWithCallback("idle", true, null);
                Vector2 v = board.getCellCenterStage(goalEndPoint.gridX, goalEndPoint.gridY);
                // Alignment 1 is the centre, so the marker's centre sits 70 units under the cell
                // centre in stage coordinates.
                actor.setPosition(v.x, v.y - 70F, 1);
                // Markers ignore touches, so clicks pass through to the board beneath.
                actor.setTouchable(Touchable.disabled);
                addActor(actor);
                actors.put(new GridPoint2(goalEndPoint.gridX, goalEndPoint.gridY), actor);
            }

        }
        // The level gets this very map, not a copy, so later changes to the actors field's entries
        // show up through the route map too.
        level.routeMap = actors;
    }
    
}
