/*
 * Builds the cross area and plays its effect. getAffectedCells lists the tile's whole row and
 * column, clipped to the board and without the tile itself. playEffect overlays one horizontal and
 * one vertical explosion at the tile and shakes the board.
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

/**十*/
public final class CrossMagic extends Magic{
	@Override
	public List<GridPoint2> getAffectedCells(Map<GridPoint2, BoardElement> map, BoardElement tile, BoardState board) {
		List<GridPoint2> result = new ArrayList<>(18);
		final int x = tile.posX;
		final int y = tile.posY;
		// The four loops each walk outward from the tile toward one edge. On an 8×8 board that
		// gives 7+7=14 points wherever the tile sits; 18 is only the starting capacity.
		for(int c = x - 1; c >= board.minX; c--) {
			FeatureRegistrationTask.addGridPoint(result, c, y);
			BoardState.getElement(map, c, y);
		}
		for(int c = x + 1; c < board.maxX; c++) {
			FeatureRegistrationTask.addGridPoint(result, c, y);
			BoardState.getElement(map, c, y);
		}
		for(int r = y - 1; r >= board.minY; r--) {
			FeatureRegistrationTask.addGridPoint(result, x, r);
			BoardState.getElement(map, x, r);
		}
		for(int r = y + 1; r < board.maxY; r++) {
			FeatureRegistrationTask.addGridPoint(result, x, r);
			BoardState.getElement(map, x, r);
		}
		return result;
	}

	@Override
	public MagicType getType() {
		return MagicType.cross;
	}
	
	@Override
	public void playEffect(Vector2 position, Stage stage) {
		Actor actor;
		actor = GameApp.getInstance().actorFactory.createActor("game/eleHV", null, "explodeH", null);
		actor.setPosition(position.x, position.y);
		stage.addActor(actor);
		actor = GameApp.getInstance().actorFactory.createActor("game/eleHV", null, "explodeV", null);
		actor.setPosition(position.x, position.y);
		stage.addActor(actor);
		if(tile != null && tile.boardView != null) {
			((GameBoard) tile.boardView).shake();
		}
	}
	
	@Override
	public void onActivate() {
		// Plays only the horizontal sound, even though a vertical line is also cleared.
		SoundPlayer.play("game/sound.explode.horizontal");
	}
	
}
