/*
 * Moves an actor by deltaX, deltaY from where it stands at begin, along a quadratic Bezier whose
 * middle point BoosterLayout.controlPoint derives from curvature and clockwise; the path is
 * rebuilt on each begin and reset restores the defaults.
 */
package game.motion;

import app.debug.BoosterLayout;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import java.util.ArrayList;

public final class ArcMoveAction extends TemporalAction {
	public float deltaX, deltaY, startX, startY;
	public boolean clockwise;
	public Bezier path;
	public float curvature = 0.5f;
	public final ArrayList<Vector2> controlPoints = new ArrayList();
	public final Vector2 position = new Vector2();

	public final void begin () {
		startX = target.getX();
		startY = target.getY();
		// controlPoints is cleared here, so the start, bend and end
		// points are the only three.
		controlPoints.clear();
		controlPoints.add(0, new Vector2(startX, startY));
		controlPoints.add(BoosterLayout.controlPoint(startX, startY,  startX + deltaX, startY + deltaY, curvature,clockwise));
		controlPoints.add(new Vector2(startX + deltaX, startY + deltaY));

		Vector2[] temp = new Vector2[controlPoints.size()];
		for (int i = 0; i < controlPoints.size(); i++) {
			temp[i] = controlPoints.get(i);
		}

		path = new Bezier(temp);
	}

	public final void reset () {
		super.reset();
		controlPoints.clear();
		clockwise = false;
		curvature = 0.5f;
	}

	/**
	 * position is reused every frame, and the actor's bottom-left corner is placed with no
	 * alignment.
	 */
	public final void update (float percent) {
		path.valueAt(position, percent);
		target.setPosition(position.x, position.y);
	}
}
