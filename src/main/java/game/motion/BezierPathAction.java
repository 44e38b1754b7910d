package game.motion;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

import java.util.List;

/**
 * A MoveToAction that moves the target along a Bezier path through the given control points.
 */
public final class BezierPathAction extends MoveToAction {
	public Bezier bezier;
	public List<Vector2> points;
	// if true, the target is rotated along the path direction, in degrees
	public boolean rotate;
	// angle offset added to the rotation, in degrees
	public float rotationOffset;
	public final Vector2 position = new Vector2();

	/**
	 * points must be set and non-empty before the action starts; the curve is built once here and
	 * does not follow later changes to the list.
	 */
	public final void begin () {
		super.begin();

		Vector2[] worldOriginPoints = new Vector2[points.size()];
		for(int i=0;i< points.size();i++){
			worldOriginPoints[i] = points.get(i);
		}
		bezier = new Bezier(worldOriginPoints);
	}

	public final void reset () {
		super.reset();
		// Pooled instances need fresh points before reuse; bezier is rebuilt on the next begin.
		points = null;
	}

	public final void update (float percent) {
		bezier.valueAt(position, percent);
		target.setPosition(position.x, position.y, getAlignment());
		// Rotation follows the curve tangent in degrees, plus rotationOffset.
		if (rotate) target.setRotation(((Vector2)bezier.derivativeAt(position, percent)).angleDeg() + rotationOffset);
	}
}
