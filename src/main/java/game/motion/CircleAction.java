/*
 * Moves an actor once around an ellipse of radii radiusX, radiusY about center, counter-clockwise
 * for positive radii, from (center.x + radiusX, center.y); center must be set first.
 */
package game.motion;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public final class CircleAction extends TemporalAction {
	public float radiusX;
	public float radiusY;
	public Vector2 center;
	public final Vector2 position = new Vector2();

	public final void update (float percentVert) {
		position.x= (float)(center.x + radiusX * Math.cos(Math.PI * 2 * percentVert));
		position.y= (float)(center.y + radiusY * Math.sin(Math.PI * 2 * percentVert));
		target.setPosition(position.x,position.y);
	}
}
