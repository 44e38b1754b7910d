/*
 * Builds the bigCross area and plays its effect. The area is a three-row horizontal band (rows
 * row-1 to row+1) and a three-column vertical band (columns col-1 to col+1) through the tile,
 * clipped to the board, without the tile's own cell. getAffectedCells builds the list in six
 * passes. playEffect layers three horizontal and three vertical explosion actors plus a central
 * bomb actor, then shakes the board, and onActivate plays two sounds.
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

/**大十*/
public final class BigCrossMagic extends Magic{
	@Override
	public List<GridPoint2> getAffectedCells(Map<GridPoint2, BoardElement> map, BoardElement tile, BoardState board) {
		final List<GridPoint2> result = new ArrayList<>();
		final int maxX = board.maxX;
		final int minX = board.minX;
		final int maxY = board.maxY;
		final int minY = board.minY;

		final int col = tile.posX;
		final int row = tile.posY;

		// Each row of the horizontal band is walked outward, from col-1 down to minX and from
		// col+1 up to maxX-1. Column col is skipped here and left to the vertical passes.
		for(int c = col - 1; c >= minX; --c) {
			FeatureRegistrationTask.addGridPoint(result, c, row);
			BoardState.getElement(map, c, row);
		}
		for(int c = col + 1; c < maxX; ++c) {
			FeatureRegistrationTask.addGridPoint(result, c, row);
			BoardState.getElement(map, c, row);
		}

		// A side row is walked only if it lies on the board; at an edge the band shrinks to two
		// rows.
		if(row + 1 < maxY) {
			for(int c = col - 1; c >= minX; c--) {
				FeatureRegistrationTask.addGridPoint(result, c, row + 1);
				BoardState.getElement(map, c, row + 1);
			}
			for(int c = col + 1; c < maxX; c++) {
				FeatureRegistrationTask.addGridPoint(result, c, row + 1);
				BoardState.getElement(map, c, row + 1);
			}
		}

		if(row - 1 >= minY) {
			for(int c = col - 1; c >= minX; c--) {
				FeatureRegistrationTask.addGridPoint(result, c, row - 1);
				BoardState.getElement(map, c, row - 1);
			}
			for(int c = col + 1; c < maxX; c++) {
				FeatureRegistrationTask.addGridPoint(result, c, row - 1);
				BoardState.getElement(map, c, row - 1);
			}
		}

		// The vertical band skips row row, which the horizontal passes already cover, so
		// (col,row±1) come only from here. The four diagonal neighbours (col±1,row±1) are reached
		// by both bands, so each goes to addGridPoint twice.
		for(int r = row - 1; r >= minY; --r) {
			FeatureRegistrationTask.addGridPoint(result, col, r);
			BoardState.getElement(map, col, r);
		}
		for(int r = row + 1; r < maxY; ++r) {
			FeatureRegistrationTask.addGridPoint(result, col, r);
			BoardState.getElement(map, col, r);
		}

		if(col + 1 < maxX) {
			for(int r = row - 1; r >= minY; --r) {
				FeatureRegistrationTask.addGridPoint(result, col + 1, r);
				BoardState.getElement(map, col + 1, r);
			}
			for(int r = row + 1; r < maxY; r++) {
				FeatureRegistrationTask.addGridPoint(result, col + 1, r);
				BoardState.getElement(map, col + 1, r);
			}
		}

		if(col - 1 >= minX) {
			for(int r = row - 1; r >= minY; --r) {
				FeatureRegistrationTask.addGridPoint(result, col - 1, r);
				BoardState.getElement(map, col - 1, r);
			}
			for(int r = row + 1; r < maxY; r++) {
				FeatureRegistrationTask.addGridPoint(result, col - 1, r);
				BoardState.getElement(map, col - 1, r);
			}
		}
		
		// Example on an 8×8 board starting at 0 with the tile at (3,3): 21 points from the rows
		// plus 21 from the columns gives 42 additions. These cover 38 distinct cells (3·8 + 3·8 −
		// 9 − 1).
		return result;
	}

	@Override
	public MagicType getType() {
		return MagicType.bigCross;
	}
	
	@Override
	public void playEffect(Vector2 position, Stage stage) {
		Actor actor;
		actor = GameApp.getInstance().actorFactory.createActor("game/eleHV", null, "explodeH", null);
		actor.setPosition(position.x, position.y);
		stage.addActor(actor);
		
		actor = GameApp.getInstance().actorFactory.createActor("game/eleHV", null, "explodeH", null);
		actor.setPosition(position.x, position.y + 82);
		stage.addActor(actor);
		
		actor = GameApp.getInstance().actorFactory.createActor("game/eleHV", null, "explodeH", null);
		actor.setPosition(position.x, position.y - 82);
		stage.addActor(actor);
		
		
		actor = GameApp.getInstance().actorFactory.createActor("game/eleHV", null, "explodeV", null);
		actor.setPosition(position.x, position.y);
		stage.addActor(actor);
		
		actor = GameApp.getInstance().actorFactory.createActor("game/eleHV", null, "explodeV", null);
		actor.setPosition(position.x + 76, position.y);
		stage.addActor(actor);
		
		actor = GameApp.getInstance().actorFactory.createActor("game/eleHV", null, "explodeV", null);
		actor.setPosition(position.x - 76, position.y);
		stage.addActor(actor);
		
		
		actor = GameApp.getInstance().actorFactory.createActor("game/eleBomb", null, "explode", null);
		actor.setPosition(position.x, position.y);
		stage.addActor(actor);
		
		if(tile != null && tile.boardView != null) {
			((GameBoard) tile.boardView).shake();
		}
	}
	
	@Override
	public void onActivate() {
		SoundPlayer.play("game/sound.explode.horizontal");
		SoundPlayer.play("game/sound.explode.grid");
	}
	
}
