/*
 * Marks the four orthogonal neighbours of the origin that fall within the board and plays a small
 * cross explosion animation at the given stage position. It uses the horizontal sound on
 * activation.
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
import cn.lorrolix.jigsaw.utils.FeatureRegistrationTask;

public final class SmallCrossMagic extends Magic {
	@Override
	public MagicType getType() {
		return MagicType.smallCross;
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
		// Bounds follow the board's convention: minX and minY inclusive, maxX and maxY exclusive.
		if (col - 1 >= state.minX) {
			FeatureRegistrationTask.addGridPoint(result, col - 1, row);
		}
		if (col + 1 < state.maxX) {
			FeatureRegistrationTask.addGridPoint(result, col + 1, row);
		}
		// Left, right, below and above are listed in that order. An origin in a corner yields two
		// cells, and one on an edge yields three.
		if (row - 1 >= state.minY) {
			FeatureRegistrationTask.addGridPoint(result, col, row - 1);
		}
		if (row + 1 < state.maxY) {
			FeatureRegistrationTask.addGridPoint(result, col, row + 1);
		}
		return result;
	}

	@Override
	public void playEffect(Vector2 position, Stage stage) {
		// The animation is only created and added; no board shake happens, unlike the full line
		// magics.
		Actor group = GameApp.getInstance().effects.createEffect("game/smallCross", null, "explode", null);
		group.setPosition(position.x, position.y);
		stage.addActor(group);
	}
}
