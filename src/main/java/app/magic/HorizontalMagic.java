/*
 * Clears the origin's row. getAffectedCells gathers every column to the left down to minX and to
 * the right up to maxX-1, skipping the origin cell. playEffect places the horizontal explosion
 * animation at the given position and can shake the board.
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
import app.core.GameApp;
import app.debug.SoundPlayer;
import app.reward.GameBoard;
import cn.lorrolix.jigsaw.utils.FeatureRegistrationTask;

public final class HorizontalMagic extends Magic {
	@Override
	public MagicType getType() {
		return MagicType.horizontal;
	}

	@Override
	public void onActivate() {
		SoundPlayer.play("game/sound.explode.horizontal");
	}

	@Override
	public List<GridPoint2> getAffectedCells(Map<GridPoint2, BoardElement> grid, BoardElement origin, BoardState state) {
		List<GridPoint2> result = new ArrayList<GridPoint2>(9);
		int col = origin.posX;
		int row = origin.posY;
		// The left half is listed first, nearest cell first, then the right half; col=2 with
		// minX=0 and maxX=5 gives columns 1, 0, 3, 4.
		for (int x = col - 1; x >= state.minX; x--) {
			FeatureRegistrationTask.addGridPoint(result, x, row);
			BoardState.getElement(grid, x, row);
		}
		for (int x = col + 1; x < state.maxX; x++) {
			FeatureRegistrationTask.addGridPoint(result, x, row);
			BoardState.getElement(grid, x, row);
		}
		return result;
	}

	@Override
	public void playEffect(Vector2 position, Stage stage) {
		Actor group = GameApp.getInstance().effects.createEffect("game/eleHV", null, "explodeH", null);
		group.setPosition(position.x, position.y);
		stage.addActor(group);

		// The shake only happens when this magic has a tile attached to a board view; otherwise
		// only the animation plays.
		if (this.tile != null && this.tile.boardView != null) {
			((GameBoard) this.tile.boardView).shake();
		}
	}

}
