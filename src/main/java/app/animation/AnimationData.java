package app.animation;

import com.badlogic.gdx.utils.Array;

/** A frame animation: the atlas region names in play order, the time per frame and whether it loops. */
public class AnimationData {
    public String name;
    public float frameDuration;
    public boolean loop;
    public final Array<String> frames = new Array<>();
}
