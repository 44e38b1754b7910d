/*
 * Lists every board cell, column by column, except cells whose element carries a magic of type
 * same, and plays the bomb sound on activation.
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

public final class ClearMagic extends Magic{

	@Override
	public List<GridPoint2> getAffectedCells(Map<GridPoint2, BoardElement> map, BoardElement tile, BoardState board) {
		final List<GridPoint2> result = new ArrayList<>(9);

		for(int c = board.minX; c < board.maxX; c++) {
			for(int r = board.minY; r < board.maxY; r++) {
				final GridPoint2 key = new GridPoint2(c, r);
				final BoardElement e = BoardState.getElement(map, c, r);
				// Null elements and elements without magic are still listed. These points are
				// added directly with result.add rather than through addGridPoint.
				if(e == null || e.magic == null || e.magic.getType() != MagicType.same) {
					result.add(key);
				}
			}
		}
		return result;
	}

	@Override
	public MagicType getType() {
		return MagicType.clear;
	}
	
	@Override
	public void onActivate() {
		SoundPlayer.play("game/sound.explode.bomb");
	}
	
}
