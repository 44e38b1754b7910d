/*
 * Click listener tied to one cell of a TopLayer. On a click it asks the layer's level for a bonus
 * actor at its stored column and row, and plays that actor's touch reaction if one exists.
 */
package game.board;

import app.actor.KaraActor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class TileClickListener extends ClickListener
{

    public final int column;
    public final TopLayer layer;
    public final int row;

    @Override
    public final void clicked(InputEvent event, float x, float y)
    {
    	// The layer's level must be set by the time a click arrives, because it is looked up at
    	// click time rather than at construction.
    	KaraActor bonus = layer.level.findBonusAt(column, row);
        if(bonus != null)
        {
        	bonus.playTouch();
        }
    }

    public TileClickListener(TopLayer layer, int column, int row)
    {
        super();
        this.layer = layer;
        this.column = column;
        this.row = row;
    }
}
