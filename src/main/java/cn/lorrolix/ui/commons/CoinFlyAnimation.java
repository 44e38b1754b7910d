/*
 * Gives FlyingActors a fresh "coin" actor from ActorFactory for each of the count flights.
 */
package cn.lorrolix.ui.commons;

import app.debug.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class CoinFlyAnimation extends FlyingActors {
	@Override
	public final Actor getObject() {
		return ActorFactory.create("coin");
	}
	
	public CoinFlyAnimation(int count) {
		super(count);
	}
}
