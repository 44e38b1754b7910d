/*
 * Moves an actor to the MoveToAction target along a quadratic Bezier from its position at begin
 * through one control point.
 */
package game.motion;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

import java.util.ArrayList;

/**
 * 光滑曲线
 * */
// 贝塞尔曲线 二次
public final class CurveToAction extends MoveToAction {
	public final ArrayList<Vector2> points = new ArrayList();
	//曲线顶部/最低点距离  上移/下移 bendHeight
	public float bendHeight;
	public Vector2 controlPoint;
	public Bezier bezier;
	public final Vector2 position = new Vector2();

	public final void begin (){
		super.begin();

		// The current position becomes the first point, so points is cleared here first; reset also
		// clears it.
		this.points.clear();
		this.points.add(0, new Vector2(this.target.getX(getAlignment()),this.target.getY(getAlignment())));
		if(controlPoint == null){
			// Without a given control point it sits above the midpoint at target height plus
			// bendHeight, e.g. start (0,0), target (100,50) and bendHeight 40 give (50,90); it is
			// kept, so a restart without reset reuses it.
			controlPoint = new Vector2((this.target.getX(getAlignment()) + getX()) / 2, getY() + bendHeight);
		}
		this.points.add(this.controlPoint);
		this.points.add(new Vector2(getX(),getY()));

		Vector2[] temp = new Vector2[points.size()];
		for(int i=0;i< points.size();i++){
			temp[i] = points.get(i);
		}

		bezier = new Bezier(temp);

	}

	public final void reset(){
		super.reset();
		points.clear();
		bendHeight = 0;
		controlPoint = null;
	}

	public final void update(float percent){
		bezier.valueAt(position, percent);
		target.setPosition(position.x,position.y,getAlignment());
	}
}
