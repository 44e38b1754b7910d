/*
 * Marks up to two cells on each side of the origin in its row, checking each against the board's
 * inclusive min and exclusive max columns. Activation plays the horizontal sound.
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

public final class SmallHorizontalMagic extends Magic {
	@Override
	public MagicType getType() {
		return MagicType.smallHorizontal;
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
		// The order is col-1, col-2, col+1, col+2. With col=1, minX=0 and maxX=3 only columns 0
		// and 2 survive.
		if (col - 1 >= state.minX) {
			FeatureRegistrationTask.addGridPoint(result, col - 1, row);
		}
		if (col - 2 >= state.minX) {
			FeatureRegistrationTask.addGridPoint(result, col - 2, row);
		}
		if (col + 1 < state.maxX) {
			FeatureRegistrationTask.addGridPoint(result, col + 1, row);
		}
		if (col + 2 < state.maxX) {
			FeatureRegistrationTask.addGridPoint(result, col + 2, row);
		}
		return result;
	}

}
