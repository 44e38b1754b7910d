package app.debug;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Widgets a shop dialog finds in its layout: the group its lines go into. */
public final class DialogParams {
    public Actor contentGroup;
}
