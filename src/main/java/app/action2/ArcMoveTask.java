/*
 * Flies one helper trail actor along a curved path to an aimed stage point and, on arrival, plays
 * its explosion. run builds a four-point path: the trail's current position, a lift point, a point
 * two thirds of the way along, and the aim. The trail turns 45 degrees over 0.1 s, follows the
 * path for 0.5 s, and then runs done, which is built with the explode runnable. If the helper
 * carries a magic type, explode also runs that magic's effect at the target cell and shakes the
 * board.
 */
package app.action2;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

import game.motion.BezierPathAction;
import app.actor.TrailGroup;
import app.battle.model.UiUpdateTask;
import app.board.BoardElement;
import app.magic.HelperMagic;
import app.magic.factory.MagicFactory;
import app.board.Magic;
import app.reward.GameBoard;

public final class ArcMoveTask implements Runnable {
	public final ExplodeHelperStep step;
	public final TrailGroup trail;
	public final Vector2 aim;
	public final HelperMagic magic;
	public final BoardElement target;

	public ArcMoveTask(ExplodeHelperStep step, TrailGroup trail, Vector2 aim, HelperMagic magic, BoardElement target) {
		this.step = step;
		this.trail = trail;
		this.aim = aim;
		this.magic = magic;
		this.target = target;
	}

	@Override
	public final void run(){
		// explode is not run here. It is handed to done at the end of run, so it can fire only
		// after the flight actions finish.
		Runnable explode = new Runnable() {
			@Override
			public void run() {
				trail.effect.playAnimation("explode", false, new UiUpdateTask(11, trail));
				{
					// A helper without a magic type only plays the trail's explode animation, and
					// no board magic is created.
					if(magic.magicType!=null){
						MagicType magicType = magic.magicType;
						int posX = target.posX;
						int posY = target.posY;
						GameBoard board = step.board;
						Vector2 center = board.getCellCenterStage(posX, posY);
						Magic magicEffect = MagicFactory.createMagic(magicType);
						magicEffect.onActivate();
						magicEffect.playEffect(center, board.getStage());
						board.shake();
					}
				}
			}
		};
		
		trail.points.clear();
		trail.trailing=true;
		
		Vector2 start = new Vector2(trail.getX()+0f, trail.getY()+0f);
		ArrayList<Vector2> points = new ArrayList<Vector2>();
		points.add(start);
		
		Vector2 end = aim;
		float distance = start.dst(end);
		float angle = end.cpy().sub(start).angleDeg();
		
		// The lift point leans 30 units toward the target's side. An aim straight above or to the
		// left (end.x not greater) leans it 30 units left.
		int xOffset;
		if(end.x>start.x){
			xOffset = 30;
		}else{
			xOffset = -30;
		}
		
		points.add(new Vector2(start.x+xOffset, start.y+300));
		
		// control point two thirds of the way, pushed sideways from the direct line
		float xDistance = (end.x-start.x)/3*2;
		float yDistance = (end.y-start.y)/3*2;
		
		// sinDeg(angle) and -cosDeg(angle) give the direction turned 90 degrees clockwise from
		// start-to-end, so this point sits 15 units to the right of the direct line. For an aim
		// straight right (angle 0) the offset is (0, -15). With start (0,0) and end (300,90), the
		// point is (200,60) plus that offset.
		points.add(new Vector2(start.x+xDistance+15f*MathUtils.sinDeg(angle), start.y+yDistance-15f*MathUtils.cosDeg(angle)));
		points.add(end);
		
		BezierPathAction action = Actions.action(BezierPathAction.class);
		action.points=points;
		action.setDuration(0.5f);
		action.rotate=true;
		action.rotationOffset=-90;
		// pow2In starts slow and speeds up toward the aim.
		action.setInterpolation(Interpolation.pow2In);
		
		Runnable done=new com.android.billingclient.api.v_2(10,trail,explode);
		trail.addAction(Actions.sequence(Actions.rotateBy(45f, 0.1f),action,Actions.run(done)));
	}
}
