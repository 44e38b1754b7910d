/*
 * Builds the bigHorizontal area and plays its effect. getAffectedCells lists every board cell in
 * rows row-1, row and row+1 except those in the tile's own column. playEffect draws three
 * horizontal explosion actors spaced 82 apart vertically and shakes the board, and onActivate
 * plays the horizontal sound.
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
 * 超级横向炸弹
 *
 */
public final class BigHorizontalMagic extends Magic{
	@Override
	public List<GridPoint2> getAffectedCells(Map<GridPoint2, BoardElement> map, BoardElement tile, BoardState board) {
		// 9 is only the starting capacity and the list grows past it. With width 8 and all three
		// rows on the board there are 3×7=21 points.
		final List<GridPoint2> result = new ArrayList<>(9);
		final int maxX = board.maxX;
		final int minX = board.minX;
		final int maxY = board.maxY;
		final int minY = board.minY;

		final int col = tile.posX;
		final int row = tile.posY;

		// Each row is walked outward on both sides of col, so (col,row) and (col,row±1) never
		// appear.
		for(int c = col - 1; c >= minX; --c) {
			FeatureRegistrationTask.addGridPoint(result, c, row);
			BoardState.getElement(map, c, row);
		}
		for(int c = col + 1; c < maxX; ++c) {
			FeatureRegistrationTask.addGridPoint(result, c, row);
			BoardState.getElement(map, c, row);
		}

		// A row off the board is skipped whole. With the tile on the top row (row=maxY-1) and
		// width 8, only rows row and row-1 remain, giving 14 points.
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
		
		return result;
	}
	
	@Override
	public MagicType getType() {
		return MagicType.bigHorizontal;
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
		
		if(tile != null && tile.boardView != null) {
			((GameBoard) tile.boardView).shake();
		}
	}
	
	@Override
	public void onActivate() {
		SoundPlayer.play("game/sound.explode.horizontal");
	}
	
}
