package app.widgets;

import spine.SpineContext;
import spine.SpineRenderer;

public final class SpineActorLite extends SpineActor {

    /**
     * Adds nothing. All four arguments go straight to SpineActor's full constructor.
     */
    public SpineActorLite(String name, SpineContext context, float timeScale, SpineRenderer renderer){
        super(name,context,timeScale,renderer);
    }
}
