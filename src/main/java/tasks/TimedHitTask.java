package tasks;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Ends a timed effect: takes the effect actor off the stage, then runs the follow-up if there is one. */
public final class TimedHitTask implements Runnable {
    public final int kind;
    public final Actor actor;
    public final Runnable callback;

    public TimedHitTask(int kind, Actor actor, Runnable callback) {
        this.kind = kind;
        this.actor = actor;
        this.callback = callback;
    }

    @Override
    public void run() {
        actor.remove();
        if (callback != null) callback.run();
    }
}
