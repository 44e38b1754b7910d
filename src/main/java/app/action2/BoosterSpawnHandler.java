/*
 * Flies queued star actors to random tiles and swaps each tile for a random special element. Star
 * i leaves 0.1·i s late, and the step continues only after the last landing.
 */
package app.action2;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.internal.util.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.board.BoardElement;
import app.reward.GameBoard;

/**
 * Sends the stars that exploding magic hats left in effectActors to random plain tiles, each star
 * turning its tile into a random helper, horizontal, vertical or bomb element.
 */
public final class BoosterSpawnHandler extends GameAction {

	public BoosterSpawnHandler(GameBoard board) {
		super(board);
		priority = 130;
	}

	@Override
	public final void execute(final Map<String, Object> map, final g_2 callback) {
		// Copied and cleared first, so stars queued later wait for the next pass instead of flying
		// twice.
		final ArrayList stars = new ArrayList(state.effectActors);
		state.effectActors.clear();
		if (stars.isEmpty()) {
			callback.b(map);
			return;
		}
		ArrayList tiles = state.context.pickRandomTiles(stars.size());
		final Array<ElementType> types = new Array<ElementType>();
		types.add(ElementType.helper, ElementType.horizontal, ElementType.vertical);
		types.add(ElementType.bomb);
		float last = 0f;
		for (int i = 0; i < stars.size(); i++) {
			Actor star = (Actor) stars.get(i);
			// When fewer tiles than stars come back, the extra stars just fade out and are
			// removed.
			if (i >= tiles.size()) {
				star.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));
				continue;
			}
			final BoardElement tile = (BoardElement) tiles.get(i);
			Vector2 aim = board.getCellCenterStage(tile.posX, tile.posY);
			float delay = 0.1f * i;
			// Each flight takes 0.4 s; with three stars the last delay is 0.2, so last is 0.7 and
			// the step continues at 0.8 s.
			last = delay + 0.5f;
			star.addAction(Actions.sequence(Actions.delay(delay),
					Actions.moveTo(aim.x, aim.y, 0.4f, Interpolation.pow2In),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							tile.remove();
							HashMap<String, String> data = new HashMap<String, String>();
							data.put("elements", types.random().code);
							board.createElementAt(tile.posX, tile.posY, data).onInit();
						}
					}),
					Actions.removeActor()));
		}
		// Scheduled on the board because each star removes itself; if every star was surplus, last
		// stays 0 and this waits 0.1 s.
		board.addAction(Actions.delay(last + 0.1f, Actions.run(new Runnable() {
			@Override
			public void run() {
				callback.b(map);
			}
		})));
	}
}
