/*
 * Moves an actor in a straight line to the MoveToAction target under constant acceleration,
 * covering w = v0·t + a·t²/2; setting previous makes a leg start at the speed the previous leg
 * ended with.
 */
package game.motion;

import app.debug.DistanceUtils;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

// 加速移动作用
public final class AccelMoveAction extends MoveToAction {

	public static float acceleration = 4000;//加速度

	public float dirX;
	public float dirY;
	public float startX;
	public float startY;
	public float startSpeed;
	public AccelMoveAction previous;
	public float endTime;

	@Override
	public final void begin () {
		AccelMoveAction prev = this.previous;
		if (prev != null) {
			// endTime holds the speed reached in end(), startSpeed + acceleration × duration.
			startSpeed = prev.endTime;
		}

		super.begin();
		startX = target.getX(getAlignment());
		startY = target.getY(getAlignment());

		float dist = DistanceUtils.distance(startX, startY, getX(), getY());

		if (getX() == startX) {
			dirX = 0;

			if (getY() < startY) {
				dirY = 1;
			} else {
				dirY = -1;
			}
		} else if (getY() == startY) {
			dirY = 0;

			if (getX() < startX) {
				dirX = 1;
			} else {
				dirX = -1;
			}
		} else {
			// The direction points from target back to start and update subtracts it; v0 0 and t
			// 0.1 s give w = 4000 × 0.01 / 2 = 20 pixels.
			dirX = (startX - getX()) / dist;
			dirY = (startY - getY()) / dist;
		}

		setDuration(DistanceUtils.duration(dist,startSpeed,acceleration));
	}

	public final void end () {
		super.end();

		endTime = startSpeed + acceleration*getDuration();
	}

	@Override
	public final void update (float percent) {
		float t = percent* getDuration();
		float w = startSpeed * t;
		w += acceleration * t * t / 2;

		target.setPosition(startX - dirX * w, startY - w * dirY, getAlignment());
	}
}
