/*
 * Spawns several helper actors instead of one. Each starts at this magic's stage centre and glides
 * over 0.1 seconds to a slot in a small formation chosen by abilityCount. Every helper is recorded
 * in model.helperActors and added to the stage. Because the constructor implicitly calls
 * HelperMagic(), magicType starts as smallCross, and the inherited nextMagic yields a plain
 * HelperMagic that does not carry abilityCount.
 */
package app.magic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.actor.TrailGroup;

public final class MultiHelperMagic extends HelperMagic {
	/**
	 * Number of helpers spawned; zero or a negative value spawns none.
	 */
	public final int abilityCount;

	public MultiHelperMagic(final int abilityCount) {
		this.abilityCount = abilityCount;
	}

	@Override
	public void spawnHelper(Stage stage) {
		Vector2 center = getCenterOnStage();
		Array<Vector2> targets = new Array<Vector2>();
		// Offsets are in stage units around the centre. Counts other than 2 to 5 fall to the
		// six-slot layout, so a count of 1 uses only its first slot, the centre.
		if (abilityCount == 2) {
			targets.add(new Vector2(center).add(-20f, 0));
			targets.add(new Vector2(center).add(20f, 0f));
		} else if (abilityCount == 3) {
			targets.add(new Vector2(center).add(-30f, -20f));
			targets.add(new Vector2(center).add(+30f, -20f));
			targets.add(new Vector2(center).add(0f, +20f));
		} else if (abilityCount == 4) {
			targets.add(new Vector2(center).add(-15f, 0f));
			targets.add(new Vector2(center).add(15f, 0f));
			targets.add(new Vector2(center).add(0f, -15f));
			targets.add(new Vector2(center).add(0f, +15f));
		} else if (abilityCount == 5) {
			targets.add(new Vector2(center));
			targets.add(new Vector2(center).add(-15f, 0f));
			targets.add(new Vector2(center).add(15f, 0f));
			targets.add(new Vector2(center).add(0f, -15f));
			targets.add(new Vector2(center).add(0f, +15f));
		} else {
			targets.add(new Vector2(center));
			targets.add(new Vector2(center).add(-15f, 0f));
			targets.add(new Vector2(center).add(15f, 0f));
			targets.add(new Vector2(center).add(0f, -15f));
			targets.add(new Vector2(center).add(0f, +15f));
			targets.add(new Vector2(center).add(20f, 20f));
		}

		// Counts above six reuse the centre for every extra helper, for example 8 helpers gives
		// two that stay where they start.
		for (int i = 0; i < abilityCount; i++) {
			// Recomputed for each helper, so every helper starts from the current centre.
			Vector2 start = getCenterOnStage();
			{
				Actor helper = new TrailGroup(this);
				helper.setPosition(start.x, start.y, Align.center);
				// helpers beyond the prepared targets stay at the center
				Vector2 target = (i < targets.size) ? targets.get(i) : center;
				helper.addAction(Actions.sequence(Actions.moveToAligned(target.x, target.y, Align.center, 0.1f)));
				{
					model.helperActors.add(helper);
				}
				stage.addActor(helper);
			}
		}
	}
}
