/*
 * Flies count actors, each made by a subclass's getObject, from startVec to endVec one after
 * another. start needs this actor to be in a parent and needs startVec and endVec set. It creates
 * all actors hidden at scale 0 in that parent, then after delayTime a FlyRunnable launches them in
 * turn. Each arrival plays a sound, calls perRunnable with its index and removes that actor. The
 * arrival with index count-1 also removes this actor and calls finishRunnable. Setters return this
 * for chaining.
 */
package cn.lorrolix.ui.commons;

import app.debug.ActorLayout;
import app.debug.SoundPlayer;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

public abstract class FlyingActors extends Actor {

	/**
	 * Called once per arriving actor with its launch index; 0 is the first to fly.
	 */
	public static interface IndexRunnable {
		public void run(int index);
	}

	/**
	 * Defaults in seconds: each flight lasts moveTime, launches are intervalTime apart, and the
	 * first waits delayTime.
	 */
	float moveTime = 0.6f;
	float intervalTime = 0.2f;
	float delayTime = 0.3f;
	/**
	 * With zero, no actors are made, no callbacks run and this actor stays in its parent.
	 */
	int count;
	Vector2 startVec;
	Vector2 endVec;
	Runnable finishRunnable;
	IndexRunnable perRunnable;

	public FlyingActors(int count) {
		this.count = count;
	}

	public abstract Actor getObject();
	
	/**
	 * Each actor is centred on startVec around its centred origin, shrunk to 0 and hidden, then
	 * added to this actor's parent; a null parent or startVec throws NullPointerException here.
	 */
	private List<Actor> getActors(){
		List<Actor> ret = new ArrayList<Actor>();
		for(int i=0;i<count;i++){
			Actor actor = this.getObject();
			ActorLayout.centerOrigin(actor);
			actor.setPosition(startVec.x, startVec.y, Align.center);
			actor.setScale(0f);
			actor.setVisible(false);
			this.getParent().addActor(actor);
			ret.add(actor);
		}
		
		return ret;
	}

	public FlyingActors setDelayTime(float delayTime) {
		this.delayTime = delayTime;
		return this;
	}
	public FlyingActors setEndVec(Vector2 v) {
		this.endVec = v;
		return this;
	}
	public FlyingActors setFinishRunnable(Runnable r){
		this.finishRunnable = r;
		return this;
	}
	public FlyingActors setIntervalTime(float intervalTime) {
		this.intervalTime = intervalTime;
		return this;
	}
	public FlyingActors setMoveTime(float moveTime) {
		this.moveTime = moveTime;
		return this;
	}
	public FlyingActors setPerRunnable(IndexRunnable r) {
		this.perRunnable = r;
		return this;
	}
	public FlyingActors setStartVec(Vector2 sv) {
		this.startVec = sv;
		return this;
	}
	
	public void start(){
		// Actors are created and added right away; only the launch waits for the delay.
		final List<Actor> animation = this.getActors();
		SequenceAction action = Actions.sequence(Actions.delay(delayTime),
						Actions.run(new FlyRunnable(this, animation)));
		this.addAction(action);
	}

	
	private static final class FlyRunnable implements Runnable {

		public final FlyingActors owner;
		public final List<Actor> actors;

		public FlyRunnable(final FlyingActors owner, List<Actor> actors) {
			this.owner = owner;
			this.actors = actors;
		}

		@Override
		public final void run() {
			for (int i = 0; i < owner.count; i++) {
				// Launch order runs from the last-created actor back to the first; index is the
				// launch order, not the list position.
				Actor act = actors.get(owner.count - 1 - i);
				MoveToAction moveToAction = Actions.moveToAligned(owner.endVec.x,
						owner.endVec.y, Align.center, owner.moveTime,
						Interpolation.exp5);
				final int index = i;
				// Per actor: wait i×intervalTime, show, grow to scale 1 over 0.05 s, then an exp5
				// move to endVec. With the defaults, i 2 lands 0.4 + 0.05 + 0.6 = 1.05 s after the
				// launch step runs.
				act.addAction(Actions.sequence(Actions.delay(i
						* owner.intervalTime), Actions.visible(true),
						Actions.parallel(Actions.moveBy(0, 0, 0.05f),
								Actions.scaleTo(1, 1, 0.05f)), moveToAction,
						Actions.run(new ArrivalRunnable(this, index, act))));
			}
		}
		
		private final static class ArrivalRunnable implements Runnable {
		
			public final FlyRunnable parent;
			public final int index;
			public final Actor actor;
		
			public ArrivalRunnable(final FlyRunnable parent,
					final int index, final Actor actor) {
				this.parent = parent;
				this.index = index;
				this.actor = actor;
			}
		
			@Override
			public final void run() {
				SoundPlayer.play("common/sound.coin");
				if (this.parent.owner.perRunnable != null)
					this.parent.owner.perRunnable.run(this.index);
				this.actor.remove();
		
				// The last launch has the latest start and the same move time, so it arrives last
				// and ends the whole run.
				if (this.index == this.parent.owner.count - 1) {
					this.parent.owner.remove();
					if (this.parent.owner.finishRunnable != null)
						this.parent.owner.finishRunnable.run();
				}
			}
		}
	}
}
