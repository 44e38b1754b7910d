/*
 * Builds the bigVertical area and plays its effect. getAffectedCells lists every board cell in
 * columns x-1, x and x+1 except those in the tile's own row. playEffect draws three vertical
 * explosion actors spaced 76 apart horizontally and shakes the board, and onActivate plays a
 * sound.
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

/**
 * 超级纵向炸弹
 *
 */
public final class BigVerticalMagic extends Magic{

	@Override
	public List<GridPoint2> getAffectedCells(Map<GridPoint2, BoardElement> map, BoardElement tile, BoardState board) {
		// 9 is only the starting capacity. With height 8 and all three columns on the board there
		// are 3×7=21 points.
		final List<GridPoint2> result = new ArrayList<>(9);
		final int maxX = board.maxX;
		final int minX = board.minX;
		final int maxY = board.maxY;
		final int minY = board.minY;

		final int x = tile.posX;
		final int y = tile.posY;

		// Here c is a row index. Each column is walked from y-1 down to minY and from y+1 up to
		// maxY-1, so row y never appears in any of the three columns.
		for(int c = y - 1; c >= minY; --c) {
			FeatureRegistrationTask.addGridPoint(result, x, c);
			BoardState.getElement(map, x, c);
		}
		for(int c = y + 1; c < maxY; ++c) {
			FeatureRegistrationTask.addGridPoint(result, x, c);
			BoardState.getElement(map, x, c);
		}

		// A side column is walked only if it lies on the board. With the tile at x=minX and height
		// 8, column x-1 drops out, giving 14 points.
		if(x + 1 < maxX) {
			for(int c = y - 1; c >= minY; c--) {
				FeatureRegistrationTask.addGridPoint(result, x + 1, c);
				BoardState.getElement(map, x + 1, c);
			}
			for(int c = y + 1; c < maxY; c++) {
				FeatureRegistrationTask.addGridPoint(result, x + 1, c);
				BoardState.getElement(map, x + 1, c);
			}
		}

		if(x - 1 >= minX) {
			for(int c = y - 1; c >= minY; c--) {
				FeatureRegistrationTask.addGridPoint(result, x - 1, c);
				BoardState.getElement(map, x - 1, c);
			}
			for(int c = y + 1; c < maxY; c++) {
				FeatureRegistrationTask.addGridPoint(result, x - 1, c);
				BoardState.getElement(map, x - 1, c);
			}
		}
		
		return result;
	}

	@Override
	public MagicType getType() {
		return MagicType.bigVertical;
	}
	
	@Override
	public void playEffect(Vector2 position, Stage stage) {
		Actor actor;
		
		actor = GameApp.getInstance().actorFactory.createActor("game/eleHV", null, "explodeV", null);
		actor.setPosition(position.x, position.y);
		stage.addActor(actor);
		
		actor = GameApp.getInstance().actorFactory.createActor("game/eleHV", null, "explodeV", null);
		actor.setPosition(position.x + 76, position.y);
		stage.addActor(actor);
		
		actor = GameApp.getInstance().actorFactory.createActor("game/eleHV", null, "explodeV", null);
		actor.setPosition(position.x - 76, position.y);
		stage.addActor(actor);
		
		if(tile != null && tile.boardView != null) {
			((GameBoard) tile.boardView).shake();
		}
	}
	
	@Override
	public void onActivate() {
		SoundPlayer.play("game/sound.explode.horizontal");
	}
	
}
