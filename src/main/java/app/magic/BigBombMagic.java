/*
 * Builds the bigBomb area and plays its effect. getAffectedCells lists a 6×6 square spanning
 * columns x-2 to x+3 and rows y-2 to y+3 around the tile, clipped to the board. The 2×2 block at
 * x..x+1, y..y+1 is left out of that square. playEffect adds one explosion actor to the stage and
 * shakes the board, and onActivate plays the grid explosion sound.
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

/**大爆炸*/
public final class BigBombMagic extends Magic{
	@Override
	public List<GridPoint2> getAffectedCells(Map<GridPoint2, BoardElement> map, BoardElement tile, BoardState board) {
		// The 32 candidate cells are each added by their own if, so the order of the returned list
		// follows the order of the ifs below.
		final List<GridPoint2> result = new ArrayList<>();
		final int maxX = board.maxX;
		final int minX = board.minX;
		final int maxY = board.maxY;
		final int minY = board.minY;

		final int x = tile.posX;
		final int y = tile.posY;
		// Bounds follow one rule throughout: max values are exclusive (<) and min values inclusive
		// (>=). An axis whose offset is 0 is never checked, so the tile's own position must
		// already lie on the board. Example with minX=minY=0, maxX=maxY=8 and the tile at (0,0):
		// every guard with a -1 or -2 fails, leaving 12 cells, namely (0,2), (0,3), (1,2), (1,3),
		// (2,0), (3,0), (2,1), (3,1), (2,2), (2,3), (3,2) and (3,3).
		if(y + 2 < maxY) {
			FeatureRegistrationTask.addGridPoint(result, x, y + 2);
		}
		if(y + 3 < maxY) {
			FeatureRegistrationTask.addGridPoint(result, x, y + 3);
		}
		if(x + 1 < maxX && y + 2 < maxY) {
			FeatureRegistrationTask.addGridPoint(result, x + 1, y + 2);
		}
		if(x + 1 < maxX && y + 3 < maxY) {
			FeatureRegistrationTask.addGridPoint(result, x + 1, y + 3);
		}
		// These four guards cover columns x and x+1 in the two rows below the tile, y-1 and y-2.
		if(y - 1 >= minY) {
			FeatureRegistrationTask.addGridPoint(result, x, y - 1);
		}
		if(y - 2 >= minY) {
			FeatureRegistrationTask.addGridPoint(result, x, y - 2);
		}
		if(x + 1 < maxX && y - 1 >= minY) {
			FeatureRegistrationTask.addGridPoint(result, x + 1, y - 1);
		}
		if(x + 1 < maxX && y - 2 >= minY) {
			FeatureRegistrationTask.addGridPoint(result, x + 1, y - 2);
		}
		// These four guards cover the two columns left of the tile, x-1 and x-2, in rows y and
		// y+1.
		if(x - 1 >= minX) {
			FeatureRegistrationTask.addGridPoint(result, x - 1, y);
		}
		if(x - 2 >= minX) {
			FeatureRegistrationTask.addGridPoint(result, x - 2, y);
		}
		if(x - 1 >= minX && y + 1 < maxY) {
			FeatureRegistrationTask.addGridPoint(result, x - 1, y + 1);
		}
		if(x - 2 >= minX && y + 1 < maxY) {
			FeatureRegistrationTask.addGridPoint(result, x - 2, y + 1);
		}
		if(x + 2 < maxX) {
			FeatureRegistrationTask.addGridPoint(result, x + 2, y);
		}
		if(x + 3 < maxX) {
			FeatureRegistrationTask.addGridPoint(result, x + 3, y);
		}
		if(x + 2 < maxX && y + 1 < maxY) {
			FeatureRegistrationTask.addGridPoint(result, x + 2, y + 1);
		}
		if(x + 3 < maxX && y + 1 < maxY) {
			FeatureRegistrationTask.addGridPoint(result, x + 3, y + 1);
		}
		if(x - 1 >= minX && y + 2 < maxY) {
			FeatureRegistrationTask.addGridPoint(result, x - 1, y + 2);
		}
		if(x - 1 >= minX && y + 3 < maxY) {
			FeatureRegistrationTask.addGridPoint(result, x - 1, y + 3);
		}
		if(x - 2 >= minX && y + 2 < maxY) {
			FeatureRegistrationTask.addGridPoint(result, x - 2, y + 2);
		}
		if(x - 2 >= minX && y + 3 < maxY) {
			FeatureRegistrationTask.addGridPoint(result, x - 2, y + 3);
		}
		if(x - 1 >= minX && y - 1 >= minY) {
			FeatureRegistrationTask.addGridPoint(result, x - 1, y - 1);
		}
		if(x - 1 >= minX && y - 2 >= minY) {
			FeatureRegistrationTask.addGridPoint(result, x - 1, y - 2);
		}
		if(x - 2 >= minX && y - 1 >= minY) {
			FeatureRegistrationTask.addGridPoint(result, x - 2, y - 1);
		}
		if(x - 2 >= minX && y - 2 >= minY) {
			FeatureRegistrationTask.addGridPoint(result, x - 2, y - 2);
		}
		if(x + 2 < maxX && y + 2 < maxY) {
			FeatureRegistrationTask.addGridPoint(result, x + 2, y + 2);
		}
		if(x + 2 < maxX && y + 3 < maxY) {
			FeatureRegistrationTask.addGridPoint(result, x + 2, y + 3);
		}
		if(x + 3 < maxX && y + 2 < maxY) {
			FeatureRegistrationTask.addGridPoint(result, x + 3, y + 2);
		}
		if(x + 3 < maxX && y + 3 < maxY) {
			FeatureRegistrationTask.addGridPoint(result, x + 3, y + 3);
		}
		if(x + 2 < maxX && y - 1 >= minY) {
			FeatureRegistrationTask.addGridPoint(result, x + 2, y - 1);
		}
		if(x + 2 < maxX && y - 2 >= minY) {
			FeatureRegistrationTask.addGridPoint(result, x + 2, y - 2);
		}
		if(x + 3 < maxX && y - 1 >= minY) {
			FeatureRegistrationTask.addGridPoint(result, x + 3, y - 1);
		}
		if(x + 3 < maxX && y - 2 >= minY) {
			FeatureRegistrationTask.addGridPoint(result, x + 3, y - 2);
		}

		// Interior tiles yield all 36-4=32 points. The cells (x,y), (x+1,y), (x,y+1) and (x+1,y+1)
		// never appear.
		return result;
	}

	@Override
	public MagicType getType() {
		return MagicType.bigBomb;
	}

	@Override
	public void playEffect(Vector2 position, Stage stage) {
		Actor actor;
		actor = GameApp.getInstance().actorFactory.createActor("game/eleBomb", null, "explode2", null);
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
