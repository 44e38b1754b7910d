/*
 * Base for a special effect attached to a board tile. Subclasses supply getType and may override
 * onActivate, playEffect and getAffectedCells; by default affected cells are null, which
 * MatchFinder treats as affecting nothing. activate counts each activation per type in the model's
 * layerCache counters, but only while the board is not moving. It then runs the hook, plays the
 * effect at the tile's stage centre and queues an action delayed by the tile's delay. nextMagic
 * asks MagicFactory for a fresh instance of the same type.
 */
package app.board;

import cn.lorrolix.match3.core.entity.MagicCounter;
import cn.lorrolix.match3.core.enums.MagicType;

import app.magic.factory.MagicFactory;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.List;
import java.util.Map;

public abstract class Magic {

    public BoardState model;
    public BoardElement tile;

    public Magic nextMagic() {
        return MagicFactory.createMagic(this.getType());
    }

    public void onActivate() {
    }

    public final Vector2 getCenterOnStage() {
        // Converts the tile's local half-width and half-height point to stage coordinates, so
        // effects land on the tile's centre wherever it is nested.
        return this.tile.localToStageCoordinates(new Vector2((float) this.tile.getWidth() / 2.0F, (float) this.tile.getHeight() / 2.0F));
    }

    public abstract MagicType getType();

    public void playEffect(Vector2 pos, Stage stage) {
    }

    public List<GridPoint2> getAffectedCells(Map<GridPoint2, BoardElement> elementMap, BoardElement tile, BoardState board) {
        return null;
    }

    public void activate(Stage stage) {
       BoardState model = this.model;
        // Activations that happen while the board is moving are not counted.
        if (!model.moving) {
            MagicCounter counter = model.layerCache;
            MagicType type = this.getType();
            Map map = counter.counters;
            Integer count = (Integer) map.get(type);
            // A type seen for the first time starts from 0 and is stored as 1.
            if (count == null) {
                count = Integer.valueOf(0);
            }
            map.put(type, Integer.valueOf((int) (count.intValue() + 1)));
        }

        this.onActivate();
        this.playEffect(this.getCenterOnStage(), stage);
        stage.addAction(Actions.delay(this.tile.getDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
               Magic.this.getClass();
            }
        })));
    }

}
