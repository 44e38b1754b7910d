/*
 * Marks the up-to-eight cells around the origin in a 3×3 square, excluding the origin itself, and
 * checks each against the board bounds. Activation plays the grid explosion sound.
 */
package app.magic;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.board.BoardElement;
import app.board.BoardState;
import app.board.Magic;
import app.debug.SoundPlayer;
import cn.lorrolix.jigsaw.utils.FeatureRegistrationTask;

public final class SmallBombMagic extends Magic {
	@Override
	public MagicType getType() {
		return MagicType.smallBomb;
	}

	@Override
	public void onActivate() {
		SoundPlayer.play("game/sound.explode.grid");
	}

	@Override
	public List<GridPoint2> getAffectedCells(Map<GridPoint2, BoardElement> grid, BoardElement origin, BoardState state) {
		List<GridPoint2> result = new ArrayList<GridPoint2>(9);
		int col = origin.posX;
		int row = origin.posY;
		// Each neighbour is kept only if it lies inside the board, with minX and minY inclusive
		// and maxX and maxY exclusive.
		if (col - 1 >= state.minX && row + 1 < state.maxY) {
			FeatureRegistrationTask.addGridPoint(result, col - 1, row + 1);
		}
		if (col >= state.minX && row + 1 < state.maxY) {
			FeatureRegistrationTask.addGridPoint(result, col, row + 1);
		}
		if (col + 1 < state.maxX && row + 1 < state.maxY) {
			FeatureRegistrationTask.addGridPoint(result, col + 1, row + 1);
		}
		// At a left edge (col=minX) with a row in the middle, the three left cells are dropped and
		// five remain; in a corner only three remain.
		if (col - 1 >= state.minX && row < state.maxY) {
			FeatureRegistrationTask.addGridPoint(result, col - 1, row);
		}
		if (col + 1 < state.maxX && row < state.maxY) {
			FeatureRegistrationTask.addGridPoint(result, col + 1, row);
		}
		// The bottom row is checked last, so the order runs top row, then middle row, then bottom
		// row, left to right.
		if (col - 1 >= state.minX && row - 1 >= state.minY) {
			FeatureRegistrationTask.addGridPoint(result, col - 1, row - 1);
		}
		if (col >= state.minX && row - 1 >= state.minY) {
			FeatureRegistrationTask.addGridPoint(result, col, row - 1);
		}
		if (col + 1 < state.maxX && row - 1 >= state.minY) {
			FeatureRegistrationTask.addGridPoint(result, col + 1, row - 1);
		}
		return result;
	}
}
