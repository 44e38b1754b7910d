package app.callback;

import app.element.view.RandomIdleActor;
import app.widgets.SpineActor;

/** Run when a bird's queued idle ends: the view starts the bird's next random idle. */
public final class IdleCompleteListener implements Runnable {
    public final int kind;
    public final RandomIdleActor view;
    public final SpineActor bird;

    public IdleCompleteListener(int kind, RandomIdleActor view, SpineActor bird) {
        this.kind = kind;
        this.view = view;
        this.bird = bird;
    }

    @Override
    public void run() {
        view.playBird(bird);
    }
}
