/*
 * Builds the bomb area and plays its effect. getAffectedCells keeps the 3×3 block around the tile
 * plus the cells two steps straight up, down, left and right. That is at most 13 cells, and unlike
 * the other magics here it includes the tile itself. playEffect shows one explosion and shakes the
 * board.
 */
package app.magic;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.board.BoardElement;
import app.board.BoardState;
import app.board.Magic;
import app.debug.SoundPlayer;
import app.reward.GameBoard;
import cn.lorrolix.jigsaw.utils.FeatureRegistrationTask;
import app.core.GameApp;

/**炸弹*/
public final class BombMagic extends Magic{

	@Override
	public List<GridPoint2> getAffectedCells(Map<GridPoint2, BoardElement> map, BoardElement tile, BoardState board) {
		final int maxX = board.maxX;
		final int minX = board.minX;
		final int maxY = board.maxY;
		final int minY = board.minY;
		
		List<GridPoint2> result = new ArrayList<>(12);
		final int x = tile.posX;
		final int y = tile.posY;
		// Every board cell is tested, so bounds hold without per-offset guards, at a cost of one
		// test per cell. Because && binds tighter than ||, the condition is three separate shapes.
		// Example: a tile at (minX,minY) keeps 4 cells of its block plus (x+2,y) and (x,y+2),
		// giving 6.
		for(int c = minX; c < maxX; c++) {
			for(int r = minY; r < maxY; r++) {
				if(Math.abs(c - x) <= 1 && Math.abs(r - y) <= 1 ||
						(c == x && Math.abs(r - y) == 2) ||
						(r == y && Math.abs(c - x) == 2)) {
					FeatureRegistrationTask.addGridPoint(result, c, r);
				}
			}
		}
		return result;
	}

	@Override
	public MagicType getType() {
		return MagicType.bomb;
	}
	
	@Override
	public void playEffect(Vector2 position, Stage stage) {
		Actor actor = GameApp.getInstance().actorFactory.createActor("game/eleBomb", null, "explode", null);
		actor.setPosition(position.x, position.y);
		stage.addActor(actor);
		if(tile != null && tile.boardView != null) {
			((GameBoard) tile.boardView).shake();
		}
	}
	
	@Override
	public void onActivate() {
		SoundPlayer.play("game/sound.explode.grid");
	}
	
}
