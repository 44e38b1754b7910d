/*
 * Computes the cells hit by a one-directional line blast. Starting next to the origin element, it
 * walks outward to the board edge in the direction chosen by magicType, and activation plays the
 * horizontal explosion sound.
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

public final class DirectionalLineMagic extends Magic {
	/**
	 * Chooses the direction; any value other than the four direct types makes getAffectedCells
	 * return an empty list.
	 */
	public MagicType magicType;

	@Override
	public MagicType getType() {
		return magicType;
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

		if (magicType == MagicType.directL) {
			// Walks from col-1 down to minX inclusive, so col=3 with minX=0 yields x=2, 1, 0; the
			// origin is never included.
			for (int x = col - 1; x >= state.minX; x--) {
				result.add(new GridPoint2(x, row));
			}
		} else if (magicType == MagicType.directR) {
			// The max bounds are exclusive: col=3 with maxX=6 yields x=4, 5.
			for (int x = col + 1; x < state.maxX; x++) {
				result.add(new GridPoint2(x, row));
			}
		} else if (magicType == MagicType.directT) {
			for (int y = row + 1; y < state.maxY; y++) {
				result.add(new GridPoint2(col, y));
			}
		} else if (magicType == MagicType.directB) {
			for (int y = row - 1; y >= state.minY; y--) {
				result.add(new GridPoint2(col, y));
			}
		}
		return result;
	}
}
