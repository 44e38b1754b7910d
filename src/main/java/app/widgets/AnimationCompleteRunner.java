package app.widgets;

import com.esotericsoftware.spine.a_2;

public final class AnimationCompleteRunner extends a_2.c_2 {

    public final Runnable action;

    public AnimationCompleteRunner(Runnable action){
        this.action = action;
    }

    /**
     * Runs the action on every complete call. The entry is ignored.
     */
    @Override
    public final void complete(a_2.g_2 entry) {
        this.action.run();
    }
}
