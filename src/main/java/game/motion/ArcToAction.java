/*
 * Moves an actor to the MoveToAction target along a quadratic Bezier bent by bend and clockwise
 * through BoosterLayout.controlPoint, using the action's alignment both for reading the start and
 * for placing the actor.
 */
package game.motion;

import app.debug.BoosterLayout;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

import java.util.ArrayList;

// 圆弧
public final class ArcToAction extends MoveToAction {
	public float startX, startY;
	public float bend;
	public boolean clockwise;
	public Bezier path;
	public final ArrayList<Vector2> controlPoints = new ArrayList();
	public final Vector2 position = new Vector2();

	public final void begin () {
		super.begin();
		// The start is read after super.begin, so the arc begins where the actor stands when the
		// action starts, not where it was built.
		startX = target.getX(getAlignment());
		startY = target.getY(getAlignment());
		// controlPoints must be empty here, as a restart does not go through reset.
		controlPoints.clear();
		controlPoints.add(0, new Vector2(startX, startY));
		controlPoints.add(BoosterLayout.controlPoint(startX, startY, getX(), getY(), bend, clockwise));
		controlPoints.add(new Vector2(getX(), getY()));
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
		bend = 0.5f;
	}

	public final void update (float percent) {
		path.valueAt(position, percent);
		target.setPosition(position.x, position.y, getAlignment());
	}
}
