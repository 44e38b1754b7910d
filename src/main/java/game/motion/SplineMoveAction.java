package game.motion;

import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

import java.util.List;

/**
 * A TemporalAction that moves to a target along a Catmull-Rom spline.
 */
public final class SplineMoveAction extends MoveToAction {
	public CatmullRomSpline spline;
	public List<Vector2> points;
	// if true, the target is rotated along the path direction, in degrees
	public boolean rotate;
	// angle offset added to the rotation, in degrees
	public float rotationOffset;
	public final Vector2 position = new Vector2();

	public final void begin () {
		super.begin();
		Vector2[] temp = new Vector2[points.size()];
		for(int i=0;i< points.size();i++){
			temp[i] = points.get(i);
		}
		// A non-continuous Catmull-Rom spline passes from the second point to the second-to-last
		// one, so at least four points are needed and the outer two only shape the ends.
		spline = new CatmullRomSpline(temp, false);
	}

	public final void reset () {
		super.reset();
		points = null;
	}

	public final void update (float percentVert) {
		spline.valueAt(position, percentVert);
		target.setPosition(position.x,position.y,getAlignment());
		// Rotation follows the spline tangent in degrees, plus rotationOffset.
		if (rotate) target.setRotation(((Vector2)spline.derivativeAt(position, percentVert)).angle() + rotationOffset);
	}
}
